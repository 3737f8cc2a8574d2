/*
 * A LinearLayout base for calculator rows that adds one refresh callback. Subclasses read the
 * protected field and call it when their shown data should be rebuilt; it stays null until a
 * listener is set.
 */
package com.bririvan.fcassistant.activitys.calculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseCalculatorDetailItem extends LinearLayout {

    protected RefreashLisener refreashLisener;

    public BaseCalculatorDetailItem(Context context) {
        super(context);
    }

    public BaseCalculatorDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCalculatorDetailItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRefreashLisener(RefreashLisener refreashLisener) {
        this.refreashLisener = refreashLisener;
    }

    public interface RefreashLisener {
        public void onRefresh();
    }
}
