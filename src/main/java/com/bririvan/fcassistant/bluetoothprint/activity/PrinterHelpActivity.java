/*
 * A help screen that builds its content in code: initView clears a vertical LinearLayout and
 * appends titles, descriptions, images and shop links in display order. Each add helper creates
 * one view with fixed sizes in dip2px units and full-width layout params. A shop link opens the
 * product page in the Taobao client when the package is found, and otherwise in the in-app
 * WebViewActivity.
 */
package com.bririvan.fcassistant.bluetoothprint.activity;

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
import com.bririvan.fcassistant.util.WXUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PrinterHelpActivity extends BaseTitleActivity {

    /**
     * Package name used both to detect the installed client and to target its detail activity.
     */
    private static final String TAOBAO_PACKAGE_NAME = "com.taobao.taobao";

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    private static final String TAOBAO_SHOP_PAPER_URL="https://shop.example/item.htm?id=100000000002";
    private static final String TAOBAO_SHOP_PRINT_URL="https://shop.example/item.htm?id=100000000001";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_printer_help;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("帮助文档");

        // Clearing first keeps the questions from appearing twice if initView runs again on the
        // same layout.
        ll_content.removeAllViews();

        // Views appear in the order of these calls, so an image added before its title shows above
        // it.
        addImage(R.drawable.printer);
        addTitle("问题一：没有打印机怎么办？");
        addDesc("请在淘宝上搜索店铺“示例店铺”，在我们的店铺中购买58mm蓝牙热敏打印机，或者点击以下链接进入店铺");
        addShopLink("点击这里去购买蓝牙打印机",TAOBAO_SHOP_PRINT_URL);
        addShopLink("点击这里购买打印纸",TAOBAO_SHOP_PAPER_URL);

        addImage(R.drawable.search_shop);
        addTitle("问题二：不买你们的打印机可以吗？");
        addDesc("可以，市面上很多类似的58mm蓝牙热敏打印机理论上是可以使用的，但不乏有些例外情况，我们也没有一一做过测试，为避免您购买后无法使用，请在我们的店铺中购买我们测试过的产品。基本不赚钱，交个朋友！");

        addTitle("问题三：怎么扫描不到打印机？");
        addDesc("首先需要打开打印机电源，只有开机状态的打印机才能被扫描到，其次要打开手机的蓝牙开关，或者在提示允许使用蓝牙时，选择“允许”，只有打开手机蓝牙才能扫描蓝牙设备");
        addImage(R.drawable.bluetooth_swich);

        addTitle("问题四：扫描出来多个设备哪个才是打印机？");
        addDesc("便携式蓝牙打印机的名称一般以“MPT”开头，如“MPT-Ⅱ”，如下图所示");
        addImage(R.drawable.printer_name);

        addTitle("问题五：蓝牙配对的密码是多少？");
        addDesc("密码一般是“0000”");
        addImage(R.drawable.printer_password);

    }

    /**
     * Builds an underlined blue link like addShopLink, but a tap sends a WeChat mini-program
     * launch request for the release build, using the app id from WXUtil.
     */
    private void addWXLaunchMini(String text){
        int padding = dip2px(12);
        int padding_bottom = dip2px(15);

        TextView tv = new TextView(this);
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv.getPaint().setAntiAlias(true);//抗锯齿
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(Color.BLUE);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(padding,0,padding,padding_bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appId = WXUtil.getWeixinAppId();
                IWXAPI api = WXAPIFactory.createWXAPI(PrinterHelpActivity.this, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });
        ll_content.addView(tv,layoutParams);
    }

    /**
     * url is final because the click listener captures it. Styling matches the other links: 14sp,
     * blue, underlined, with dip2px(12) side padding and dip2px(15) bottom padding.
     */
    private void addShopLink(String text,final String url){
        int padding = dip2px(12);
        int padding_bottom = dip2px(15);

        TextView tv = new TextView(this);
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv.getPaint().setAntiAlias(true);//抗锯齿
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(Color.BLUE);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(padding,0,padding,padding_bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTaobaoShopping(url);
            }
        });
        ll_content.addView(tv,layoutParams);
    }

    /**
     * With adjustViewBounds, a match-parent width and a wrap-content height, the view's height
     * follows the drawable's aspect ratio at the available width. The 25dp side margins narrow
     * that width.
     */
    private void addImage(int imgId){
        int margin = dip2px(25);
        ImageView iv = new ImageView(this);
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(imgId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        ll_content.addView(iv,layoutParams);
    }

    /**
     * Grey body text with no top padding, so it sits directly under the title above it.
     */
    private void addDesc(String str){
        int padding = dip2px(12);
        int padding_bottom = dip2px(15);

        TextView tv = new TextView(this);
        tv.setText(str);
        tv.setTextSize(14);
        tv.setTextColor(0xff999999);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(padding,0,padding,padding_bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_content.addView(tv,layoutParams);
    }

    /**
     * Uses 18sp and pads top and bottom equally, which sets each question apart from the content
     * before it.
     */
    private void addTitle(String title){
        int padding = dip2px(12);
        int padding_top_bottom = dip2px(15);

        TextView tv = new TextView(this);
        tv.setText(title);
        tv.setTextSize(18);
        tv.setTextColor(0xff212325);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(padding,padding_top_bottom,padding,padding_top_bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_content.addView(tv,layoutParams);
    }

    /**
     * 打开淘宝商品页，未安装淘宝客户端时用内置网页打开
     *
     */
    private void openTaobaoShopping(String url) {
        // When the client is present, an explicit intent names the detail activity inside the
        // Taobao package and passes the shop URL as its data.
        if (isTaobaoAvilible()) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);// 商品链接
            intent.setData(content_url);
            intent.setClassName(TAOBAO_PACKAGE_NAME,
                    "com.taobao.tao.detail.activity.DetailActivity");
            this.startActivity(intent);
        } else {
            // Fallback path: WebViewActivity reads the page address from the "url" extra.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url",url);
            this.startActivity(intent);
        }
    }

    /**
     * 检测淘宝客户端是否安装
     */
    private boolean isTaobaoAvilible() {
        // getApplicationInfo returns when the package manager knows the package and throws
        // NameNotFoundException when it does not. The empty catch turns that exception into false.
        PackageManager pm = getPackageManager();
        try {
            pm.getApplicationInfo(TAOBAO_PACKAGE_NAME,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

}
