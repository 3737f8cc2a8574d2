/*
 * Shows a paged list of the users who follow the account named by the "user_name" intent extra,
 * with pull-to-refresh and load-more. initView builds the adapter over the shared datas list and
 * hands both refresh gestures to this class. initData then triggers the first load. refreshData
 * resets page to 1 before loadData requests a page of 20. The response handler clears datas only
 * for page 1, so later pages are appended, and onLoadMore raises page before each request.
 */
package com.bririvan.fcassistant.activitys.user;

import android.content.Intent;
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
import com.bririvan.fcassistant.http.entry.FcUserInfo;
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

public class FansListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * One-based page number sent to the server. onLoadMore raises it, refreshData resets it to 1,
     * and a failed load steps it back.
     */
    int page = 1;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private CommAdapter<FcUserInfo> adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and then followed by
     * notifyDataSetChanged, so the adapter must keep this same instance.
     */
    private ArrayList<FcUserInfo> datas;
    private String user_name;

    @Override
    protected void initView() {
        super.initView();

        setTitle("我的粉丝");
        // Selects whose fans are listed. It is read once here and sent unchanged as the user_name
        // parameter of every page request.
        user_name = getIntent().getStringExtra("user_name");
        datas = new ArrayList<>();
        (adapter = new CommAdapter<FcUserInfo>(this, datas, R.layout.item_fans) {
            @Override
            public void convert(CommViewHolder holder, FcUserInfo item, int position, int itemCount) {
                holder.setText(R.id.tv_title, item.getUser_nick_name());
                holder.setText(R.id.tv_desc, item.getUser_name());
                holder.loadSignAvatar(R.id.iv_head, item.getUser_head());
                // GONE rather than INVISIBLE, so rows without the VIP badge leave no space for it.
                holder.getView(R.id.iv_vip).setVisibility(item.isIs_vip() ? View.VISIBLE : View.GONE);
            }
        }).setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes datas directly, which holds because the adapter was built over
                // this same list. A null entry is skipped instead of opening the detail screen.
                FcUserInfo userInfo = datas.get(position);
                if (userInfo != null) {
                    Intent intent = new Intent(FansListActivity.this, UserDetailActivity.class);
                    intent.putExtra("user_name", userInfo.getUser_name());
                    startActivity(intent);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(manager);
        // When datas has no rows, the list shows this empty view. loadData also reports request
        // errors through rv_list.setError.
        rv_list.setEmptyView(empty_view);

        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        // Both gestures come back to this activity, through onRefresh and onLoadMore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }


    /**
     * Load-more is switched back on after the request starts, because an earlier short page may
     * have turned it off. The response handler can turn it off again.
     */
    private void refreshData() {
        page = 1;
        loadData();
        refreshLayout.setEnableLoadMore(true);
    }

    private void loadData() {
        // page is read while the query is built, so callers must set it before calling. Each
        // request asks for at most 20 entries.
        OkHttpUtils.get().url("https://app.fc-server.example/fc_app/user/get_user_fans")
                .addParams("user_name", user_name)
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build()
                .execute(new ListCallBack<FcUserInfo>(this, true, false) {
                    @Override
                    public void onResponse(List<FcUserInfo> response, int id, String token) {
                        RefreshUtils.stopRefresh(refreshLayout);

                        // Page 1 replaces the list and later pages append. A refresh returning 20
                        // rows leaves 20, and a following page 2 with 20 rows makes 40.
                        if (page == 1) {
                            datas.clear();
                        }
                        if (response != null && response.size() != 0) {
                            datas.addAll(response);
                        }
                        // The raw response, null included, is passed on so RefreshUtils decides
                        // whether further pages are offered.
                        RefreshUtils.setEnableLoadMore(refreshLayout, response);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpError err) {
                        // Keeps page in line with what is shown. If page 3 fails, page returns to
                        // 2 and the next load-more asks for 3 again. A failed page 1 stays at 1.
                        if (page > 1) page--;
                        // The retry action restarts from page 1 rather than repeating only the
                        // failed page.
                        rv_list.setError(err, new EmptyView.RefreshCallBack() {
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
        // Raised before loading because loadData builds its query from the current value.
        page++;
        loadData();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down always reloads from the first page and discards appended pages once the
        // response arrives.
        refreshData();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fans_list;
    }
}
