/*
 * Lists the feedback entries previously sent under the id from FeedbackUtils, page by page, with
 * pull-to-refresh and load-more. Each row shows the feedback text and its time. An admin reply
 * block appears only when a reply exists. refreshData resets page to 1, and loadData requests 20
 * entries. The response handler replaces the list for page 1 and appends later pages, while
 * onLoadMore raises page before each request.
 */
package com.bririvan.fcassistant.activitys.user;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.entry.FeedbackInfo;
import com.bririvan.fcassistant.util.FeedbackUtils;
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

public class FeedbackHistoryActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * One-based page number sent with each request. onLoadMore raises it, refreshData resets it,
     * and a failed load rolls it back.
     */
    int page = 1;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private CommAdapter<FeedbackInfo> adapter;
    /**
     * Shared with the adapter and changed only in place, so notifyDataSetChanged sees every
     * change.
     */
    private ArrayList<FeedbackInfo> datas;

    @Override
    protected void initView() {
        super.initView();

        setTitle("意见反馈记录");

        datas = new ArrayList<>();
        adapter = new CommAdapter<FeedbackInfo>(this, datas, R.layout.item_feedback_history) {
            @Override
            public void convert(CommViewHolder holder, FeedbackInfo item, int position, int itemCount) {
                holder.setText(R.id.tv_create_time, item.getCreate_time());
                holder.setText(R.id.tv_system_reply_time, item.getCreate_time());
                holder.setText(R.id.tv_content, item.getFeedback_content());
                // An empty or null reply hides the whole reply block. Its text views are still
                // filled but stay out of sight.
                holder.getView(R.id.ll_admin_reply).setVisibility(TextUtils.isEmpty(item.getAdmin_reply()) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tv_admin_reply, item.getAdmin_reply());
                holder.setText(R.id.tv_admin_reply_time, item.getReply_time());
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(manager);
        // With no entries, the list shows the empty view. Request errors are passed to
        // rv_list.setError in loadData.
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
        // Resetting page before loadData makes the response handler treat the reply as page 1 and
        // clear old rows.
        page = 1;
        loadData();
        // Re-enabled after the request starts, because a previous short page may have disabled
        // load-more. The response handler may disable it again.
        refreshLayout.setEnableLoadMore(true);
    }

    private void loadData() {
        // Entries are selected by the feedback id that FeedbackActivity also sends, not by user
        // name.
        OkHttpUtils.get().url("https://app.fc-server.example/fc_app/common/get_my_feedback_list")
                .addParams("feedback_uuid", FeedbackUtils.getFeedbackUUID())
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build()
                .execute(new ListCallBack<FeedbackInfo>(this, true, false) {
                    @Override
                    public void onResponse(List<FeedbackInfo> response, int id, String token) {
                        RefreshUtils.stopRefresh(refreshLayout);

                        // Page 1 replaces the list and later pages append. For example, 20 rows on
                        // page 1 followed by 5 on page 2 gives 25 rows.
                        if (page == 1) {
                            datas.clear();
                        }
                        // A null or empty reply adds nothing. On page 1 the list was already
                        // cleared, so the empty view shows.
                        if (response != null && response.size() != 0) {
                            datas.addAll(response);
                        }
                        // The raw response is handed over so RefreshUtils can decide whether
                        // another page is offered.
                        RefreshUtils.setEnableLoadMore(refreshLayout, response);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpError err) {
                        // The retry action restarts from page 1.
                        rv_list.setError(err, new EmptyView.RefreshCallBack() {
                            @Override
                            public void onOnRefresh() {
                                refreshData();
                            }
                        });
                        RefreshUtils.stopRefresh(refreshLayout);
                        // Rolled back so a later load-more asks for the failed page again. A
                        // failed page 2 returns page to 1, and the next load-more requests 2
                        // again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised first because loadData builds its query from the current value.
        page++;
        loadData();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback_list;
    }
}
