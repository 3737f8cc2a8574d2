/*
 * Single-popup hint, shown when checkAndShowHint finds the SpTools flag under HINT_KEY false
 * (setting it first), or shown unconditionally through showHint. The popup's tv_done target leads
 * to finish, which calls hintListener.onFinish. When the flag is already set, finish runs
 * immediately, so the caller is notified in both cases.
 */
package com.bririvan.fcassistant.hint;

import android.app.Activity;
import android.view.View;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.hint.base.BaseHint;
import com.bririvan.fcassistant.util.SpTools;

/**
 * 修改集采价格引导
 */

public class EditJucaiPriceHint extends BaseHint {
    private static final String HINT_KEY = "edit_jucai_price_hint";

    public EditJucaiPriceHint(Activity mContext, View anchor) {
        super(mContext, anchor);
    }

    public void showHint(){
        // A zero delay still defers show1 to a later pass of the anchor's message queue instead of
        // running it inside the caller.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                show1();
            }
        }, 0);
    }


    public void checkAndShowHint(){
        if (!SpTools.getBoolean(HINT_KEY, false)) {
            SpTools.setBoolean(HINT_KEY, true);
            // Unlike showHint, this waits 500 ms on the anchor's queue before show1.
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show1();
                }
            },500);

        }
        else {
            finish();
        }
    }

    private void show1(){
        View hintView = View.inflate(mContext, R.layout.eidt_jucai_price_hint1, null);
        showPopupWindow(hintView, hintView.findViewById(R.id.tv_done), new PopupWindowListener() {
            @Override
            public void onNext() {
                finish();
            }
        });
    }

    /**
     * onFinish is skipped when no listener has been set.
     */
    private void finish(){
        if (hintListener != null){
            hintListener.onFinish();
        }
    }
}
