/*
 * Chat screen on IMBaseChatActivity; it reports chat type 0, while the group chat screen reports
 * 2.
 */
package com.bririvan.fcassistant.imcustomer.message;

import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMChatAdapter;
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;

/**
 * 聊天室
 */
public class ChatRoomActivity extends IMBaseChatActivity {
    @Override
    public int getChatType() {
        return 0;
    }

    @Override
    protected BaseIMChatAdapter getAdapter() {
        return null;
    }
}
