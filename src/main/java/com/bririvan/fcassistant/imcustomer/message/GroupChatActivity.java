/*
 * Group chat screen on IMBaseChatActivity; it reports chat type 2, while the chat room screen
 * reports 0.
 */
package com.bririvan.fcassistant.imcustomer.message;

import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMChatAdapter;
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;

/**
 * 群聊天界面
 */
public class GroupChatActivity extends IMBaseChatActivity {
    
    @Override
    public int getChatType() {
        return 2;
    }

    @Override
    protected BaseIMChatAdapter getAdapter() {
        return null;
    }
}
