/*
 * Manages the image list of one sale ad slot, identified by the sale_ad_id extra read in init.
 * initData fires two independent GET requests: one fills datas for the RecyclerView, the other
 * loads the slot's current image into the iv_ad banner at the top. Each row shows a status label
 * and an action button. Status 1 sends a set-show request that then reloads only the banner; other
 * statuses open a URL dialog that posts an update. The title-bar add button opens the same kind of
 * dialog to post a new image, and both posts reload the list on success.
 */
package com.bririvan.fcassistant.activitys.adowner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.SaleAdImageInfo;
import com.bririvan.fcassistant.http.entry.SaleAdInfo;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.ImageUtils;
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

public class OwnerAdImageListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rl_ad_content2)
    RelativeLayout rl_ad_content2;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;

    private CommAdapter<SaleAdImageInfo> adapter;

    /**
     * Shared by reference with the adapter and replaced in place by refreshImagesData.
     */
    List<SaleAdImageInfo> datas = new ArrayList<>();

    /**
     * Slot id sent with the list, add and top-image requests. It stays -1 when the extra is
     * missing, and that -1 is sent as it is.
     */
    private int sale_ad_id;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        sale_ad_id = getIntent().getIntExtra("sale_ad_id", -1);
    }

    @Override
    protected void initData() {
        super.initData();

        // The two requests are not ordered against each other; each callback updates only its own
        // view.
        refreshImagesData();
        refreshShowImageData();
    }

    /**
     * Fetches the slot record and shows its ad_img in the top banner. A null record leaves the
     * banner as it was.
     */
    private void refreshShowImageData() {
        OkHttpUtils.get().url("https://api.adservice.example/fc_app/common/get_sale_ad_by_id")
                .addParams("id", String.valueOf(sale_ad_id))
                .build().execute(new ObjCallBack<SaleAdInfo>(this, false, false) {

            @Override
            public void onResponse(SaleAdInfo saleAdInfo, int code, String msg) {
                if (saleAdInfo != null) {
                    ImageUtils.loadImg(OwnerAdImageListActivity.this, saleAdInfo.getAd_img(), iv_ad);
                }
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    /**
     * Follows the same reload pattern as the slot list. A non-empty result replaces datas
     * wholesale, a null or empty one keeps the old rows, and the refresh animation stops either
     * way. The adapter from initView must exist by the time a response arrives.
     */
    private void refreshImagesData() {
        OkHttpUtils.get().url("https://api.adservice.example/fc_app/auth_login/get_sale_ad_imgs")
                .addParams("sale_ad_id", String.valueOf(sale_ad_id))
                .build().execute(new ListCallBack<SaleAdImageInfo>(this, true, false) {

            @Override
            public void onResponse(List<SaleAdImageInfo> ts, int page, String msg) {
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

        setTitle("广告图设置");

        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl_ad_content2.getLayoutParams();
        // Gives the top banner container a 4:1 height based on the width minus dip2px(20).
        // Example: width 1080 with dip2px(20) returning 60 gives 1020 / 600 * 150 = 255 px.
        int height = (int) (((float) (App.getScreenWidth() - UIUtil.dip2px(20))) / 600 * 150);
        params.height = height;

        adapter = new CommAdapter<SaleAdImageInfo>(OwnerAdImageListActivity.this, datas, R.layout.item_owner_ad_image) {
            @Override
            public void convert(CommViewHolder commViewHolder, SaleAdImageInfo data, int i, int i1) {
                TextView tv_button = commViewHolder.getView(R.id.tv_button);

                // The label defaults to the status 0 text. A status other than 0, 1 or 2 keeps
                // that text and leaves the recycled button's background and text as they were.
                String msg = "审核中";
                if (data.getStatus() == 1) {
                    tv_button.setBackgroundResource(R.drawable.bt_bg_zhuti);
                    tv_button.setText("上架显示");
                    msg = "审核通过";
                } else if (data.getStatus() == 0) {
                    tv_button.setBackgroundResource(R.drawable.bt_bg_grey);
                    tv_button.setText("编辑");
                    msg = "审核中";
                } else if (data.getStatus() == 2) {
                    tv_button.setBackgroundResource(R.drawable.bt_bg_grey);
                    tv_button.setText("编辑");
                    msg = "审核不通过";
                }

                // Re-bound on every convert call because row views are recycled; the new listener
                // captures this row's data object.
                setButtonOnClickListener(tv_button, data);

                commViewHolder.setText(R.id.tv_msg, msg);

                ImageView iv_ad_img = commViewHolder.getView(R.id.iv_ad_img);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iv_ad_img.getLayoutParams();
                // Uses the same 4:1 row image height as the slot list, based on the width minus
                // dip2px(26).
                int height = (int) (((float) (App.getScreenWidth() - UIUtil.dip2px(26))) / 600 * 150);
                param.height = height;

                commViewHolder.loadImg(R.id.iv_ad_img, data.getImg_url());
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setEmptyView(empty_view);

        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Empty input is rejected with a toast and nothing is sent. TextUtils.isEmpty does not trim,
     * so whitespace-only text passes and is posted as the image URL.
     */
    private void showAddDialog() {
        DialogUtil.showInputTextDialog(this, "添加图片", "请输入图片URL", "", new DialogUtil.InputTextDialogCallBack() {
            @Override
            public void onInputed(String text) {
                if (TextUtils.isEmpty(text)) {
                    toastShort("图片Url不能为空");
                    return;
                }

                addImage(text);
            }
        });
    }

    /**
     * A null button or null data leaves the view without a new listener. The status check runs at
     * click time against the captured object, not against a fresh fetch.
     */
    private void setButtonOnClickListener(TextView tv_button, final SaleAdImageInfo data) {
        if (tv_button == null) {
            return;
        }

        if (data == null) {
            return;
        }

        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getStatus() == 1) {
                    setShowAd(data);
                } else {
                    editAdImageUrl(data);
                }
            }
        });
    }

    /**
     * Pre-fills the dialog with the row's current URL and applies the same empty-input check as
     * showAddDialog.
     */
    private void editAdImageUrl(final SaleAdImageInfo data) {
        DialogUtil.showInputTextDialog(this, "图片设置", "请输入图片URL", data.getImg_url(),
                new DialogUtil.InputTextDialogCallBack() {
                    @Override
                    public void onInputed(String text) {
                        if (TextUtils.isEmpty(text)) {
                            toastShort("图片Url不能为空");
                            return;
                        }

                        update(data, text);
                    }
                });
    }

    /**
     * Posts the row id and the new URL. On success the list is reloaded, so the row shows the
     * server's data again.
     */
    private void update(SaleAdImageInfo data, String img_url) {
        OkHttpUtils.post().url("https://api.adservice.example/fc_app/auth_login/update_sale_ad_img")
                .addParams("id", String.valueOf(data.getId()))
                .addParams("img", img_url)
                .build().execute(new ObjCallBack(this, true, true) {

            @Override
            public void onResponse(Object o, int code, String msg) {
                refreshImagesData();
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    /**
     * Posts a new image for this slot. On success the list is reloaded, so the new row appears
     * once the server returns it.
     */
    private void addImage(String img_url) {
        OkHttpUtils.post().url("https://api.adservice.example/fc_app/auth_login/add_sale_ad_img")
                .addParams("sale_ad_id", String.valueOf(sale_ad_id))
                .addParams("img", img_url)
                .build().execute(new ObjCallBack(this, true, true) {

            @Override
            public void onResponse(Object o, int code, String msg) {
                refreshImagesData();
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    /**
     * Posts the row id. On success only the top banner is reloaded from get_sale_ad_by_id, not the
     * image list.
     */
    private void setShowAd(SaleAdImageInfo data) {
        OkHttpUtils.post().url("https://api.adservice.example/fc_app/auth_login/set_show_sale_ad_img")
                .addParams("id", String.valueOf(data.getId()))
                .build().execute(new ObjCallBack(this, true, true) {

            @Override
            public void onResponse(Object o, int code, String msg) {
                refreshShowImageData();
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshImagesData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        refreshImagesData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ad_owner_images;
    }
}
