/*
 * Lets an admin review the images of one sale ad, given by the "sale_ad_id" intent extra.
 * refreshImagesData fetches all images for that ad and shows each with its status text and a
 * review button. Tapping a button stores the row in selectedData and shows one list dialog, built
 * on first use and reused after that. Picking an option maps it to a status code, and updateStatus
 * posts it and refetches the whole list on success. Pull-to-refresh and load-more both just
 * refetch, and load more is disabled.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.SaleAdImageInfo;
import com.bririvan.fcassistant.util.DialogUtil;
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

/**
 * 自定义广告图片审核列表
 */

public class SaleImageShenHeActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * The ad whose images are listed; it is -1 when the intent lacks the extra, and that value is
     * sent as is.
     */
    private int sale_ad_id;

    private CommAdapter<SaleAdImageInfo> adapter;
    /**
     * Built lazily on the first button tap and reused afterwards; its item callback reads
     * selectedData rather than holding a row of its own.
     */
    private Dialog selectDialog;
    // 当前点击审核按钮对应的图片
    private SaleAdImageInfo selectedData;

    /**
     * These labels serve both as row status text and as dialog options, offered in the order
     * approve, reject, pending.
     */
    private static final String TONGGUO = "审核通过";
    private static final String BUTONGGUO = "审核不通过";
    private static final String SHENHEZHONG = "审核中";

    List<SaleAdImageInfo> datas = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        sale_ad_id = getIntent().getIntExtra("sale_ad_id", -1);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshImagesData();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("管理员审核");

        adapter = new CommAdapter<SaleAdImageInfo>(this, datas, R.layout.item_owner_ad_image) {

            @Override
            public void convert(CommViewHolder holder, SaleAdImageInfo data, int position, int itemType) {
                TextView tv_button = holder.getView(R.id.tv_button);
                // Status 1 shows TONGGUO, 0 shows SHENHEZHONG on the theme background, and 2 shows
                // BUTONGGUO; any other value keeps the SHENHEZHONG text and leaves the button as
                // the recycled holder had it.
                String msg = SHENHEZHONG;
                if (data.getStatus() == 1) {
                    tv_button.setText("审核");
                    tv_button.setBackgroundResource(R.drawable.bt_bg_grey);
                    msg = TONGGUO;
                } else if (data.getStatus() == 0) {
                    tv_button.setText("审核");
                    tv_button.setBackgroundResource(R.drawable.bt_bg_zhuti);
                    msg = SHENHEZHONG;
                } else if (data.getStatus() == 2) {
                    tv_button.setText("审核");
                    tv_button.setBackgroundResource(R.drawable.bt_bg_grey);
                    msg = BUTONGGUO;
                }

                // The listener is replaced on every bind, so a recycled button acts on the row it
                // now shows.
                setButtonOnClickListener(tv_button, data);

                holder.setText(R.id.tv_msg, msg);
                ImageView iv_ad_img = holder.getView(R.id.iv_ad_img);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_ad_img.getLayoutParams();
                // Same 4:1 sizing as the ad list: a 1000px width gives a 250px height.
                int imgWidth = App.getScreenWidth() - UIUtil.dip2px(26.0F);
                int imgHeight = (int) (imgWidth / (600f) * (150f));
                params.height = imgHeight;

                holder.loadImg(R.id.iv_ad_img, data.getImg_url());
            }
        };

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

    private void setButtonOnClickListener(TextView tv_button, final SaleAdImageInfo data) {
        if (tv_button != null && data != null) {
            tv_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set on every tap before show, because the single dialog's callback was
                    // created on the first tap and sees the current row only through this field.
                    selectedData = data;
                    if (selectDialog == null) {
                        ArrayList<String> items = new ArrayList<>();
                        items.add(TONGGUO);
                        items.add(BUTONGGUO);
                        items.add(SHENHEZHONG);
                        selectDialog = DialogUtil.createListSelectDialog(SaleImageShenHeActivity.this, items, new DialogUtil.ListSelectDialogCallBack() {
                            @Override
                            public void onItemClick(Dialog dialog, int position) {
                                // Dialog position maps to a status code: 0 to 1, 1 to 2, and 2 (or
                                // any other) to 0, matching the checks in convert.
                                int status = 0;
                                if (position == 0) {
                                    status = 1;
                                } else if (position == 1) {
                                    status = 2;
                                }

                                if (selectDialog != null) {
                                    if (selectDialog.isShowing()) {
                                        selectDialog.dismiss();
                                    }
                                }

                                // Sent after the dialog closes; the row changes only once a
                                // successful reply triggers refreshImagesData.
                                updateStatus(selectedData, status);
                            }
                        });
                    }
                    selectDialog.show();
                }
            });
        }
    }

    private void updateStatus(SaleAdImageInfo data, int status) {
        OkHttpUtils.post().url("https://app.example/fc_app/auth_login/admin_update_sale_ad_img_status")
                .addParams("id", String.valueOf(data.getId()))
                .addParams("status", String.valueOf(status))
                .build().execute(new ObjCallBack(this, true, true) {
            @Override
            public void onResponse(Object response, int code, String msg) {
                // Success reloads the whole list so each row shows the status the server now
                // returns.
                refreshImagesData();
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    private void refreshImagesData() {
        String url = "https://app.example/fc_app/auth_login/get_sale_ad_imgs";
        OkHttpUtils.get().url(url)
                .addParams("sale_ad_id", String.valueOf(sale_ad_id))
                .build().execute(new ListCallBack<SaleAdImageInfo>(this, true, false) {
            @Override
            public void onResponse(List<SaleAdImageInfo> response, int code, String msg) {
                // Only a non-empty reply replaces datas; a null or empty one leaves the previous
                // rows on screen.
                if (response != null && response.size() != 0) {
                    datas.clear();
                    datas.addAll(response);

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
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshImagesData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Refetches the full list like a refresh; load more is disabled in initView.
        refreshImagesData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ad_shenhe_list;
    }
}
