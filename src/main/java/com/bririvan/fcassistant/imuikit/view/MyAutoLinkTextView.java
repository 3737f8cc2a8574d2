/*
 * AutoLinkTextView subclass whose constructors pass straight through and whose setHighlightColor
 * ignores its argument, so that setter never changes the highlight color.
 */
package com.bririvan.fcassistant.imuikit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.luseen.autolinklibrary.AutoLinkTextView;

public class MyAutoLinkTextView extends AutoLinkTextView {
    public MyAutoLinkTextView(Context context) {
        super(context);
    }

    public MyAutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 屏蔽点击item 背景颜色变灰色的 bug
     */
    @Override
    public void setHighlightColor(int highlightColor) {
    }
}
