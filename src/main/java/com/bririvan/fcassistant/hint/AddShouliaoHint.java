/*
 * Shows a one-step popup the first time checkAndShowHint runs while the SpTools flag under
 * HINT_KEY is false, setting the flag first. showHintWithOutCheck shows it regardless of the flag.
 * The popup's target is the fl_hint FrameLayout, and its onNext does nothing, so no further step
 * or callback follows.
 */
package com.bririvan.fcassistant.hint;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.hint.base.BaseHint;
import com.bririvan.fcassistant.util.SpTools;

/**
 * 添加收料引导。
 */

public class AddShouliaoHint extends BaseHint {

    private static final String HINT_KEY = "add_shouliao_hint";

    public AddShouliaoHint(Activity mContext, View anchor) {
        super(mContext, anchor);
    }


    public void checkAndShowHint(){
        // If the flag is already set nothing happens, and this class notifies no hintListener.
        if (!SpTools.getBoolean(HINT_KEY, false)) {
            SpTools.setBoolean(HINT_KEY, true);
            // show1 runs 500 ms later on the anchor's message queue, after the caller has
            // returned.
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show1();
                }
            },500);

        }
    }

    /**
     * 无条件显示。
     */
    public void showHintWithOutCheck(){
        // post queues show1 without delay, though it still runs after the caller's current work.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                show1();
            }
        });
    }

    private void show1(){
        View hintView = View.inflate(mContext, R.layout.view_add_shouliao_hint1, null);
        showPopupWindow(hintView, (FrameLayout) hintView.findViewById(R.id.fl_hint), new PopupWindowListener() {
            @Override
            public void onNext() {
            }
        });
    }


}
