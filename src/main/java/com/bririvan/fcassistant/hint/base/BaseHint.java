/*
 * Base for step-by-step hint tours: it holds the host activity, an anchor view and a completion
 * listener, and shows each hint as a focusable popup the size of the screen, dropped below the
 * anchor. Subclasses chain steps by passing a PopupWindowListener whose onNext runs when the popup
 * is dismissed.
 */
package com.bririvan.fcassistant.hint.base;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.bririvan.fcassistant.App;

public class BaseHint {

    /**
     * Subclasses call this when a tour ends; it may be null, so each call checks it first.
     */
    protected HintListener hintListener;

    public interface HintListener{
        void onFinish();
    }

    public final Activity mContext;
    public final View     anchor;

    public BaseHint(Activity context, View anchor) {
        this.mContext = context;
        this.anchor = anchor;
    }

    public void setHintListener(HintListener hintListener) {
        this.hintListener = hintListener;
    }

    public PopupWindow showPopupWindow(View v, View nextView, final PopupWindowListener listener) {
        int ph = App.getScreenHeight();
        // Focusable and sized to the full screen dimensions that App reports, so it takes input
        // while shown.
        final PopupWindow popupWindow = new PopupWindow(v, App.getScreenWidth(), ph, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        // Tapping nextView closes this hint, which triggers the next one via the dismiss listener
        if (nextView != null) nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from dismiss are swallowed so that a tap cannot crash the screen; the
                // isShowing check keeps a second tap from dismissing twice.
                try {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } catch (Exception ignore) {
                }
            }
        });
        // Fires on any dismissal, not only a tap on nextView, and it is what moves a tour forward.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) listener.onNext();
            }
        });
        // When the anchor is null or the activity is destroyed, the popup is built and returned
        // but never shown, so onNext never runs and the chain stops.
        if (anchor != null&&mContext!=null&&!mContext.isDestroyed()) {
            popupWindow.showAsDropDown(anchor);
        }
        return popupWindow;
    }

    public interface PopupWindowListener {
        void onNext();
    }

    /**
     * Looks up the platform status_bar_height dimension and returns 0 when no such resource id is
     * found.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId      = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

}
