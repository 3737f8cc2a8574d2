/*
 * Provides a chat action button labelled "位置" with the location icon. Only its name and image are
 * set here; no click listener is registered.
 */
package com.bririvan.fcassistant.imuikit.action;

import androidx.appcompat.app.AppCompatActivity;

import com.bririvan.fcassistant.R;

public class IMActionLocation extends IMChatActionBase {

    public IMActionLocation(AppCompatActivity context, String chat_target_id, String chat_target_nick_name, String chat_target_head, Boolean is_target_vip, Integer chat_type) {
        super(context, chat_target_id, chat_target_nick_name, chat_target_head, is_target_vip, chat_type);

    }

    @Override
    protected void initView() {
        super.initView();
        setName("位置");
        setImageResource(R.drawable.icon_location);
    }
}
