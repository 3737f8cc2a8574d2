/*
 * Configures the one-tap phone-number login page in full-screen portrait form, working on the auth
 * helper and activity fields held by the base class. configAuthPage first registers a listener for
 * the helper's UI event codes. It then clears previously registered custom views and XML configs,
 * adds a switch-to-password-login view and a cancel button for the privacy confirmation dialog,
 * and passes an AuthUIConfig sized from the current screen dimensions. The dialog button's width
 * and height reuse the constants that size the custom cancel button. Closing events both quit the
 * login page and finish the hosting activity.
 */
package com.bririvan.fcassistant.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imcustomer.message.LoginActivity;
import com.bririvan.fcassistant.util.UIUtil;
import com.mobile.auth.gatewayauth.ActivityResultListener;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FullPortConfig extends BaseUIConfig {

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        super(activity, phoneNumberAuthHelper);
    }

    /**
     * The three button constants are in dp; initCancelView converts them with UIUtil.dip2px, while
     * the dialog button setters receive the width and height as plain values.
     */
    private static final int ALERT_BTN_WIDTH_DP = 100;  //pop弹窗取消按钮的宽度，非必须
    private static final int ALERT_BTN_HEIGTH_DP = 40;  //pop弹窗取消按钮的高度，非必须
    private static final int ALERT_BTN_MARGIN_DP = 20;  //pop弹窗取消按钮边距，非必须

    /**
     * Log tag shared by every message in the listeners below.
     */
    private final String TAG = "全屏竖屏样式";

    @Override
    public void configAuthPage() {
        // The SDK reports the event code in s and its extra data as a JSON string in s1. An empty
        // s1 leaves jsonObj null, while unparseable text falls back to an empty JSONObject whose
        // opt lookups return false or an empty string.
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String s, Context context, String s1) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = TextUtils.isEmpty(s1) ? null : new JSONObject(s1);
                } catch (JSONException e) {
                    jsonObj = new JSONObject();
                }
                switch (s) {
                    //点击授权页默认返回按钮
                    case "700000":
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        // The host activity is finished along with the auth page, so the back
                        // action leaves both instead of returning to the host.
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    //点击授权页默认切换其他登录方式
                    case "700001":
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        break;
                    //点击登录按钮事件
                    case "700002":
                        // Only the unchecked state needs handling here; the toast tells the user
                        // why nothing happened.
                        if (!jsonObj.optBoolean("isChecked")) {
                            Toast.makeText(mContext, "同意服务条款才可以登录", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    //点击checkbox事件
                    case "700003":
                        Log.e(TAG, "checkbox状态变为" + jsonObj.optBoolean("isChecked"));
                        break;
                    //点击协议富文本文字
                    case "700004":
                        Log.e(TAG, "点击协议，name: " + jsonObj.optString("name")
                                + ", url: " + jsonObj.optString("url"));
                        break;
                    //用户调用userControlAuthPageCancel后使用左上角返回按钮，返回交由sdk接入方控制
                    case "700010":
                        Log.e(TAG, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                        // Codes 700010 and 700011 close the page the same way as the default back
                        // button, for the top-left button and the hardware back key respectively.
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    //用户调用userControlAuthPageCancel后使用物理返回键返回，返回交由sdk接入方控制
                    case "700011":
                        Log.e(TAG, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    default:
                        break;
                }
            }
        });

        // Clearing all four kinds of registrations first stops a repeated configAuthPage call from
        // adding the "switch_msg" and "cancel_dialog" views twice.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removePrivacyAuthRegisterViewConfig();
        mAuthHelper.removePrivacyRegisterXmlConfig();

        // Two Drawable instances are loaded from the same selector, so the login button and the
        // dialog button do not share one object.
        Drawable logBtnBackgroundDrawable = mActivity.getDrawable(R.drawable.bt_selector);
        Drawable alertBtnDrawable = mActivity.getDrawable(R.drawable.bt_selector);
//-------------------------授权页自定义view开发者可以按需选择添加---------------------------------

        //切换到账号密码登录
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(350))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    // Starts LoginActivity with request code 1002 and then closes the one-tap
                    // page. The result comes back through the ActivityResultListener registered
                    // below.
                    @Override
                    public void onClick(Context context) {
                        Toast.makeText(mContext, "切换到账号密码登录页面", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mActivity,
                                LoginActivity.class);
                        mActivity.startActivityForResult(intent,1002);
                        mAuthHelper.quitLoginPage();
                    }
                }).build());

        // Acts only on request code 1002 from the switch view with result code 1. Any other result
        // is just logged.
        mAuthHelper.setActivityResultListener(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestcode, int resultcode, Intent data) {
                Log.i(TAG, "requestcode=" + requestcode + ";resultcode=" + resultcode + ";data=" + data);
                if (requestcode == 1002 && resultcode == 1) {
                    mAuthHelper.quitLoginPage();
                }

            }
        });

        //添加协议确认弹窗自定义取消按钮
        mAuthHelper.addPrivacyAuthRegistViewConfig("cancel_dialog", new AuthRegisterViewConfig.Builder()
                .setView(initCancelView())
                .setRootViewId(2)
                .setCustomInterface(new CustomInterface() {
                    // Declining hides only the confirmation dialog; the auth page itself stays
                    // open.
                    @Override
                    public void onClick(Context context) {
                        //拒绝协议时，隐藏协议确认弹窗
                        mAuthHelper.quitPrivacyPage();
                    }
                }).build());
        // On API level 26 the page takes the orientation of the activity behind it instead of
        // forcing sensor portrait. The same value feeds both updateScreenSize and
        // setScreenOrientation, so the dialog sizes match the orientation actually used.
        int orientation;
        if (Build.VERSION.SDK_INT == 26) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        updateScreenSize(orientation);
        // The dialog covers half the screen height and three quarters of its width in dp. For
        // example, a 360 x 760 dp screen gives a dialog 270 wide and 380 high.
        int privacyAlertHeight = (int) (mScreenHeightDp / 2.0f);
        int privacyAlertWidth = (int) (mScreenWidthDp * 3 / 4.0f);
        // setPrivacyAlertIsNeedShow(true) makes an unchecked login tap open the confirmation
        // dialog, where the custom cancel view and the "同意并继续" button appear. Auto-login after
        // agreeing takes effect only together with that flag. Corner radii must be an array of
        // exactly four values.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setPrivacyBefore("阅读同意")
                .setAppPrivacyOne("《用户服务协议》", "https://www.sample-vendor.example/yszc/fc_yhfwxy.html")
                .setAppPrivacyTwo("《隐私政策》", "https://www.sample-vendor.example/yszc/fc_yszc2.html")
                .setAppPrivacyColor(Color.BLACK, ContextCompat.getColor(mActivity,R.color.color_zhuti))
                .setPrivacyOneColor(ContextCompat.getColor(mActivity,R.color.color_zhuti))
                .setPrivacyTwoColor(ContextCompat.getColor(mActivity,R.color.color_zhuti))
                .setPrivacyThreeColor(ContextCompat.getColor(mActivity,R.color.color_zhuti))
                .setPrivacyOperatorColor(ContextCompat.getColor(mActivity,R.color.color_zhuti))//运营商协议名称高亮字体处
                .setCheckedImgDrawable(ContextCompat.getDrawable(mActivity, R.drawable.checked))//隐私条款CheckBox背景图片
                .setUncheckedImgDrawable(ContextCompat.getDrawable(mActivity, R.drawable.uncheck))//隐私条款unCheckBox背景图片
                .setVendorPrivacyPrefix("《")//协议名称增加的前缀符号
                .setVendorPrivacySuffix("》")//协议名称增加的后缀符号
                .setSwitchAccHidden(true) //隐藏切换账号
                .setLogBtnToastHidden(true)//一键登录按钮未勾选隐私条款时，off：显示toast，on：显示协议确认弹窗
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavReturnImgDrawable(ContextCompat.getDrawable(mActivity, R.drawable.close_grey))
                .setNavText("")
                .setStatusBarColor(Color.parseColor("#ffffff"))
                .setWebViewStatusBarColor(Color.parseColor("#026ED2"))
                .setWebHiddeProgress(true)
                .setProtocolNameTypeface(Typeface.SANS_SERIF)
                .protocolNameUseUnderLine(true)
                .privacyAlertProtocolNameUseUnderLine(true)
                .setLightColor(true)
                .setBottomNavColor(Color.TRANSPARENT)
                .setWebNavTextSizeDp(20)
                .setAuthPageActIn("in_activity", "out_activity") //授权页activity进场动画
                .setAuthPageActOut("in_activity", "out_activity") //授权页activity退场动画
                .setProtocolShakePath("protocol_shake")//一键登录协议置灰时控件抖动动画
                .setCheckBoxShakePath("protocol_shake")//勾选框置灰时控件抖动动画
                .setPageBackgroundPath("page_background_color")//设置背景图片，背景图片放在assets文件夹下，绝对路径如“assets/qqserver.png”
                .setLogoImgPath("mytel_app_launcher")//自定义logo图片路径，绝对路径如“assets/qqserver.png”
                .setScreenOrientation(orientation)
                .setLogBtnBackgroundDrawable(logBtnBackgroundDrawable)

                .setPrivacyAlertIsNeedShow(true) //弹窗默认不展示
                .setPrivacyAlertIsNeedAutoLogin(true) //默认false，只有isPrivacyAlertIsNeedShow为true时
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertMaskAlpha(0.5f)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertWidth(privacyAlertWidth)
                .setPrivacyAlertHeight(privacyAlertHeight)
                .setPrivacyAlertCornerRadiusArray(new int[]{10, 10, 10, 10})//四角度数，左上，右上，右下，左下，必须是4个值
                .setPrivacyAlertTitleTextSize(16)
                .setPrivacyAlertTitleColor(Color.BLACK)
                .setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertContentColor(ContextCompat.getColor(mActivity,R.color.color_zhuti))
                .setPrivacyAlertCloseBtnShow(false) //关闭按钮显示在标题右，弹窗垂直居中。true：默认显示关闭按钮；false隐藏关闭按钮
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertContentVerticalMargin(20)
                .setPrivacyAlertBtnTextColor(Color.WHITE)//默认白色，也可以根据背景色自定义
                .setPrivacyAlertBtnBackgroundImgDrawable(alertBtnDrawable)
                .setPrivacyAlertBtnContent("同意并继续")
                .setPrivacyAlertBtnGrivaty(new int[]{12, 11})
                .setPrivacyAlertBtnHorizontalMargin(UIUtil.dip2px(20))
                .setPrivacyAlertBtnVerticalMargin(UIUtil.dip2px(20))
                .setPrivacyAlertBtnHeigth(ALERT_BTN_HEIGTH_DP)
                .setPrivacyAlertBtnWidth(ALERT_BTN_WIDTH_DP)
                .setPrivacyAlertEntryAnimation("in_activity")   // 设置协议弹窗显示动画
                .setPrivacyAlertExitAnimation("out_activity")    // 设置协议弹窗隐藏动画
                .setProtocolAction("com.bririvan.fcassistant.WEB")
                .create());

    }

    /**
     * 自定义取消按钮
     */
    protected View initCancelView(){
        // Builds a plain TextView as the dialog's cancel button. Its size comes from the same dp
        // constants as the dialog's own button, converted to pixels.
        TextView textView = new TextView(mActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                UIUtil.dip2px(ALERT_BTN_WIDTH_DP),UIUtil.dip2px(ALERT_BTN_HEIGTH_DP));
        // The 20 dp left and bottom margins, together with the bottom and left alignment rules,
        // pin the button to the bottom-left corner. These are RelativeLayout params, so the rules
        // take effect only inside a RelativeLayout parent.
        lp.setMargins(UIUtil.dip2px(ALERT_BTN_MARGIN_DP), 0, 0, UIUtil.dip2px(ALERT_BTN_MARGIN_DP));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        textView.setText("取消");
        textView.setTextColor(Color.parseColor("#8a8a8a"));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bt_line_bg);
        // The text size is in sp, so it scales with the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setLayoutParams(lp);
        return textView;
    }
}
