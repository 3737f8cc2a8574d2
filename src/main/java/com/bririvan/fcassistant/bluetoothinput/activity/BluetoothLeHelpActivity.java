/*
 * Help screen built at runtime: initView clears ll_content and then appends images, headings,
 * descriptions and a shop link, and the order of those calls is the order on screen. Tapping the
 * link opens the URL in the Taobao app through an explicit component when the app is installed, or
 * otherwise in WebViewActivity with the URL in the "url" extra.
 */
package com.bririvan.fcassistant.bluetoothinput.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.base.BaseTitleActivity;

/**
 * 帮助
 */
public class BluetoothLeHelpActivity extends BaseTitleActivity {
    /**
     * Package-private so BluetoothLeHelpActivity_ViewBinding can assign it from the inflated
     * layout.
     */
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    protected int getContentViewId() {
        return R.layout.activity_printer_help;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("蓝牙卷尺帮助文档");
        // Cleared first so a repeated initView does not duplicate the entries.
        ll_content.removeAllViews();
        addImage(R.drawable.juanchi);
        addTitle("问题一：没有蓝牙卷尺怎么办？");
        addDesc("请在淘宝上搜索店铺“木材助手”，在我们的店铺中购买迈测DT20蓝牙卷尺测距仪，或者点击以下链接进入店铺");
        addShopLink("点击这里去购买蓝牙卷尺", TAOBAO_SHOP_JUANCHI_URL);

        addImage(R.drawable.search_shop);
        addTitle("问题二：不买你们的蓝牙卷尺测距仪可以吗？");
        addDesc("可以，只需在淘宝中搜索并购买迈测DT20蓝牙卷尺测距仪即可，网上价格是透明的，注意一定要购买迈测DT20蓝牙版，否则无法使用。");

        addTitle("问题三：怎么扫描不到设备？");
        addDesc("首先需要打开卷尺电源，长按如下图所示的按钮打开设备蓝牙，只有开机状态并且打开了蓝牙的卷尺才能被扫描到，其次要打开手机的蓝牙开关，或者在提示允许使用蓝牙时，选择“允许”，只有打开手机蓝牙才能扫描蓝牙设备");

        addImage(R.drawable.open_lanya);
        addTitle("问题四：扫描出来多个设备哪个才是蓝牙卷尺？");
        addDesc("迈测DT20蓝牙卷尺的名称一般以“DT20”开头，如下图所示");
        addImage(R.drawable.juanchi_name);



    }

    private static final String TAOBAO_SHOP_JUANCHI_URL = "https://shop.example/item.htm?id=1000001";



    private void addShopLink(String text, final String url) {
        // Padding is 12dp at the sides and 15dp below, with none above.
        int padding = dip2px(12);
        int paddingBottom = dip2px(15);
        TextView tv = new TextView(this);
        // setFlags replaces every paint flag, so anti-aliasing has to be set again afterwards.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv.getPaint().setAntiAlias(true);//抗锯齿
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(Color.BLUE);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(padding, 0, padding, paddingBottom);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTaobaoShopping(url);
            }
        });
        ll_content.addView(tv, params);

    }

    private void addImage(int resImageId) {
        // Full width minus 25dp margins on each side. adjustViewBounds lets the wrap_content
        // height follow the image's aspect ratio, while FIT_XY fills those bounds.
        int padding = dip2px(25);
        ImageView iv = new ImageView(this);
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(resImageId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = padding;
        params.rightMargin = padding;
        ll_content.addView(iv, params);

    }

    private void addDesc(String desc) {
        int padding = dip2px(12);
        int paddingBottom = dip2px(15);
        TextView tv = new TextView(this);
        tv.setText(desc);
        tv.setTextSize(14);
        // Opaque grey for descriptions, lighter than the near-black headings.
        tv.setTextColor(0xFF999999);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(padding, 0, padding, paddingBottom);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_content.addView(tv, params);

    }

    private void addTitle(String title) {
        int padding = dip2px(12);
        int paddingBottom = dip2px(15);
        TextView tv = new TextView(this);
        tv.setText(title);
        tv.setTextSize(18);
        tv.setTextColor(0xFF212325);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // Arguments are left, top, right, bottom, so a heading gets 15dp above and 12dp below,
        // with 12dp left and 15dp right.
        tv.setPadding(padding, paddingBottom, paddingBottom, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_content.addView(tv, params);
    }

    /**
     * Used both for the installed check and for the explicit component in openTaobaoShopping.
     */
    private static final String TAOBAO_PACKAGE_NAME = "com.taobao.taobao";

    private void openTaobaoShopping(String url) {
        if (isTaobaoAvilible()) {
            Intent intent2 = new Intent();
            intent2.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent2.setData(content_url);
            // Targets a named activity in the Taobao package instead of letting the system choose
            // a handler for the VIEW intent.
            intent2.setClassName(TAOBAO_PACKAGE_NAME, "com.taobao.tao.detail.activity.DetailActivity");
            startActivity(intent2);
        }else {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url",url);
            startActivity(intent);
        }
    }

    private boolean isTaobaoAvilible() {
        PackageManager packageManager = getPackageManager();
        // 查询淘宝客户端是否已安装
        try {
            // Throws NameNotFoundException when the package is unknown. GET_UNINSTALLED_PACKAGES
            // also matches a package uninstalled with its data kept.
            packageManager.getApplicationInfo(TAOBAO_PACKAGE_NAME, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
