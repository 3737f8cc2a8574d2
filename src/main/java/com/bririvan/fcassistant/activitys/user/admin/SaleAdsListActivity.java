/*
 * Lists custom sale ads as image cards and opens an editor for the tapped one. The list is fetched
 * without paging parameters on every onResume, so it reloads on first display and again when the
 * activity returns to the foreground. Load more is disabled in initView. page only decides whether
 * a reply replaces datas (page 1) or is appended to it. A failed fetch shows an error view whose
 * retry calls refreshData.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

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

public class SaleAdsListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private CommAdapter<SaleAdInfo> adapter;
    private ArrayList<SaleAdInfo> datas;

    @Override
    protected void initView() {
        super.initView();
        setTitle("自定义广告配置");

        // Disabled here and again after the listeners are attached at the end of initView.
        refreshLayout.setEnableLoadMore(false);

        datas = new ArrayList<>();

        adapter = new CommAdapter<SaleAdInfo>(this, datas, R.layout.item_sale_ads) {

            @Override
            public void convert(CommViewHolder holder, SaleAdInfo data, int position, int itemType) {
                holder.setText(R.id.tv_content, data.getAd_name());
                ImageView iv_ad_img = holder.getView(R.id.iv_ad_img);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_ad_img.getLayoutParams();
                // Card height keeps a 600:150 (4:1) ratio to its width, which is the screen width
                // less 26dp; e.g. a 1000px width gives 1000 / 600 * 150 = 250px, with any fraction
                // dropped by the cast.
                int imgWidth = App.getScreenWidth() - UIUtil.dip2px(26.0F);
                int imgHeight = (int) (imgWidth / (600f) * (150f));
                params.height = imgHeight;

                holder.loadImg(R.id.iv_ad_img, data.getAd_img());
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the ad's id is handed to the editor, under the "ad_id" extra.
                SaleAdInfo data = datas.get(position);
                if (data != null) {
                    Intent intent = new Intent(SaleAdsListActivity.this, EditSaleAdActivity.class);
                    intent.putExtra("ad_id", data.getId());
                    startActivity(intent);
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
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is fetched again whenever the
        // activity returns to the foreground, e.g. after the editor closes.
        refreshData();
    }

    int page = 1;
    private void refreshData() {
        page = 1;
        loadData();
    }

    private void loadData() {
        String url = "https://app.example/fc_app/auth_login/get_all_sale_ads";
        // No page or count parameter is sent, so the request is the same whatever page holds.
        OkHttpUtils.get().url(url).build().execute(new ListCallBack<SaleAdInfo>(this, true, false) {
            @Override
            public void onResponse(List<SaleAdInfo> response, int code, String msg) {
                RefreshUtils.stopRefresh(refreshLayout);

                // page is 1 unless onLoadMore has run; in that case the reply is appended after
                // the current items.
                if (page == 1) {
                    datas.clear();
                }

                if (response != null && response.size() != 0) {
                    datas.addAll(response);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError error) {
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
        // Only advances page; loadData sends the same request, so the reply is appended to datas
        // rather than replacing it.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    protected int getContentViewId() {
        // Uses the report list layout, which provides the three view ids bound above.
        return R.layout.activity_report_list;
    }
}
