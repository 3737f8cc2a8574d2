/*
 * Wraps the WeChat open SDK to share a web page, open mini programs and start a login request. All
 * of these use an app id read from the application's manifest meta-data and cached in a static
 * field. Sharing sets the `IS_SHARE` preference flag to true and `loginByWX` sets it to false;
 * `wxLogin` leaves it unchanged.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bririvan.fcassistant.App;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtil {

    /**
     * Cached only after a successful meta-data read. It stays null if that lookup fails, so the
     * next call tries again.
     */
    private static String weixin_app_id;

    public final static String MINIPROGRAM_YUANSHI_ID = "YOUR_MINIPROGRAM_ID";


    /**
     * These values are passed unchanged as `req.scene` by callers of `share2WX`.
     */
    public final static int WX_SHARE_FLAG_WECHAT = 0;
    public final static int WX_SHARE_FLAG_WECHATFAVORITE = 1;
    public static final String IS_SHARE = "wx_is_share";



    /***
     * 分享到微信
     * @param context
     */
    public static void share2WX(Context context, String title, String description, String url, Bitmap bitmap, int flag) {
        // The flag is set before the install check, so it is true even when WeChat is missing and
        // nothing is sent.
        SpTools.setBoolean(IS_SHARE, true);
        IWXAPI api1 = WXAPIFactory.createWXAPI(context, getWeixinAppId(), true);
        api1.registerApp(getWeixinAppId());
        if (api1.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;//设置网页消息的标题
            //设置网页消息的描述
            msg.description = description;
            //设置网页消息的缩略图
            msg.setThumbImage(bitmap);
            //创建请求消息
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as this request's transaction tag.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag;
            //发送
            api1.sendReq(req);
        } else {
            // The caller gets no return value or callback telling it that nothing was shared.
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public static void loginByWX(Context context) {
        // Only resets the share flag; nothing is sent to WeChat.
        SpTools.setBoolean(IS_SHARE, false);
    }

    public static String getWeixinAppId() {
        // Once a non-empty id is cached, the package manager is not queried again.
        if (!TextUtils.isEmpty(weixin_app_id)) {
            return weixin_app_id;
        }
        ApplicationInfo info = null;
        String key = "weixin_app_id";
        try {
            info = App.app.getPackageManager().getApplicationInfo(
                    App.app.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != info) {
            // Reads the "weixin_app_id" entry from the application's meta-data bundle.
            weixin_app_id = info.metaData.getString(key);
            return weixin_app_id;
        }
        // Null when the package info lookup failed, and that null is then passed on to the SDK
        // calls.
        return null;
    }


    public static void openAboutUsMiniProgram(Activity context) {
        // Unlike sharing and login, this does not call `registerApp` and uses the two-argument
        // `createWXAPI`.
        IWXAPI api = WXAPIFactory.createWXAPI(context, getWeixinAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MINIPROGRAM_YUANSHI_ID; // 填小程序原始id
        req.path = "pages/aboutus/aboutus";////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    public static void openMiniProgram(FragmentActivity activity, String miniProgramId, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, getWeixinAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId; // 填小程序原始id
        if (!TextUtils.isEmpty(path)) {
            req.path = path;////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 微信登录
     *
     * @param activity
     */
    public static void wxLogin(FragmentActivity activity) {

        IWXAPI api = WXAPIFactory.createWXAPI(activity, getWeixinAppId(), true);
        //将appid注册到微信中
        api.registerApp(getWeixinAppId());

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Each login request gets a new UUID string as its state value.
        req.state = UUIDUtil.getUUIDStr();
        api.sendReq(req);
    }
}
