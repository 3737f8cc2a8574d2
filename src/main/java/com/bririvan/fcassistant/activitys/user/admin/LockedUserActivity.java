/*
 * Admin screen listing locked users from the server, 20 per page, with pull-to-refresh and
 * load-more; tapping a row opens that user's detail screen. initView sets up the adapter over
 * datas and the refresh listeners, initData starts the first load, and onLoadMore raises page and
 * loads again. loadData records the page each request was sent for, and its callbacks compare that
 * against the current page. A late load-more result therefore cannot overwrite a list that a
 * refresh has already reset.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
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

public class LockedUserActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    private CommAdapter<FcUserInfo> adapter;
    private ArrayList<FcUserInfo> datas;
    int page = 1;

    @Override
    protected void initView() {
        super.initView();
        setTitle("封禁用户列表");
        datas = new ArrayList<>();
        // Each row shows nickname, user name, avatar and a VIP badge that is hidden for non-VIP
        // users.
        adapter = new CommAdapter<FcUserInfo>(this, datas, R.layout.item_follow) {
            @Override
            public void convert(CommViewHolder holder, FcUserInfo beanInfo, int position, int index) {
                holder.setText(R.id.tv_title, beanInfo.getUser_nick_name());
                holder.setText(R.id.tv_desc, beanInfo.getUser_name());
                holder.loadSignAvatar(R.id.iv_head, beanInfo.getUser_head());
                holder.getView(R.id.iv_vip).setVisibility(beanInfo.isIs_vip() ? View.VISIBLE : View.GONE);
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions match datas because the adapter renders this same list.
                FcUserInfo fcUserInfo = datas.get(position);
                if (fcUserInfo != null) {
                    Intent intent = new Intent(LockedUserActivity.this, UserDetailActivity.class);
                    // The detail screen is opened by user name, the same key the feedback screen
                    // uses.
                    intent.putExtra("user_name", fcUserInfo.getUser_name());
                    startActivity(intent);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(linearLayoutManager);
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
        // Load-more is turned back on in case a short earlier page switched it off.
        refreshLayout.setEnableLoadMore(true);
    }

    private void loadData() {
        // The page is captured at send time; page itself can change before the response arrives,
        // for example when a refresh resets it to 1.
        final int requestPage = page;
        OkHttpUtils.get().url("https://app.service.example/fc_app/auth_login/get_locked_users")
                .addParams("page", page + "")
                .addParams("count", 20 + "")
                .build()
                .execute(new ListCallBack<FcUserInfo>(this, true, false) {
                    @Override
                    public void onError(HttpError e) {
                        // Rolls back only if nothing has changed page since this request was sent;
                        // for example a failed page 3 with page still 3 leaves page at 2, but if a
                        // refresh already set page to 1 it stays 1.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                        // The error appears in the empty view, and its retry reloads from page 1.
                        rv_list.setError(e, new EmptyView.RefreshCallBack() {
                            @Override
                            public void onOnRefresh() {
                                refreshData();
                            }
                        });
                        RefreshUtils.stopRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(List<FcUserInfo> infos, int resultCode, String resultMsg) {
                        // A later page that lands after a refresh has reset page is dropped.
                        if (requestPage > page) {
                            return;
                        }
                        // Stops the header or footer animation only for responses that are kept.
                        RefreshUtils.stopRefresh(refreshLayout);
                        // Whether to replace or append follows the page this response was
                        // requested for, not the current page value.
                        if (requestPage == 1) {
                            datas.clear();
                        }
                        if (!(infos == null || infos.size() == 0)) {
                            datas.addAll(infos);
                        }
                        // RefreshUtils decides from this batch whether more pages may be loaded.
                        RefreshUtils.setEnableLoadMore(refreshLayout, infos);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // onError lowers page again if this request fails and no refresh has intervened.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lock_ed;
    }
}
