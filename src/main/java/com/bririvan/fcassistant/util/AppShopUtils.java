package com.bririvan.fcassistant.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

public class AppShopUtils {

    /**
     * Package names of each brand's own app store, used to pin the market intent.
     */
    public static final String XIAOMI_MARKET = "com.xiaomi.market";
    public static final String HUAWEI_MARKET = "com.huawei.appmarket";
    public static final String OPPO_MARKET = "com.oppo.market";
    public static final String VIVO_MARKET = "com.bbk.appstore";
    public static final String MEIZU_MARKET = "com.meizu.mstore";

    /**
     * Return codes of getRomType; -1 means the maker matched none of the five brands.
     */
    public static final int ROM_TYPE_UNKNOWN = -1;
    public static final int ROM_TYPE_XIAOMI = 1;
    public static final int ROM_TYPE_HUAWEI = 2;
    public static final int ROM_TYPE_OPPO = 3;
    public static final int ROM_TYPE_VIVO = 4;
    public static final int ROM_TYPE_MEIZU = 5;

    /**
     * 获取当前Rom类型
     * @return
     */
    public static int getRomType() {
        int ROM_TYPE = ROM_TYPE_UNKNOWN;
        try {
            // Substring match on the lowercased maker name, checked in this order. For example,
            // "HUAWEI" becomes "huawei" and gives ROM_TYPE_HUAWEI, while "samsung" matches nothing
            // and stays at -1. If reading the name throws, the catch leaves ROM_TYPE_UNKNOWN.
            String value = Build.MANUFACTURER.toLowerCase();
            if(value.contains("huawei")){
                ROM_TYPE = ROM_TYPE_HUAWEI;
            }else if(value.contains("meizu")){
                ROM_TYPE = ROM_TYPE_MEIZU;
            }else if(value.contains("xiaomi")){
                ROM_TYPE = ROM_TYPE_XIAOMI;
            }else if(value.contains("oppo")){
                ROM_TYPE = ROM_TYPE_OPPO;
            }else if(value.contains("vivo")){
                ROM_TYPE = ROM_TYPE_VIVO;
            }
        } catch (Exception e) {
        }
        return ROM_TYPE;
    }

    /**
     * @param context
     * @param pkgName
     */
    public static void goAppShop(Context context, String pkgName) {
        // Each branch falls back to "" (no pinned store) when that brand's store is not installed;
        // an unknown brand always gets "".
        int romType = getRomType();
        if (romType == ROM_TYPE_HUAWEI) {
            goAppShop(context, pkgName, isAppAvilible(context, HUAWEI_MARKET) ? HUAWEI_MARKET : "");
        } else if (romType == ROM_TYPE_XIAOMI) {
            goAppShop(context, pkgName, isAppAvilible(context, XIAOMI_MARKET) ? XIAOMI_MARKET : "");
        } else if (romType == ROM_TYPE_OPPO) {
            goAppShop(context, pkgName, isAppAvilible(context, OPPO_MARKET) ? OPPO_MARKET : "");
        } else if (romType == ROM_TYPE_VIVO) {
            goAppShop(context, pkgName, isAppAvilible(context, VIVO_MARKET) ? VIVO_MARKET : "");
        } else if (romType == ROM_TYPE_MEIZU) {
            goAppShop(context, pkgName, isAppAvilible(context, MEIZU_MARKET) ? MEIZU_MARKET : "");
        }else {
            goAppShop(context, pkgName, "");
        }
    }

    /**
     * Linear scan of the installed packages for an exact name match. A null list counts as not
     * installed.
     */
    private static boolean isAppAvilible(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packName = packages.get(i).packageName;
                if (packName.equals(pkgName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void goAppShop(Context context, String appPkgName, String marketPkgName) {

        // A null or empty app package name opens nothing.
        if(TextUtils.isEmpty(appPkgName)){
            return;
        }

        try {
            Uri uri = Uri.parse("market://details?id=" + appPkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if(!TextUtils.isEmpty(marketPkgName)){
                intent.setPackage(marketPkgName);
            }
            // NEW_TASK lets a non-Activity context such as the application context start the
            // store.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            // 指定商店失败时改用任意商店重试，避免无商店时无限递归
            if(!TextUtils.isEmpty(marketPkgName)){
                goAppShop(context,appPkgName,"");
            }
        }
    }
}
