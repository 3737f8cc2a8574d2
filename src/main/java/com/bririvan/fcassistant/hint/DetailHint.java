/*
 * Popup walkthrough whose seen flag is stored through SpTools under a key supplied by the caller,
 * so different callers can keep separate flags. checkAndShowHint sets that flag and starts the
 * chain after 500 ms; showHintWithOutCheck starts it on the next message without checking. Steps
 * run show1, show2, show3, show4 through each popup listener's onNext. The first step also carries
 * a button that opens AddPriceActivity. This class makes no hintListener call.
 */
package com.bririvan.fcassistant.hint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.AddPriceActivity;
import com.bririvan.fcassistant.hint.base.BaseHint;
import com.bririvan.fcassistant.util.SpTools;

public class DetailHint extends BaseHint {
    /**
     * SpTools key for the seen flag, fixed at construction.
     */
    private final String hint_key;
    public DetailHint(Activity mContext, View anchor, String hint_key) {
        super(mContext, anchor);
        this.hint_key = hint_key;
    }


    public void checkAndShowHint() {
            // When the flag is already set, nothing happens.
            if (!SpTools.getBoolean(hint_key, false)) {
                SpTools.setBoolean(hint_key, true);
                anchor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        show1();

                    }
                }, 500);

            }
        }

        public void showHintWithOutCheck(){
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    show1();
                }
            });
        }

        private void show1(){
            View hintView = View.inflate(mContext, R.layout.view_shouliao_detail_hint1, null);
            // bt_done is passed to showPopupWindow as this step's target. bt_set_price has its own
            // listener, which only starts AddPriceActivity from mContext.
            final Button done = (Button) hintView.findViewById(R.id.bt_done);
            Button setPrice = (Button) hintView.findViewById(R.id.bt_set_price);
            setPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, AddPriceActivity.class));
                }
            });
            showPopupWindow(hintView, done, new PopupWindowListener() {
                @Override
                public void onNext() {
                    show2();

                }
            });

        }

    private void show2(){
        // The middle step uses the whole inflated view as its target, unlike the first and third
        // steps.
        View hintView = View.inflate(mContext, R.layout.detail_hint2, null);
        showPopupWindow(hintView, hintView, new PopupWindowListener() {
            @Override
            public void onNext() {
                show3();
            }
        });

    }

    private void show3(){
        View hintView = View.inflate(mContext, R.layout.view_shouliao_detail_hint2, null);
        // The iv_click ImageView is this step's target, and its onNext calls show4.
        showPopupWindow(hintView, (ImageView) hintView.findViewById(R.id.iv_click), new PopupWindowListener() {
            @Override
            public void onNext() {
                show4();
            }
        });

    }

    private void show4(){}
}
