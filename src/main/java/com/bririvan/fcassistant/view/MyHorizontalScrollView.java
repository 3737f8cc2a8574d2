/*
 * HorizontalScrollView whose scrolling can be switched off with setScrollEnable; it is on by
 * default.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可禁止滚动的HorizontalScrollView
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    boolean scrollEnable = true;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public void computeScroll() {
        // When disabled, a pending scroll animation such as a fling is not advanced.
        if (scrollEnable)
            super.computeScroll();
    }

    @Override
    public void scrollBy(int x, int y) {
        // When disabled, programmatic scrollBy calls are ignored.
        if (scrollEnable)
            super.scrollBy(0, y);
    }

}
