/*
 * A screen holding a list inside a swipe-to-refresh container. It gives its layout through
 * getContentViewId, and the views bind to rv_list and refresh by id. Because it implements
 * SwipeRefreshLayout.OnRefreshListener, it can itself be set as the listener of refresh.
 */
package com.bririvan.fcassistant.imcustomer.message;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

/**
 * 聊天室列表
 */
public class ChatRoomListActivity extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by ChatRoomListActivity_ViewBinding, so these fields must stay non-private.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @Override
    protected int getContentViewId() {
        // This layout must contain views with the ids rv_list and refresh, or binding these
        // required fields fails.
        return R.layout.activity_grouplist;
    }

    @Override
    public void onRefresh() {

    }
}
