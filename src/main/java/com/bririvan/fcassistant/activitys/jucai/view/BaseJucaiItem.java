/*
 * Base LinearLayout for the item views in this package, holding one optional refresh listener that
 * subclasses call to pass a refresh request up to whoever owns the view.
 */
package com.bririvan.fcassistant.activitys.jucai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseJucaiItem extends LinearLayout {
    /**
     * Stays null until setRefreashLisener is called, so subclasses check for null before calling
     * onRefresh.
     */
    protected RefreashLisener refreashLisener;

    public interface RefreashLisener {
        public void onRefresh();
    }

    public void setRefreashLisener(RefreashLisener refreashLisener) {
        this.refreashLisener = refreashLisener;
    }

    public BaseJucaiItem(Context context) {
        super(context);
    }

    public BaseJucaiItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseJucaiItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
