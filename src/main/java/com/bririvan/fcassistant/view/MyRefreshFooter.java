/*
 * Ball-pulse loading footer for the smart refresh layout: it spaces the balls 5 dp apart and draws
 * them in the color_zhuti resource color, both while animating and while idle.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bririvan.fcassistant.R;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class MyRefreshFooter extends BallPulseFooter {
    public MyRefreshFooter(@NonNull Context context) {
        super(context);

        mCircleSpacing = SmartUtil.dp2px(5);
        setAnimatingColor(context.getResources().getColor(R.color.color_zhuti));
        setNormalColor(context.getResources().getColor(R.color.color_zhuti));
    }
}
