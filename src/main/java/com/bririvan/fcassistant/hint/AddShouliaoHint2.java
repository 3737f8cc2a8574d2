/*
 * Two-step popup walkthrough, shown when the SpTools flag under HINT_KEY is unset or on demand
 * through showHintWithOutCheck. The first step sizes the ll_ddd view to a square of screen width
 * divided by the default grid span count, then its onNext opens step two. Step two's onNext leads
 * to finish and hintListener.onFinish. If the flag is already set, checkAndShowHint calls finish
 * at once, so the caller still gets the callback.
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
 * 添加详细的收料记录引导。
 */

public class AddShouliaoHint2 extends BaseHint {

    private static final String HINT_KEY = "add_shouliao_hint12";

    public AddShouliaoHint2(Activity mContext, View anchor) {
        super(mContext, anchor);
    }


    public void checkAndShowHint(){
        // Setting the flag before display means an interrupted walkthrough is not repeated by this
        // method.
        if (!SpTools.getBoolean(HINT_KEY, false)) {
            SpTools.setBoolean(HINT_KEY, true);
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
        View hintView = View.inflate(mContext, R.layout.view_add_shouliao2_hint1, null);
        View detailView = hintView.findViewById(R.id.ll_ddd);
        ViewGroup.LayoutParams params = detailView.getLayoutParams();
        // If the view has no layout params, WRAP_CONTENT LinearLayout params are attached so that
        // the width and height writes below have an object to change.
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            detailView.setLayoutParams(params);
        }
        // The square's side is the screen width split evenly by the span count and truncated:
        // width 1080 with span 3 gives 360 px per side, and span 4 gives 270. A span of 0 would
        // make the division throw ArithmeticException.
        int span = Utils.getDefGridSpanCount();
        int size = App.getScreenWidth()/span;
        // Writing into the params object attached to the view changes its size at the next layout,
        // before the popup displays it.
        params.height = params.width = size;
        showPopupWindow(hintView, (FrameLayout) hintView.findViewById(R.id.fl_hint), new PopupWindowListener() {
            @Override
            public void onNext() {
                show2();
            }
        });

    }

    private void show2(){
        View hintView = View.inflate(mContext, R.layout.view_add_shouliao2_hint2, null);

        // Step two hands over tv_done as its target rather than the whole view.
        showPopupWindow(hintView, hintView.findViewById(R.id.tv_done), new PopupWindowListener() {
            @Override
            public void onNext() {
                finish();
            }
        });
    }

    /**
     * Without a listener the chain ends silently.
     */
    private void finish(){
        if (hintListener != null){
            hintListener.onFinish();
        }
    }

}
