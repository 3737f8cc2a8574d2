/*
 * Chat-list holder for location messages: it only supplies its bubble layout, and its inflate and
 * bind hooks are empty, so no message data is written into that layout.
 */
package com.bririvan.fcassistant.imuikit.holder;

import android.view.View;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;

public class IMViewHolderLocation extends BaseIMViewHolder {


    public IMViewHolderLocation(View itemView) {
        super(itemView);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_location;
    }

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {

    }
}
