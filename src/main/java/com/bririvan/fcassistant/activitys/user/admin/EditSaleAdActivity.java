/*
 * Edits one sale ad, chosen by the ad_id extra. refreshData fetches the ad and fills the image,
 * the text fields and two switches. update posts one key and value for that id, then refreshes on
 * both success and failure, so the screen is reloaded from the server instead of keeping the local
 * edit. Switch toggles and the name, image and mini-program ID dialogs all go through update. Two
 * other rows open the image review screen for the same id or launch the stored mini program.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.SaleAdInfo;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.ImageUtils;
import com.bririvan.fcassistant.util.UIUtil;
import com.bririvan.fcassistant.util.WXUtil;
import com.kyleduo.switchbutton.SwitchButton;

public class EditSaleAdActivity extends BaseTitleActivity {

    /**
     * Defaults to 0 when the extra is absent; every request sends it as the id parameter.
     */
    private int ad_id;
    /**
     * These fields hold the values from the last refreshData and give the edit dialogs their
     * initial text.
     */
    private String ad_img;
    private String ad_name;
    private String ad_xcx_id;
    private String ad_xcx_path;
    private boolean is_show_sale_ad;
    private boolean is_show_tt_ad;

    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.tv_img)
    TextView tv_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_xcx_id)
    TextView tv_xcx_id;
    @BindView(R.id.sb_show_sale_ad)
    SwitchButton sb_show_sale_ad;
    @BindView(R.id.sb_show_tt_ad)
    SwitchButton sb_show_tt_ad;
    @BindView(R.id.rl_ad_content2)
    RelativeLayout rl_ad_content2;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_sale_ad;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // refreshData sends ad_id, so it has to be set here before initData or initView asks for a
        // refresh.
        ad_id = getIntent().getIntExtra("ad_id", 0);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("广告配置");
        //处理尺寸
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_ad_content2.getLayoutParams();
        // Makes a 600:150 (4:1) box across the screen width minus 20dp; for example, a 1080px
        // screen where 20dp is 60px gives (1020 / 600) * 150 = 255px of height.
        layoutParams.height = (int) (((App.getScreenWidth() - UIUtil.dip2px(20.0F)) / 600f) * 150);
        refreshData();
        sb_show_sale_ad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isEnabled is false only while refreshData applies server values, so those
                // programmatic setChecked calls do not post an update that would start another
                // refresh.
                if (buttonView.isEnabled()) {
                    // The server field takes the strings "1" or "0" rather than a boolean.
                    update("is_show_sale_ad", isChecked ? "1" : "0");
                }
            }
        });
        sb_show_tt_ad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isEnabled()) {
                    update("is_show_tt_ad", isChecked ? "1" : "0");
                }
            }
        });
    }

    /**
     * Sends only the changed field plus id; because both outcomes call refreshData, the switches
     * and text return to the server state when a write fails.
     */
    private void update(String key, String value) {
        OkHttpUtils.post().addParams("id", String.valueOf(ad_id))
                .addParams(key, value)
                .url("https://api.server.example/fc_app/auth_login/admin_set_sale_ad_info")
                .build()
                .execute(new ObjCallBack(this, true, true) {
                    @Override
                    public void onResponse(Object json, int id, String error) {
                        refreshData();
                    }

                    @Override
                    public void onError(HttpError error) {
                        refreshData();
                    }
                });
    }

    private void refreshData() {
        OkHttpUtils.get().url("https://api.server.example/fc_app/common/get_sale_ad_by_id")
                .addParams("id", String.valueOf(ad_id))
                .build()
                .execute(new ObjCallBack<SaleAdInfo>(this, true, true) {
                    @Override
                    public void onResponse(SaleAdInfo saleAdInfo, int id, String error) {
                        // A null result leaves every cached field and view as it was.
                        if (saleAdInfo != null) {
                            ad_img = saleAdInfo.getAd_img();
                            ad_name = saleAdInfo.getAd_name();
                            ad_xcx_id = saleAdInfo.getAd_xcx_id();
                            is_show_sale_ad = saleAdInfo.isIs_show_sale_ad();
                            is_show_tt_ad = saleAdInfo.isIs_show_tt_ad();
                            ImageUtils.loadImg(EditSaleAdActivity.this, ad_img, iv_ad);
                            tv_name.setText(ad_name);
                            tv_img.setText(ad_img);
                            tv_xcx_id.setText(ad_xcx_id);
                            //Disable the switches while the loaded state is applied
                            sb_show_sale_ad.setEnabled(false);
                            sb_show_tt_ad.setEnabled(false);
                            sb_show_sale_ad.setChecked(is_show_sale_ad);
                            sb_show_tt_ad.setChecked(is_show_tt_ad);
                            //Enable the switches again
                            sb_show_sale_ad.setEnabled(true);
                            sb_show_tt_ad.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }

    @OnClick(R.id.ll_shenhe)
    void ll_shenhe() {
        Intent intent = new Intent(this, SaleImageShenHeActivity.class);
        // The review screen receives the id under the key sale_ad_id, not ad_id.
        intent.putExtra("sale_ad_id", ad_id);
        startActivity(intent);
    }

    /**
     * ad_xcx_id is the value stored by the last refreshData, so a click before the first response
     * passes whatever the field holds then.
     */
    @OnClick(R.id.rl_ad_content2)
    void onClickAd() {
        // 跳转小程序到来源
        WXUtil.openMiniProgram(this, ad_xcx_id, ad_xcx_path);
    }

    @OnClick(R.id.ll_name)
    void ll_name() {
        // The dialog starts with the cached ad_name; an empty entry shows a toast and sends
        // nothing, otherwise the name is posted and the screen reloads.
        DialogUtil.showInputTextDialog(this, "名称设置", "请输入名称", ad_name, new DialogUtil.InputTextDialogCallBack() {
            @Override
            public void onInputed(String content) {
                if (TextUtils.isEmpty(content)) {
                    toastShort("名称不能为空");
                } else {
                    update("ad_name", content);
                }
            }
        });
    }

    @OnClick(R.id.ll_img)
    void ll_img() {
        // Same flow for the image URL; the reload after update also calls ImageUtils.loadImg, so
        // iv_ad shows the new URL.
        DialogUtil.showInputTextDialog(this, "图片设置", "请输入图片URL", ad_img, new DialogUtil.InputTextDialogCallBack() {
            @Override
            public void onInputed(String content) {
                if (TextUtils.isEmpty(content)) {
                    toastShort("图片Url不能为空");
                } else {
                    update("ad_img", content);
                }
            }
        });
    }

    @OnClick(R.id.ll_xcx_id)
    void ll_xcx_id() {
        // Same flow for the mini-program ID, which onClickAd uses once a refresh has stored it.
        DialogUtil.showInputTextDialog(this, "小程序ID设置", "请输入小程序原始ID", ad_xcx_id,
                new DialogUtil.InputTextDialogCallBack() {
                    @Override
                    public void onInputed(String content) {
                        if (TextUtils.isEmpty(content)) {
                            toastShort("小程序原始ID不能为空");
                        } else {
                            update("ad_xcx_id", content);
                        }
                    }
                });
    }
}
