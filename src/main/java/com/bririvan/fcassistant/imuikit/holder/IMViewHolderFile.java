/*
 * Chat-list holder for file messages: it only supplies its bubble layout, and its inflate and bind
 * hooks are empty, so no message data is written into that layout.
 */
package com.bririvan.fcassistant.imuikit.holder;

import android.view.View;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;

public class IMViewHolderFile extends BaseIMViewHolder {

    public IMViewHolderFile(View itemView) {
        super(itemView);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_file;
    }

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {

    }

}
