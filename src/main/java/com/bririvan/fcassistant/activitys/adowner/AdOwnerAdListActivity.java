/*
 * Shows the sale ad slots returned by one GET endpoint as a vertical list of rows, each with a
 * name and a banner image. initView builds the adapter over the shared datas list and wires the
 * empty view and the pull-to-refresh header and footer. initData and every refresh gesture call
 * refreshData, whose callback replaces the list contents and stops the refresh animation. Tapping
 * a row opens OwnerAdImageListActivity with that slot's id as the sale_ad_id extra.
 */
package com.bririvan.fcassistant.activitys.adowner;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.entry.SaleAdInfo;
import com.bririvan.fcassistant.util.RefreshUtils;
import com.bririvan.fcassistant.util.UIUtil;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.MyRefreshFooter;
import com.bririvan.fcassistant.view.MyRefreshHeader;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AdOwnerAdListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private CommAdapter<SaleAdInfo> adapter;

    /**
     * Backing list shared by reference with the adapter. It is changed in place (clear, then
     * addAll), so notifyDataSetChanged shows the new rows without rebuilding the adapter.
     */
    List<SaleAdInfo> datas = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();

        refreshData();
    }

    /**
     * Reloads the whole list in one request, with no paging. A null or empty result leaves the
     * previous rows on screen. The refresh indicator is stopped on both success and error. The
     * callback uses adapter, so initView must have created it before a response arrives.
     */
    private void refreshData() {
        OkHttpUtils.get().url("https://api.adservice.example/fc_app/auth_login/get_my_sale_ads")
                .build().execute(new ListCallBack<SaleAdInfo>(this, true, false) {

            @Override
            public void onResponse(List<SaleAdInfo> ts, int page, String msg) {
                if (ts != null && ts.size() != 0) {
                    datas.clear();
                    datas.addAll(ts);

                    adapter.notifyDataSetChanged();
                }

                RefreshUtils.stopRefresh(refreshLayout);
            }

            @Override
            public void onError(HttpError error) {
                RefreshUtils.stopRefresh(refreshLayout);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("我的广告位");

        adapter = new CommAdapter<SaleAdInfo>(this, datas, R.layout.item_sale_ads) {
            @Override
            public void convert(CommViewHolder commViewHolder, SaleAdInfo data, int i, int i1) {
                commViewHolder.setText(R.id.tv_content,data.getAd_name());

                ImageView iv_ad_img = commViewHolder.getView(R.id.iv_ad_img);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iv_ad_img.getLayoutParams();
                // Keeps a 600:150 (4:1) banner ratio across the available width. Example: screen
                // width 1080 and dip2px(26) returning 78 give 1002 / 600 * 150 = 250.5, truncated
                // to 250 px.
                int height = (int) (((float) (App.getScreenWidth() - UIUtil.dip2px(26))) / 600 * 150);
                param.height = height;

                commViewHolder.loadImg(R.id.iv_ad_img, data.getAd_img());
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes datas, the same list the adapter displays, so it picks the
                // tapped row's record.
                SaleAdInfo data = datas.get(position);
                if (data != null) {
                    Intent intent = new Intent(AdOwnerAdListActivity.this, OwnerAdImageListActivity.class);
                    intent.putExtra("sale_ad_id", data.getId());
                    startActivity(intent);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setEmptyView(empty_view);

        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Load-more is switched off, so the footer stays idle; onLoadMore would only repeat the
        // full reload.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        refreshData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ad_owner_list;
    }
}
