/*
 * Shows a five-step popup walkthrough anchored to a view, tracked by a boolean stored through
 * SpTools under HINT_KEY. checkAndShowHint sets the flag and starts the chain, or, if the flag is
 * already set, notifies hintListener at once. showHint starts the chain without checking. Each
 * step inflates a layout and hands showPopupWindow a listener whose onNext opens the next step, in
 * the order show1, show2, show3_2, show3, show4. The last step ends in hintListener.onFinish.
 */
package com.bririvan.fcassistant.hint;

import android.app.Activity;
import android.view.View;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.hint.base.BaseHint;
import com.bririvan.fcassistant.util.SpTools;

/**
 * 添加价格引导
 */

public class AddPriceHint extends BaseHint {

    private static final String HINT_KEY = "hint_add_price";

    public AddPriceHint(Activity mContext, View anchor) {
        super(mContext, anchor);
    }


    public void checkAndShowHint(){
        // The flag is set before the popup appears, so even an interrupted walkthrough is not
        // started again by this method.
        if (!SpTools.getBoolean(HINT_KEY, false)) {
            SpTools.setBoolean(HINT_KEY, true);
            showHint();
        }
        else if (hintListener != null){
            hintListener.onFinish();
        }
    }

    public void showHint(){
        // Runs show1 100 ms later on the anchor's message queue rather than during the caller's
        // current work.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                show1();
            }
        },100);
    }

    private void show1(){
        View hintView = View.inflate(mContext, R.layout.add_price_hint1, null);
        showPopupWindow(hintView, hintView, new PopupWindowListener() {
            @Override
            public void onNext() {
                show2();
            }
        });

    }

    private void show2(){
        View hintView = View.inflate(mContext, R.layout.add_price_hint2, null);
        showPopupWindow(hintView, hintView, new PopupWindowListener() {
            @Override
            public void onNext() {
                show3_2();
            }
        });

    }

    private void show3_2(){
        View hintView = View.inflate(mContext, R.layout.add_price_hint3_2, null);
        // show3_2 is displayed before show3; the method names do not follow display order.
        showPopupWindow(hintView, hintView, new PopupWindowListener() {
            @Override
            public void onNext() {
                show3();
            }
        });

    }

    private void show3(){
        View hintView = View.inflate(mContext, R.layout.add_price_hint3, null);
        showPopupWindow(hintView, hintView, new PopupWindowListener() {
            @Override
            public void onNext() {
                show4();
            }
        });
    }

    private void show4(){
        View hintView = View.inflate(mContext, R.layout.add_price_hint4, null);
        showPopupWindow(hintView, hintView, new PopupWindowListener() {
            @Override
            public void onNext() {
                finish();
            }
        });
    }

    /**
     * With no listener set, the walkthrough simply ends.
     */
    private void finish(){
        if (hintListener != null){
            hintListener.onFinish();
        }
    }
}
