/*
 * Shows the current user's block list in a paged pull-to-refresh list and lets the user unblock
 * entries. initView wires a CommAdapter over the shared datas list, the empty view, and the
 * refresh header and footer, and initData starts the first load. The page field tracks paging:
 * refreshData resets it to 1, and loadData fetches 20 entries for the current page, replacing the
 * list on page 1 and appending on later pages. Removing an entry calls the server and then reloads
 * from page 1. Tapping a row opens that user's detail screen.
 */
package com.bririvan.fcassistant.activitys.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.BlackInfo;
import com.bririvan.fcassistant.util.COSUtils;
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

public class BlackListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private CommAdapter<BlackInfo> adapter;
    /**
     * Owned by this activity and shared with the adapter; it is changed in place and the adapter
     * notified, never replaced.
     */
    private ArrayList<BlackInfo> datas;
    /**
     * Page index sent to the server, starting at 1; onLoadMore increments it before loading, and a
     * failed load rolls it back.
     */
    int page=1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("黑名单");

        datas = new ArrayList<>();

        adapter = new CommAdapter<BlackInfo>(this, datas, R.layout.item_black) {
            @Override
            public void convert(CommViewHolder holder, final BlackInfo data, int position, int viewType) {
                holder.setText(R.id.tv_title,data.getTarget_user_nick_name());
                ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
                ImageView iv_vip = (ImageView) holder.getView(R.id.iv_vip);
                // Visibility is set in both branches because rows are recycled; otherwise a VIP
                // badge could stay on a non-VIP row.
                if (data.isTarget_is_vip()){
                    iv_vip.setVisibility(View.VISIBLE);
                }else {
                    iv_vip.setVisibility(View.GONE);
                }
                COSUtils.loadSignAvatar(BlackListActivity.this,data.getTarget_user_head(),iv_head);

                // The listener captures this row's data item, so the remove button unblocks the
                // right user.
                holder.setOnClickListener(R.id.tv_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BlackListActivity.this.remove(data);
                    }
                });

            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes into datas, the same list the adapter renders.
                BlackInfo item = datas.get(position);
                if (item!=null){

                    Intent intent = new Intent(BlackListActivity.this, UserDetailActivity.class);
                    // The detail screen is keyed by the target's username under the "user_name"
                    // extra.
                    intent.putExtra("user_name",item.getTarget_username());
                    startActivity(intent);
                }
            }
        });

        LinearLayoutManager features = new LinearLayoutManager(this);
        features.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(features);
        // The empty view covers the no-data state and, through setError in loadData, load
        // failures.
        rv_list.setEmptyView(empty_view);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    /**
     * Asks the server to unblock the target username; on success the whole list reloads from page
     * 1 instead of dropping the row locally, so it matches the server.
     */
    private void remove(BlackInfo data) {
        OkHttpUtils
                .get()
                .url("https://app.fcassistant.example/fc_app/auth_login/remove_im_black")
                .addParams("target_username",data.getTarget_username())
                .build()
                .execute(new ObjCallBack(this,true,true) {
                    @Override
                    public void onResponse(Object response, int code, String msg) {
                        refreshData();
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }


    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    private void refreshData() {
        // Resets paging and turns load-more back on, which an earlier final page may have switched
        // off.
        page=1;
        loadData();
        refreshLayout.setEnableLoadMore(true);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advancing first makes loadData request the next page; onError undoes this on failure.
        page++;
        loadData();
    }

    private void loadData() {
        OkHttpUtils
                .get()
                .url("https://app.fcassistant.example/fc_app/auth_login/get_my_im_black_list")
                .addParams("page",String.valueOf(page))
                .addParams("count",String.valueOf(20))
                .build()
                .execute(new ListCallBack<BlackInfo>(this,true,false) {
                    @Override
                    public void onResponse(List<BlackInfo> list, int code, String msg) {
                        RefreshUtils.stopRefresh(refreshLayout);
                        // Page 1 means a refresh and replaces the list; later pages append, so a
                        // refresh then one load-more shows page 1's items followed by page 2's.
                        if (page==1){
                            datas.clear();
                        }
                        if (list!=null&&list.size()!=0){
                            datas.addAll(list);
                        }
                        // RefreshUtils decides from this batch whether more pages may be
                        // requested.
                        RefreshUtils.setEnableLoadMore(refreshLayout,list);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpError error) {
                        // Undoes the increment from onLoadMore so a retry asks for the same page;
                        // page 1 is never lowered to 0.
                        if (page>1){
                            page--;
                        }
                        // The error state offers a retry that starts again from page 1.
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
}
