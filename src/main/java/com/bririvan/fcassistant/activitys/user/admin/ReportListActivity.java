/*
 * Shows the admin's list of reports in pages of 20, with pull-to-refresh and load-more sharing two
 * pieces of state, page and datas. initView builds the adapter, the click routing and the refresh
 * layout, and initData starts the first load. refreshData resets page to 1 and onLoadMore raises
 * it. Each loadData call captures the page it asked for, so its callback can tell a first page,
 * which replaces datas, from a later one, which is appended, and can drop a reply that a refresh
 * has made stale. A failed request shows an error view whose retry reloads from page 1.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.circle.WoodCircleDetailActivity;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.entry.ReportInfo;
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

public class ReportListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Built over datas; each change to that list is made in place and followed by
     * notifyDataSetChanged.
     */
    private CommAdapter<ReportInfo> adapter;
    private ArrayList<ReportInfo> datas;

    @Override
    protected void initView() {
        super.initView();
        setTitle("举报列表");

        datas = new ArrayList<>();

        adapter = new CommAdapter<ReportInfo>(this, datas, R.layout.item_report) {

            @Override
            public void convert(CommViewHolder holder, ReportInfo data, int position, int itemType) {
                holder.setText(R.id.tv_type, data.getType_name());
                holder.setText(R.id.tv_create_time, data.getCreate_time());
                holder.setText(R.id.tv_content, data.getReport_text());
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A report of type 1 opens the reported user, with content_id passed as the user
                // name; any other type is treated as a circle post whose content_id must parse as
                // an int.
                ReportInfo data = datas.get(position);
                if (data != null) {
                    if (data.getType() == 1) {
                        Intent intent = new Intent(ReportListActivity.this, UserDetailActivity.class);
                        intent.putExtra("user_name", data.getContent_id());
                        startActivity(intent);
                    } else {
                        try {
                            // For example "42" opens post 42, while "abc" throws
                            // NumberFormatException and only its message is toasted.
                            int wood_circle_id = Integer.parseInt(data.getContent_id());
                            Intent intent = new Intent(ReportListActivity.this, WoodCircleDetailActivity.class);
                            intent.putExtra("wood_circle_id", wood_circle_id);
                            startActivity(intent);
                        } catch (Exception ex) {
                            toastShort(ex.getMessage());
                        }
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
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

    /**
     * One-based page sent with each request: reset by refreshData, raised by onLoadMore, stepped
     * back by a failed load more.
     */
    int page = 1;
    private void refreshData() {
        page = 1;
        loadData();
        // Load more is switched on again on each refresh; the reply handler later passes the
        // result to RefreshUtils.setEnableLoadMore, which has the last word.
        refreshLayout.setEnableLoadMore(true);
    }

    private void loadData() {
        // Captured because page may have moved by the time the reply arrives; e.g. a page-3 reply
        // that lands after a refresh sees page 1 and is ignored.
        final int requestPage = page;
        String url = "https://app.example/fc_app/auth_login/get_repors";
        OkHttpUtils.get().url(url)
                .addParams("page", String.valueOf(page))
                .addParams("count", "20")
                .build().execute(new ListCallBack<ReportInfo>(this, true, false) {
            @Override
            public void onResponse(List<ReportInfo> response, int code, String msg) {
                // A later page that lands after a refresh has reset page is dropped.
                if (requestPage > page) {
                    return;
                }
                RefreshUtils.stopRefresh(refreshLayout);

                // Page 1 replaces the list; later pages append to it.
                if (requestPage == 1) {
                    datas.clear();
                }

                // A null or empty reply adds nothing but still reaches the load-more update and
                // notifyDataSetChanged below.
                if (response != null && response.size() != 0) {
                    datas.addAll(response);
                }

                RefreshUtils.setEnableLoadMore(refreshLayout, response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError error) {
                // A failed load more gives back the page it asked for, so the next one asks again.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
                // The error view's retry reloads from page 1 rather than repeating the failed
                // page.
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
        // Raised before loadData so the request sends the next page.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    protected int getContentViewId() {
        // The layout must hold the empty_view, rv_list and refreshLayout ids bound above.
        return R.layout.activity_report_list;
    }
}
