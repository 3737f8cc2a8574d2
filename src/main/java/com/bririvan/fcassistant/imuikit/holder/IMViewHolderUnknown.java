/*
 * Chat-list holder that ignores the message's content and always shows a fixed prompt asking the
 * user to update the app in order to view the message.
 */
package com.bririvan.fcassistant.imuikit.holder;

import android.view.View;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;

public class IMViewHolderUnknown extends BaseIMViewHolder {
    private TextView tv_text_msg;

    public IMViewHolderUnknown(View itemView) {
        super(itemView);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    @Override
    protected void inflateContentView() {
        tv_text_msg = view.findViewById(R.id.tv_text_msg);
    }

    @Override
    protected void bindContentView() {
        tv_text_msg.setText("未知消息，请升级App后查看");
    }
}
