/*
 * Group notification list screen; it inflates a layout with rv_list and declares a list of
 * GroupApprovalEventInfo entries.
 */
package com.bririvan.fcassistant.imcustomer.message;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.greendao.bean.GroupApprovalEventInfo;

import java.util.ArrayList;

/**
 * 群通知列表
 */
public class GroupMsgListActivity extends BaseTitleActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Entries of type GroupApprovalEventInfo stored by greendao.
     */
    private ArrayList<GroupApprovalEventInfo> datas;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_msg_list;
    }
}
