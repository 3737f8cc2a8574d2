/*
 * Starts the app's third-party SDKs early, in one pass: initApp runs the ad, push with instant
 * messaging, analytics, crash reporting, speech, cloud object storage and ad-mediation setup in a
 * fixed order, each in its own static helper. The only state kept is the static cosXmlService.
 * initApp builds it, and getCosXmlService hands it out, building it on demand if initApp has not
 * run yet. Every method is static and takes the same Context, so the class is never instantiated.
 */
package com.bririvan.fcassistant.util;

import android.content.Context;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.bririvan.fcassistant.ad.toutiao.TTAdManagerHolder;
import com.bririvan.fcassistant.imcustomer.CustomMessageTypeParser;
import com.bririvan.fcassistant.imcustomer.MyImageLoadHelper;
import com.bririvan.fcassistant.imcustomer.SessionHelper;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.qcloud.MySessionCredentialProvider;
import com.bririvan.fcassistant.xfutils.SpeechSynthesizerUtil;
import com.huawei.hms.ads.HwAds;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.umeng.commonsdk.UMConfigure;

import java.text.SimpleDateFormat;

/**
 * @Description:用于SDK需要早一点初始化的
 */
public class AppIniter {

    static interface InitGroMoreCallback{

        void onFinish();
    }

    /**
     * Runs the initializers one after another. Only the crash-reporting step catches exceptions,
     * so a throw from any other step stops the steps after it.
     */
    public static void initApp(Context context){

        initHWAd(context);
        initJpush(context);
        initUm(context);
        initBugly(context);
        initSpeech(context);
        initCosXmlService(context);
        initGroMoreSDK(context);
    }

    public static void initSpeech(Context context) {
        // initSpeech sets the synthesizer up with the context first. getInstance is then called
        // only to create the shared instance eagerly, and its return value is dropped.
        SpeechSynthesizerUtil.initSpeech(context);
        SpeechSynthesizerUtil.getInstance();
    }

    /**
     * Lazy accessor: returns the service built by initApp, or builds it now with the given context
     * if the field is still null.
     */
    public static CosXmlSimpleService getCosXmlService(Context context) {
        if (cosXmlService == null) {
            initCosXmlService(context);
        }
        return cosXmlService;
    }

    private static CosXmlSimpleService cosXmlService;
    /**
     * Builds an HTTPS client for the ap-chengdu region, with credentials supplied by
     * MySessionCredentialProvider, and overwrites cosXmlService. Calling it again replaces the
     * shared instance.
     */
    private static void initCosXmlService(Context context) {

        //创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig configuration = new CosXmlServiceConfig.Builder()
                .setRegion("ap-chengdu")
                .isHttps(true) //使用 https 请求, 默认 http 请求
                .builder();
        //初始化秘钥
        MySessionCredentialProvider credentialProvider = new MySessionCredentialProvider();
        cosXmlService = new CosXmlSimpleService(context, configuration, credentialProvider);
    }

    private static void initGroMoreSDK(Context context) {
        // Logs the start timestamp under the TTAdSdkTime tag before handing off to
        // TTAdManagerHolder, so the start of ad SDK setup can be located in the log.
        Log.d("TTAdSdkTime", "initTTAdSdk 开始 : " +DateUtil.getTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS")));
        TTAdManagerHolder.init(context);
    }

    private static void initBugly(Context context) {
        try{
            // The false argument turns the SDK's debug mode off. Any exception is printed and
            // swallowed so that a crash-reporting failure does not abort initApp.
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void initUm(Context context) {
        // The channel comes from Utils.getUmengChannel, the same value initJpush passes to JPush,
        // so both SDKs report one channel. The last argument (push secret) is null.
        UMConfigure.init(context,"YOUR_UMENG_APP_KEY",Utils.getUmengChannel(),UMConfigure.DEVICE_TYPE_PHONE,null);
    }

    private static void initHWAd(Context context) {
        HwAds.init(context);
    }

    private static void initJpush(Context context) {
        JCollectionAuth.setAuth(context,true);//允许被收集
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        JPushInterface.setChannel(context,Utils.getUmengChannel());//设置应用渠道
        JPushInterface.requestPermission(context);//请求权限
        // Instant-messaging setup rides along with push: the kit is initialized before
        // SessionHelper, and before the custom message parser and image loader are registered on
        // it.
        IMUiKit.init(context);
        SessionHelper.init();
        IMUiKit.registerCustomMessageTypeParser(new CustomMessageTypeParser());
        IMUiKit.registerImageLoadHelper(new MyImageLoadHelper());
    }
}
