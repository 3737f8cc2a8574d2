/*
 * Two-step popup walkthrough. checkAndShowHint shows it only while the SpTools flag under HINT_KEY
 * is false, setting the flag first, and otherwise calls finish at once. showHintWithOutCheck shows
 * it on demand. Step one sizes ll_ddd to a square of screen width divided by the default span
 * count; step two uses its whole view as target, and its onNext ends in hintListener.onFinish when
 * a listener is set.
 */
package com.bririvan.fcassistant.hint;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.hint.base.BaseHint;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;

/**
 * 格网计算引导。
 */

public class GridCaculatorHint extends BaseHint {
    private static final String HINT_KEY = "grid_caculator_hint";

    public GridCaculatorHint(Activity mContext, View anchor) {
        super(mContext, anchor);
    }

    public void checkAndShowHint(){
        if (!SpTools.getBoolean(HINT_KEY, false)) {
            SpTools.setBoolean(HINT_KEY, true);
            // show1 runs 100 ms later on the anchor's message queue, after the caller returns.
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show1();
                }
            },100);

        }else {
            finish();
        }
    }

    /**
     * 无条件显示。
     */
    public void showHintWithOutCheck(){
        anchor.post(new Runnable() {
            @Override
            public void run() {
                show1();
            }
        });
    }

    private void show1(){
        View hintView = View.inflate(mContext, R.layout.view_grid_caculator_hint1, null);
        View detailView = hintView.findViewById(R.id.ll_ddd);
        ViewGroup.LayoutParams params = detailView.getLayoutParams();
        // When the view has no params, new WRAP_CONTENT LinearLayout params are attached so that
        // the size writes below take effect.
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            detailView.setLayoutParams(params);
        }
        // Side length is screen width divided by span with integer truncation; for example, 720
        // with span 3 gives 240 px. A span of 0 throws ArithmeticException.
        int span = Utils.getDefGridSpanCount();
        int size = App.getScreenWidth()/span;
        // Both dimensions get the same value, making the view square. The change applies at the
        // next layout pass.
        params.height = params.width = size;
        showPopupWindow(hintView, (FrameLayout) hintView.findViewById(R.id.fl_hint), new PopupWindowListener() {
            @Override
            public void onNext() {
                show2();
            }
        });

    }

    private void show2(){
        View hintView = View.inflate(mContext, R.layout.view_grid_caculator_hint2, null);

        // The whole inflated view is the target of the last step.
        showPopupWindow(hintView, hintView, new PopupWindowListener() {
            @Override
            public void onNext() {
                finish();
            }
        });
    }

    /**
     * onFinish is skipped when hintListener is null.
     */
    private void finish(){
        if (hintListener != null){
            hintListener.onFinish();
        }
    }
}
