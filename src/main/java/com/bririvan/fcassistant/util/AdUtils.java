/*
 * Decides whether and where the app shows ads, using a per-channel configuration cached in one
 * MMKV store. refreshAdConfig downloads the configuration and writes into that store the channel's
 * start-count and hour thresholds, the two provider counts and the hidden channel-version list,
 * using defaults on error. The other methods only read the store, falling back to the same
 * defaults for keys never written. Each decision applies the same gates: logged-in VIP users and
 * versions listed as under review get no ads, then the app start count and hours since first start
 * are compared with the channel thresholds.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.WelcomeActivity;
import com.bririvan.fcassistant.activitys.adsplash.HuaweiAdSplashActivity;
import com.bririvan.fcassistant.activitys.adsplash.ToutiaoSplashActivity;
import com.bririvan.fcassistant.ad.hw.HWBannerAd;
import com.bririvan.fcassistant.ad.hw.HWInteractionAd;
import com.bririvan.fcassistant.bean.AdConf;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.AppChannel;
import com.tencent.mmkv.MMKV;

public class AdUtils {

    private static final String TAG = "AdUtils";

    public final static int AD_TYPE_TOUTIAO = 1;
    public final static int AD_TYPE_TENCENT = 2;
    private static final int DEF_TOUTIAO_COUNT = 1;//今日头条默认 1，展示今日头条广告
    private static final int DEF_TENCENT_COUNT = 0;//腾讯广告默认 0，不展示腾讯广告

    private static final String HIDE_AD_CHANNEL_VERSIONS_KEY = "hide_ad_channel_versions_key";
    private static final String TOUTIAO_COUNT_KEY = "toutiao_count_key";
    private static final String TENCENT_COUNT_KEY = "tencent_count_key";

    private static final String AD_CONFIGFILE = "ad_configfile_mmkv";
    /**
     * Values written here persist across launches, so a failed refresh replaces earlier server
     * values with the defaults.
     */
    private static final MMKV kv = MMKV.mmkvWithID(AD_CONFIGFILE);

    public static String CHANNEL_HUAWEI = "huawei" ;
    public static String CHANNEL_BAIDU = "baidu" ;
    public static String CHANNEL_360 = "huawei" ;

    /**
     * Current channel name; it selects the channel entry in getCurrentChannelInfo and forms the
     * key checked by isThisVersionUnderReview.
     */
    public static String getUmengChannel() {
        String umengChannel = Utils.getUmengChannel();
        return umengChannel;
    }

    /**
     * 刷新广告配置
     */
    public static void refreshAdConfig(RefreshAdConfigCallBack callBack) {
        // callBack.done is called from both onError and onResponse, and only after every setting
        // has been written, so code inside done can read the new values.
        OkHttpUtils.get().addParams("app_name", "fcassistant")
                .url("https://api.backend.example/fc_app/common/is_show_ad_fc")
                .build()
                .execute(new ObjCallBack<AdConf>(App.app, false, false) {

                    // An error resets every setting: no hidden versions, provider counts 1 and 0,
                    // and zero count and hour thresholds, so ads are not delayed.
                    @Override
                    public void onError(HttpError e) {
                        setKVString(HIDE_AD_CHANNEL_VERSIONS_KEY, "");//默认不屏蔽
                        setTouTiaoCount(DEF_TOUTIAO_COUNT);//默认1 展示头条广告
                        setTencentCount(DEF_TENCENT_COUNT);//默认不展示腾讯广告
                        setCurrentChannelShowCount(DEF_SHOWCOUNT_COUNT);//默认立即展示广告
                        setCurrentChannelShowHours(DEF_SHOWCOUNT_HOURS);//默认立即展示广告
                        if (callBack != null) {
                            callBack.done();
                        }
                    }

                    @Override
                    public void onResponse(AdConf result, int errCode, String message) {
                        // A null result without an error is handled exactly like an error.
                        if (result != null) {
                            setKVString(HIDE_AD_CHANNEL_VERSIONS_KEY, result.hide_ad_channel_versions);
                            setTouTiaoCount(result.ad_toutiao_count);
                            setTencentCount(result.ad_tencent_count);

                            // A channel missing from hide_ad_channels also gets zero thresholds.
                            AppChannel appChannel = getCurrentChannelInfo(result);
                            if (appChannel != null) {
                                setCurrentChannelShowCount(appChannel.getShow_count());
                                setCurrentChannelShowHours(appChannel.getShow_hour());
                            } else {
                                setCurrentChannelShowCount(DEF_SHOWCOUNT_COUNT);
                                setCurrentChannelShowHours(DEF_SHOWCOUNT_HOURS);
                            }
                        } else {
                            setKVString(HIDE_AD_CHANNEL_VERSIONS_KEY, "");//默认不屏蔽
                            setTouTiaoCount(DEF_TOUTIAO_COUNT);//默认1 展示头条广告
                            setTencentCount(DEF_TENCENT_COUNT);//默认不展示腾讯广告
                            setCurrentChannelShowCount(DEF_SHOWCOUNT_COUNT);//默认立即展示广告
                            setCurrentChannelShowHours(DEF_SHOWCOUNT_HOURS);//默认立即展示广告
                        }

                        if (callBack != null) {
                            callBack.done();
                        }
                    }

                });
    }

    /**
     * Linear scan that returns the first entry whose channel_name equals the current channel. It
     * returns null for a null result, a null or empty list, or no match.
     */
    private static AppChannel getCurrentChannelInfo(AdConf result) {
        if (result != null && result.hide_ad_channels != null && result.hide_ad_channels.size() != 0) {
            String currentchannel = getUmengChannel();
            for (int i = 0; i < result.hide_ad_channels.size(); i++) {
                AppChannel appchannel = result.hide_ad_channels.get(i);
                if (appchannel != null && currentchannel.equals(appchannel.getChannel_name())) {
                    Log.d(TAG, "currentchannel = " + currentchannel);
                    Log.d(TAG, "appchannel = " + appchannel.getChannel_name());
                    Log.d(TAG, "show_count = " + appchannel.getShow_count());
                    return appchannel;
                }
            }
        }

        return null;
    }

    /**
     * Returns 1 when no refresh has stored a value.
     */
    public static int getTouTiaoCount() {
        return getKVInt(TOUTIAO_COUNT_KEY, DEF_TOUTIAO_COUNT);
    }

    public static int getTencentCount() {
        return getKVInt(TENCENT_COUNT_KEY, DEF_TENCENT_COUNT);
    }

    private static void setTouTiaoCount(int touTiaoCount) {
        setKVInt(TOUTIAO_COUNT_KEY, touTiaoCount);
    }

    private static void setTencentCount(int tencentCount) {
        setKVInt(TENCENT_COUNT_KEY, tencentCount);
    }

    private static void setCurrentChannelShowCount(int appchannel) {
        setKVInt(CURRENT_CHANNEL_SHOW_COUNT_KEY, appchannel);
    }

    /**
     * Both channel thresholds default to zero until a refresh stores the channel's values.
     */
    private static int getCurrentChannelShowCount() {
        return getKVInt(CURRENT_CHANNEL_SHOW_COUNT_KEY, DEF_SHOWCOUNT_COUNT);
    }

    private static void setCurrentChannelShowHours(int appchannel) {
        setKVInt(CURRENT_CHANNEL_SHOW_HOURS_KEY, appchannel);
    }

    private static int getCurrentChannelShowHours() {
        return getKVInt(CURRENT_CHANNEL_SHOW_HOURS_KEY, DEF_SHOWCOUNT_HOURS);
    }

    /**
     * 当前渠道下是否开启广告
     */
    public static boolean isShowAd() {
        if (NewLoginUtils.isLogin() && NewLoginUtils.isVip()) {
            Log.d(TAG, "isShowAd 已登录的VIP用户不展示广告");
            return false;
        }

        Log.d(TAG, "isShowAd 配置次数 = " + getCurrentChannelShowCount());
        Log.d(TAG, "isShowAd 启动次数 = " + App.getStartCount());
        if (App.getStartCount() < getCurrentChannelShowCount()) {
            Log.d(TAG, "isShowAd 启动次数还未到配置数量不显示广告");
            return false;
        }

        long space_time = System.currentTimeMillis() - App.getFirstStartTime();
        long show_hours = getCurrentChannelShowHours();
        // The product is computed in long because show_hours is long. In int, 600 hours
        // (2,160,000,000 ms) would already exceed the int range.
        long show_ad_time = show_hours * 60 * 60 * 1000;
        Log.d(TAG, "isShowAd 小时数 = " + show_hours);
        Log.d(TAG, "isShowAd 第一次启动时间 = " + App.getFirstStartTime());
        Log.d(TAG, "isShowAd 小时时间 show_ad_time = " + show_ad_time);
        Log.d(TAG, "isShowAd 距离第一次启动时间 space_time = " + space_time);
        // Equality still counts as inside the window, so the elapsed time must strictly exceed the
        // configured hours.
        if (space_time <= show_ad_time) {
            Log.d(TAG, "isShowAd 启动时间间隔还未到配置时间不显示广告");
            return false;
        }

        boolean isshowad = !isThisVersionUnderReview();

        Log.d(TAG, "isShowAd isshowad = " + isshowad);
        return isshowad;
    }

    /**
     * 这个版本是否是审核中版本，审核中版本不展示广告
     */
    public static boolean isThisVersionUnderReview() {
        // The stored list is one string searched by substring; an empty value means no version is
        // hidden.
        String hide_ad_channel_versions = getKVString(HIDE_AD_CHANNEL_VERSIONS_KEY, "");
        if (TextUtils.isEmpty(hide_ad_channel_versions)) {
            return false;
        }

        // The version part is the literal 4.4.4, so channel baidu yields ##baiduV4.4.4##. The ##
        // delimiters keep an entry such as ##xbaiduV4.4.4## from matching.
        String current_channel_versions = String.format("##%sV%s##", getUmengChannel(), "4.4.4");
        Log.d(TAG, "isShowAd 当前渠道 current_channel_versions = " + current_channel_versions);
        boolean contains = hide_ad_channel_versions.contains(current_channel_versions);
        if (contains) {
            Log.d(TAG, "isShowAd 包含在隐藏广告的配置中 contains true");
            return true;
        }

        Log.d(TAG, "isShowAd 不包含 !!!!contains false");
        return false;
    }

    /**
     * Thin wrappers over the shared store; each getter returns def_value when the key is absent.
     */
    public static void setKVString(String key, String value) {
        kv.encode(key, value);
    }

    public static String getKVString(String key, String def_value) {
        return kv.decodeString(key, def_value);
    }

    public static void setKVInt(String key, int value) {
        kv.encode(key, value);
    }

    public static int getKVInt(String key, int def_value) {
        return kv.decodeInt(key, def_value);
    }

    /**
     * 跳转启动页
     */
    public static void jumpSplash(WelcomeActivity welcomeActivity) {
        Log.d("guanggao", "checkCreateAd start ....");
        if (NewLoginUtils.isLogin() && NewLoginUtils.isVip()) {
            jumpToMain(welcomeActivity);
            return;
        }

        if (AdUtils.isThisVersionUnderReview()) {
            jumpToMain(welcomeActivity);
            return;
        }

        int startCount = App.getStartCount();
        int configCount = getCurrentChannelShowCount();
        if (startCount < configCount) {
            if (AdUtils.CHANNEL_HUAWEI.equals(AdUtils.getUmengChannel())) {
                jumpToHuaweiSplash(welcomeActivity);
            } else {
                jumpToMain(welcomeActivity);
            }
            return;
        }

        // Same elapsed-time test as isShowAd, including the inclusive boundary.
        long space_time = System.currentTimeMillis() - App.getFirstStartTime();
        long show_hours = getCurrentChannelShowHours();
        long show_ad_time = show_hours * 60 * 60 * 1000;
        Log.d(TAG, "isShowAd 小时数 = " + show_hours);
        Log.d(TAG, "isShowAd 第一次启动时间 = " + App.getFirstStartTime());
        Log.d(TAG, "isShowAd 小时时间 show_ad_time = " + show_ad_time);
        Log.d(TAG, "isShowAd 距离第一次启动时间 time = " + space_time);
        if (space_time <= show_ad_time) {
            if (AdUtils.CHANNEL_HUAWEI.equals(AdUtils.getUmengChannel())) {
                jumpToHuaweiSplash(welcomeActivity);
            } else {
                jumpToMain(welcomeActivity);
            }
            return;
        }

        jumpToTTSplash(welcomeActivity);
    }

    /**
     * Finishing the welcome activity takes it off the back stack, so pressing back on the next
     * screen does not return to it; all three jump methods do this.
     */
    private static void jumpToTTSplash(WelcomeActivity welcomeActivity) {
        Intent intent = new Intent(welcomeActivity, ToutiaoSplashActivity.class);
        welcomeActivity.startActivity(intent);
        welcomeActivity.finish();
    }

    private static void jumpToHuaweiSplash(WelcomeActivity welcomeActivity) {
        Intent intent = new Intent(welcomeActivity, HuaweiAdSplashActivity.class);
        welcomeActivity.startActivity(intent);
        welcomeActivity.finish();
    }

    public static void jumpToMain(WelcomeActivity welcomeActivity) {
        Intent intent = new Intent(welcomeActivity, MainActivity.class);
        welcomeActivity.startActivity(intent);
        welcomeActivity.finish();
    }

    /**
     * 跳转页面或者处理广告弹窗
     */
    private static void jumpAndCheckAd(WelcomeActivity welcomeActivity, JumpAndCheckAdCallBack callBack) {
        //判断是否需要弹出广告提示
        boolean b = needShowAdHintDialog();

        // The hint flag defaults to true, so the dialog appears until setShowAdHintDialog(false)
        // is called. callBack.done runs only after the dialog reports done, or at once when no
        // dialog is needed.
        if (b) {
            DialogUtil.showAdHintMsgDialog(welcomeActivity, new DialogUtil.AdMsgDialogCallback() {
                @Override
                public void done() {
                    if (callBack != null) {
                        callBack.done();
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.done();
            }
        }
    }

    /**
     * The ad is created and shown only if isThisChannelNeedShowChannelAd invokes the callback;
     * otherwise nothing happens.
     */
    public static void checkCreateMainInteractionAd(Activity activity) {
        isThisChannelNeedShowChannelAd(new ChannelAdCallback() {
            @Override
            public void needShowAd() {
                HWInteractionAd hwInteractionAd = new HWInteractionAd(activity, "YOUR_HW_INTERACTION_AD_ID");
                hwInteractionAd.loadAdAndShow();
            }
        });
    }

    /**
     * Same gate as the interaction ad; the banner is loaded into fl_ad_content.
     */
    public static void checkCreateMainBannerAd(Activity activity, FrameLayout fl_ad_content) {
        isThisChannelNeedShowChannelAd(new ChannelAdCallback() {
            @Override
            public void needShowAd() {
                HWBannerAd hwBannerAd = new HWBannerAd(activity, "YOUR_HW_BANNER_AD_ID", fl_ad_content);
                hwBannerAd.loadBannerAd();
            }
        });
    }

    /**
     * Synchronous gate that calls callback.needShowAd at most once and otherwise returns silently.
     * After the VIP, review and CHANNEL_HUAWEI checks, it fires while the start count is below the
     * threshold, or when the count is reached but the time since first start is still within the
     * window. That is the same period in which jumpSplash sends this channel to
     * HuaweiAdSplashActivity.
     */
    private static void isThisChannelNeedShowChannelAd(ChannelAdCallback callback) {
        Log.d(TAG, "checkCreateAd start ....");
        if (NewLoginUtils.isLogin() && NewLoginUtils.isVip()) {
            Log.d(TAG, "checkCreateAd vip return null ....");
            return;
        }

        if (AdUtils.isThisVersionUnderReview()) {
            Log.d(TAG, "checkCreateAd UnderReview return null ....");
            return;
        }

        String umengChannel = AdUtils.getUmengChannel();
        if (!AdUtils.CHANNEL_HUAWEI.equals(umengChannel)) {
            Log.d(TAG, "checkCreateAd 不是是华为渠道 return！");
            return;
        }
        Log.d(TAG, "checkCreateAd 是华为渠道");

        long currenttime = System.currentTimeMillis();
        long space_time = currenttime - App.getFirstStartTime();
        long show_hours = getCurrentChannelShowHours();
        long show_ad_time = show_hours * 60 * 60 * 1000;
        Log.d(TAG, "checkCreateAd 小时数 = " + show_hours);
        Log.d(TAG, "checkCreateAd 当前时间 = " + currenttime);
        Log.d(TAG, "checkCreateAd 第一次启动时间 = " + App.getFirstStartTime());
        Log.d(TAG, "checkCreateAd 配置限制的小时时间 show_ad_time = " + show_ad_time);
        Log.d(TAG, "checkCreateAd 距离第一次启动时间 space_time = " + space_time);

        int startCount = App.getStartCount();
        int configCount = getCurrentChannelShowCount();
        Log.d(TAG, "checkCreateAd 启动次数 startCount = " + startCount);
        Log.d(TAG, "checkCreateAd 配置次数 configCount = " + configCount);
        // Example: show_count 2, show_hour 24, third start 30 hours after the first. The count is
        // reached and the window has passed, so no callback fires.
        if (startCount >= configCount) {
            if (space_time <= show_ad_time) {
                if (callback != null) {
                    callback.needShowAd();
                }
            }
        } else {
            if (callback != null) {
                callback.needShowAd();
            }
        }
    }

    /**
     * These are read only inside methods, so declaring them after their first use does not matter.
     * The zero defaults mean no start-count or time delay.
     */
    private static final String CURRENT_CHANNEL_SHOW_COUNT_KEY = "current_channel_show_count_key";
    private static final String CURRENT_CHANNEL_SHOW_HOURS_KEY = "current_channel_show_hours_key";
    private static final int DEF_SHOWCOUNT_COUNT = 0;
    private static final int DEF_SHOWCOUNT_HOURS = 0;

    public interface JumpAndCheckAdCallBack {
        void done();
    }

    public interface ChannelAdCallback {
        void needShowAd();
    }

    public interface RefreshAdConfigCallBack {
        void done();
    }

    /**
     * 是否需要弹出显示广告说明dialog
     *
     * @return boolean
     */
    public static boolean needShowAdHintDialog() {
        boolean ret = SpTools.getBoolean("needShowAdHintDialog", true);
        return ret;
    }

    public static void setShowAdHintDialog(boolean ret) {
        SpTools.setBoolean("needShowAdHintDialog", ret);
    }

}
