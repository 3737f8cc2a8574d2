/*
 * Shows the server's system announcements as a paged list, 20 rows per request, with
 * pull-to-refresh and load-more. initView clears the system-message unread count and wires the
 * adapter, the empty view and the refresh layout to the shared datas list. initData then starts
 * the first fetch. The page field is the state that all the calls share: refreshData resets it to
 * 1, onLoadMore raises it before fetching, and onError lowers it again. A page-1 response replaces
 * the rows, and any later page is appended.
 */
package com.bririvan.fcassistant.activitys;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.entry.SystemMsgInfo;
import com.bririvan.fcassistant.util.MsgCountUtils;
import com.bririvan.fcassistant.util.RefreshUtils;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.MyRefreshFooter;
import com.bririvan.fcassistant.view.MyRefreshHeader;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.empty_view)
    EmptyView empty_view;

    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    private CommAdapter<SystemMsgInfo> adapter;
    private ArrayList<SystemMsgInfo> datas;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * 1-based number of the page most recently requested; loadData sends it as the "page" query
     * parameter.
     */
    int page = 1;

    @Override
    protected void initView() {
        super.initView();
        setTitle("系统公告");
        // Opening this screen resets the system-message unread counter, whether or not the fetch
        // succeeds.
        MsgCountUtils.clearUnreadMsgCount(MsgCountUtils.TYPE_SYSTEM_MSG_COUNT);
        datas = new ArrayList<>();
        adapter = new CommAdapter<SystemMsgInfo>(this, datas, R.layout.item_system_msg) {
            @Override
            public void convert(CommViewHolder holder, SystemMsgInfo data, int position, int totalCount) {
                holder.setText(R.id.tv_time, data.getCreate_time());
                holder.setText(R.id.tv_content, data.getMsg_content());
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        // The empty view stands in for the list while datas has no rows, and it also shows load
        // errors through setError.
        rv_list.setEmptyView(empty_view);


        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    private void refreshData() {
        page = 1;
        loadData();
        // Load-more is turned back on with each refresh, so paging can start again from page 1.
        refreshLayout.setEnableLoadMore(true);
    }

    private void loadData() {
        // Asks for the given page with a fixed page size of 20; both values are sent as strings.
        OkHttpUtils.get().url("https://api.fcassistant.example/fc_app/common/get_system_msg").addParams("page", String.valueOf(page)).addParams("count", String.valueOf(20)).build().execute(new ListCallBack<SystemMsgInfo>(this, true, false) {
            @Override
            public void onResponse(List<SystemMsgInfo> list, int code, String msg) {
                RefreshUtils.stopRefresh(refreshLayout);
                // Page 1 means a refresh, so the old rows are dropped before the new batch goes
                // in.
                if (page == 1) {
                    datas.clear();
                }
                // A null or empty list leaves datas unchanged; on page 1 this leaves the list
                // empty, so the empty view shows.
                if (!(list == null || list.size() == 0)) {
                    datas.addAll(list);
                }
                RefreshUtils.setEnableLoadMore(refreshLayout, list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError error) {
                // Rolls back the increment from onLoadMore so the next load-more asks for the same
                // page again; e.g. page 3 fails, page goes back to 2, and the next load-more asks
                // for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // The retry action in the error view restarts from page 1, not from the page that
                // failed.
                rv_list.setError(error, new EmptyView.RefreshCallBack() {
                    @Override
                    public void onOnRefresh() {
                        refreshData();
                    }
                });
                RefreshUtils.stopRefresh(refreshLayout);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_system_msg_list;
    }

    @Override
    protected void onBackClick() {
        // When MainActivity.getMainActivty() returns null, WelcomeActivity is started before this
        // screen finishes.
        if (MainActivity.getMainActivty() == null) {
            startActivity(new Intent(this, WelcomeActivity.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The hardware back button takes the same path as the title-bar back button.
        onBackClick();
    }
}
