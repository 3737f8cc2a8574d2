/*
 * Static helpers for the IM kit: dp-to-px conversion and screen size from the display metrics of
 * IMUiKit.getContext(), saving the IM login name and password through SpTools under two preference
 * keys, and a watcher that reports the soft keyboard opening or closing from changes in the
 * window's visible height. The size helpers and the watcher read that context, so it must be
 * available when they run.
 */
package com.bririvan.fcassistant.imuikit.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.util.SpTools;

public class IMUtils {

    private static final String KEY_LOGIN_USER_NAME = "im_login_user_name";
    private static final String KEY_LOGIN_USER_PWD = "im_login_user_pwd";

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating; e.g. 3dp
     * at density 1.5 is 4.5, plus 0.5 gives 5.0, so the result is 5.
     */
    public static int dip2px(float dpValue) {
        final float scale = IMUiKit.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth() {
        return IMUiKit.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return IMUiKit.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * IM login account, kept in the app's preferences.
     */
    public static void setLoginUserName(String userName) {
        SpTools.setString(KEY_LOGIN_USER_NAME, userName);
    }

    public static void setLoginUserPwd(String pwd) {
        SpTools.setString(KEY_LOGIN_USER_PWD, pwd);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * Watches the visible height of the activity's window from rootView's layout passes. A drop of
     * more than 100dp reports the keyboard shown, a rise of as much reports it hidden; the height
     * passed is the change in px.
     */
    public static void setOnSoftKeyBoardChangeListener(final Activity activity, View rootView, final OnSoftKeyBoardChangeListener listener) {
        // The height is always measured on the decor view; rootView only chooses whose layout
        // passes trigger the check.
        final View decorView = activity.getWindow().getDecorView();
        final View root = rootView != null ? rootView : decorView;
        // The threshold is converted to px once, at registration.
        final int threshold = dip2px(100);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Zero means no baseline yet: the first layout pass only records the height and
            // reports nothing.
            private int visibleHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // Only jumps larger than the threshold count, and only they move the baseline;
                // e.g. baseline 2000px, threshold 275px, visible height 1200px gives
                // keyBoardShow(800) and a new baseline of 1200, and a later return to 2000 gives
                // keyBoardHide(800).
                if (visibleHeight - height > threshold) {
                    if (listener != null) {
                        listener.keyBoardShow(visibleHeight - height);
                    }
                    visibleHeight = height;
                } else if (height - visibleHeight > threshold) {
                    if (listener != null) {
                        listener.keyBoardHide(height - visibleHeight);
                    }
                    visibleHeight = height;
                }
            }
        });
    }
}
