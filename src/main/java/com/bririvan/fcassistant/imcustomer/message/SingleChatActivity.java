/*
 * One-to-one chat screen built on IMBaseChatActivity. It titles the screen with the peer's
 * nickname and adds a header button that opens the peer's user details. At start it replays the
 * stored conversation into the list, and it supplies a SingleChatAdapter for rendering.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.Intent;
import android.view.View;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMChatAdapter;
import com.bririvan.fcassistant.imuikit.recyclerview.adapter.SingleChatAdapter;
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;
import com.bririvan.fcassistant.imuikit.util.MsgUtils;

import java.util.List;

/**
 * 单聊
 */
public class SingleChatActivity extends IMBaseChatActivity {

    @Override
    protected void initView() {
        // Calling super first keeps the base setup ahead of the title and header button added
        // here.
        super.initView();
        setTitle(chat_target_nick_name);
        addImageButtonRight(R.drawable.icon_user,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SingleChatActivity.this,UserDetailActivity.class);
                intent.putExtra("user_name",chat_target_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        List<FCMessage> list = MsgUtils.getConversationAllMsg(chat_target_id);
        // A null or empty history adds nothing; otherwise each stored message is appended in the
        // order MsgUtils returns them.
        if (list != null && list.size()!=0){
            for (FCMessage msg : list){
                addSendMsgToList(msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getChatType() {
        return 1;
    }

    @Override
    protected BaseIMChatAdapter getAdapter() {
        // The adapter is built over the base class's recyclerView and datas fields.
        return new SingleChatAdapter(this,recyclerView,datas);
    }
}
