/*
 * Material-style pull-to-refresh header whose progress spinner cycles through the color_zhuti and
 * green resource colors.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;

import com.bririvan.fcassistant.R;
import com.scwang.smart.refresh.header.MaterialHeader;

public class MyRefreshHeader extends MaterialHeader {
    public MyRefreshHeader(Context context) {
        super(context);

        setColorSchemeColors(context.getResources().getColor(R.color.color_zhuti), context.getResources().getColor(R.color.green));
    }
}
