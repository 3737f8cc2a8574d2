/*
 * Runs a one-time onboarding tour of ten full-screen popups over the main screen. checkAndShowHint
 * checks and sets a flag through SpTools so the tour runs once. Each showN inflates one layout and
 * hands it to the inherited showPopupWindow, whose dismiss callback calls the next step, so steps
 * run strictly one after another. The last step, or a flag that is already set, reports completion
 * to the listener.
 */
package com.bririvan.fcassistant.hint;

import android.app.Activity;
import android.view.View;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.hint.base.BaseHint;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.UIUtil;

public class MainHint extends BaseHint {

    public MainHint(Activity context, View anchor) {
        super(context, anchor);
    }

    /**
     * Key of the seen flag; because it is read with a default of false, changing this string makes
     * the tour show again even for users who saw it under the old key.
     */
    private static final String HINT_KEY = "main_hint1";

    /**
     * Call after setHintListener: when the flag is already set, finish runs synchronously here, so
     * a listener attached later misses onFinish. The flag is written before the delayed show, so
     * the tour counts as seen even if it never appears.
     */
    public void checkAndShowHint() {
        if (!SpTools.getBoolean(HINT_KEY, false)) {
            SpTools.setBoolean(HINT_KEY, true);
            // The first popup is posted 500 ms later through the anchor; if the activity is
            // destroyed by then, showPopupWindow does not show it and the chain stops without
            // onFinish.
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
        final View v = View.inflate(mContext, R.layout.main_hint1, null);
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                show2();
            }
        });
    }

    private void show2() {
        final View v = View.inflate(mContext, R.layout.main_hint2, null);
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                show3();
            }
        });
    }

    private void show3() {
        final View v = View.inflate(mContext, R.layout.main_hint3, null);
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                show4();
            }
        });
    }

    private void show4() {
        final View     v   = View.inflate(mContext, R.layout.main_hint4, null);
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                show5();
            }
        });
    }

    private void show5() {
        final View v    = View.inflate(mContext, R.layout.main_hint5, null);
        // ll_banner must not be the layout root: View.inflate with a null parent leaves the root
        // without layout params, so getLayoutParams would return null.
        View       view = v.findViewById(R.id.ll_banner);
        // Banner height is 0.625 of the screen width, truncated by the cast. A 1080 px wide screen
        // gives 675 px, and 1081 px gives 675.625, which becomes 675. The height is set before the
        // popup shows, so it applies at the first layout pass.
        int ih = (int) (App.getScreenWidth() * 0.625f);
        view.getLayoutParams().height = ih;
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                show6();
            }
        });
    }

    private void show6() {
        final View v    = View.inflate(mContext, R.layout.main_hint6, null);
        View       view = v.findViewById(R.id.ll_banner);
        // Same 0.625 × width banner sizing as in show5.
        int ih = (int) (App.getScreenWidth() * 0.625f);
        view.getLayoutParams().height = ih;
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                show7();
            }
        });
    }

    private void show7() {
        final View v    = View.inflate(mContext, R.layout.main_hint7, null);
        View       view = v.findViewById(R.id.ll_banner);
        int ih = (int) (App.getScreenWidth() * 0.625f);
        view.getLayoutParams().height = ih;
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                show8();
            }
        });
    }

    private void show8() {
        final View v    = View.inflate(mContext, R.layout.main_hint8, null);
        View       view = v.findViewById(R.id.ll_banner);
        int ih = (int) (App.getScreenWidth() * 0.625f);
        view.getLayoutParams().height = ih;
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                show9();
            }
        });
    }

    private void show9() {
        final View v    = View.inflate(mContext, R.layout.main_hint9, null);
        final View view = v.findViewById(R.id.ll_banner);
        // 88 dp taller than in show5 to show8, converted to pixels by UIUtil.dip2px; on a 1080 px
        // wide screen that is 675 px plus the converted 88 dp.
        int ih = (int) (App.getScreenWidth() * 0.625f) + UIUtil.dip2px(88);
        view.getLayoutParams().height = ih;
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                // Goes straight from main_hint9 to main_hint11; no main_hint10 step is part of
                // this chain.
                show11();
            }
        });
    }

    private void show11() {
        final View v = View.inflate(mContext, R.layout.main_hint11, null);
        showPopupWindow(v, v, new PopupWindowListener() {
            @Override
            public void onNext() {
                finish();
            }
        });
    }

    /**
     * The tour reports completion only here, after the last popup is dismissed or at once when the
     * flag was already set.
     */
    private void finish() {
        if (hintListener != null) hintListener.onFinish();
    }
}
