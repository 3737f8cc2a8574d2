/*
 * Converts between dp and pixels using the application's display density, and pre-measures a view
 * so its size can be read before layout.
 */
package com.bririvan.fcassistant.util;

import android.view.View;
import android.view.ViewGroup;

import com.bririvan.fcassistant.App;

public class UIUtil {
    public static int dip2px(float dipValue) {
        final float scale = App.app.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, so 28px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(float pxValue) {
        final float scale = App.app.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 30px at density 2.75 is 10.91 + 0.5, which truncates to
        // 11dp.
        return (int) (pxValue / scale + 0.5f);
    }



    /**
     * A missing LayoutParams is replaced locally with MATCH_PARENT width and WRAP_CONTENT height,
     * but it is never set on the view.
     */
    public static void measureView(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 means unspecified with size zero. A fixed lp.width therefore becomes
        // an EXACTLY spec, while MATCH_PARENT and WRAP_CONTENT stay unconstrained.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int height = lp.height;
        int heightSpec;
        // Only a positive pixel height is enforced exactly. MATCH_PARENT, WRAP_CONTENT and 0 all
        // fall to unspecified, so the view reports its content height.
        if (height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(widthSpec, heightSpec);
    }




}
