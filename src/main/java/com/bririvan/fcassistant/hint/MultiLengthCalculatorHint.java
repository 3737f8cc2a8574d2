/*
 * Shows a five-step popup walkthrough for the multi-length calculator. checkAndShowHint runs it
 * once, guarded by a flag stored through SpTools. showHintWithOutCheck replays it on demand. Each
 * step passes its inflated layout to BaseHint.showPopupWindow, dismissing one popup calls the next
 * step, and the fifth step reports onFinish to the listener.
 */
package com.bririvan.fcassistant.hint;

import android.app.Activity;
import android.view.View;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.hint.base.BaseHint;
import com.bririvan.fcassistant.util.SpTools;

public class MultiLengthCalculatorHint extends BaseHint {

    public MultiLengthCalculatorHint(Activity context, View anchor) {
        super(context, anchor);
    }

    private static final String HINT_KEY5 = "multi_length_calculator_hint5";

    private static final String HINT_KEY = "multi_length_calculator_hint";

    /**
     * Replays the walkthrough whatever the flag says and leaves the flag alone; post rather than
     * postDelayed runs the first popup on the anchor's next message-loop turn, with no 500 ms
     * wait.
     */
    public void showHintWithOutCheck() {
        anchor.post(new Runnable() {
            @Override
            public void run() {
                show1();
            }
        });
    }

    /**
     * Same flag logic as the main tour: the flag is set before the popup appears, and an
     * already-set flag calls finish synchronously, so the listener must be attached first.
     */
    public void checkAndShowHint() {
        if (!SpTools.getBoolean(HINT_KEY, false)) {
            SpTools.setBoolean(HINT_KEY, true);
            // If the activity is destroyed during this 500 ms wait, the popup is never shown, so
            // its dismiss listener never fires and onFinish is not reached.
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show1();
                }
            }, 500);
        } else {
            finish();
        }
    }

    private void show1() {
        final View v = View.inflate(mContext, R.layout.view_multi_length_calculator_hint1, null);
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                show2();
            }
        });
    }

    private void show2() {
        final View v = View.inflate(mContext, R.layout.view_multi_length_calculator_hint2, null);
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                show3();
            }
        });
    }

    private void show3() {
        final View v = View.inflate(mContext, R.layout.view_multi_length_calculator_hint3, null);
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                show4();
            }
        });
    }

    private void show4() {
        final View v = View.inflate(mContext, R.layout.view_multi_length_calculator_hint4, null);
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                show5();
            }
        });
    }

    private void show5() {
        final View v = View.inflate(mContext, R.layout.view_multi_length_calculator_hint5, null);
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                finish();
            }
        });
    }

    /**
     * Reached only from the fifth step or from the already-seen branch; a replay started by
     * showHintWithOutCheck also ends here after step five.
     */
    private void finish() {
        if (hintListener != null) hintListener.onFinish();
    }
}
