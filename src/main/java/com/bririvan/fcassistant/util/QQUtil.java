/*
 * Helpers around the Tencent open SDK: checking whether package com.tencent.mobileqq is installed,
 * reading the app id from manifest meta-data and caching it, and building the Bundles passed to
 * shareToQQ and shareToQzone from a ShareMsg.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bean.ShareMsg;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class QQUtil {
    /**
     * Cached after the first non-empty read; while the meta-data value is empty it stays null and
     * each call reads again.
     */
    private static String qq_app_id;

    public QQUtil() {
    }

    /**
     * Linear scan over getInstalledPackages(0) for an exact package-name match; a null list gives
     * false.
     */
    public static boolean isQQInstalled() {
        List<PackageInfo> packageInfos = App.app.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for(int i = 0; i < packageInfos.size(); ++i) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String getQQAppId() {
        if (!TextUtils.isEmpty(qq_app_id)) {
            return qq_app_id;
        } else {
            try {
                ApplicationInfo appInfo = App.app.getPackageManager().getApplicationInfo(App.app.getPackageName(), PackageManager.GET_META_DATA);
                String appId = appInfo.metaData.getString("qq_app_id");
                if (!TextUtils.isEmpty(appId)) {
                    // Removes every occurrence of tencent from the value, so a meta-data value of
                    // tencent12345 is cached as 12345.
                    qq_app_id = appId.replace("tencent", "");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Returns null only when looking up the app's own package fails; an absent or
                // empty value returns the still-unset cache.
                return null;
            }

            return qq_app_id;
        }
    }

    /**
     * context must be an Activity, as it is cast for shareToQQ; the image goes in as a single
     * imageUrl string.
     */
    public static void share2QQ(Context context, Tencent mTencent, ShareMsg msg, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("title", msg.share_title);
        params.putString("targetUrl", msg.share_url);
        params.putString("summary", msg.share_desc);
        params.putString("imageUrl", msg.share_image_url);
        params.putString("appName", context.getString(R.string.app_name));
        params.putInt("req_type", 1);
        params.putInt("cflag", 0);
        mTencent.shareToQQ((Activity)context, params, listener);
    }

    public static void share2Qzone(Context context, Tencent mTencent, ShareMsg msg, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", msg.share_title);
        params.putString("summary", msg.share_desc);
        params.putString("targetUrl", msg.share_url);
        // shareToQzone takes imageUrl as a list, so the one image URL is wrapped in a one-element
        // list.
        ArrayList<String> mImageUrls = new ArrayList<>();
        mImageUrls.add(msg.share_image_url);
        params.putStringArrayList("imageUrl", mImageUrls);
        Bundle extMap = new Bundle();
        extMap.putString("hulian_extra_scene", "分享场景");
        extMap.putString("hulian_call_back", "回调信息");
        params.putBundle("extMap", extMap);
        mTencent.shareToQzone((Activity)context, params, listener);
    }
}
