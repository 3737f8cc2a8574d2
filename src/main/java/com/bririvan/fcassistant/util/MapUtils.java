/*
 * Hands a destination to one of three navigation apps by building that app's URI and starting an
 * activity for it. Each guide method first checks isAvilible for the app's package; if it is
 * missing it shows a long toast and returns false. A URI that fails to parse also gives false;
 * otherwise the method returns true after startActivity. Coordinates arrive as a two-element
 * array, latitude at index 0 and longitude at index 1, and only baiduGuide converts them, through
 * GpsUtils.gcj02_To_Bd09.
 */
package com.bririvan.fcassistant.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.bririvan.fcassistant.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * Matched against the installed package list in isAvilible; BAIDU_PACKAGENAME is also written
     * into its intent URI so that only that package receives it.
     */
    public static final String GAODE_PACKAGENAME = "com.autonavi.minimap";
    public static final String TENCENT_PACKAGENAME = "com.tencent.map";
    public static final String BAIDU_PACKAGENAME = "com.baidu.BaiduMap";

    /**
     * Starts navigation in Gaode (Amap).
     *
     * @param latlng latlng[0] = gcj02_lat  latlng[1] = gcj02_lng
     */
    public static boolean gaodeGuide(Context context, String poi, double[] latlng) {
        if (isAvilible(context, GAODE_PACKAGENAME)) {
            try {
                // The place name is URI-encoded because it can hold spaces or non-ASCII text,
                // while the coordinates go in as plain double strings, e.g. lat=39.9&lon=116.4.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + context.getResources().getString(R.string.app_name) + "&poiname=" + Uri.encode(poi) + "&lat=" + latlng[0] + "&lon=" + latlng[1] + "&dev=0");
                context.startActivity(intent);
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            Toast.makeText(context, "\u60a8\u5c1a\u672a\u5b89\u88c5\u9ad8\u5fb7\u5730\u56fe", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Starts navigation in Baidu Map; coordinates are converted to bd09.
     *
     * @param latlng latlng[0] = gcj02_lat  latlng[1] = gcj02_lng
     */
    public static boolean baiduGuide(Context context, String poi, double[] latlng) {
        // The conversion runs before the install check, so it happens even when the app is absent;
        // the result keeps latitude first.
        double[] bdLatLng = GpsUtils.gcj02_To_Bd09(latlng[0], latlng[1]);
        if (isAvilible(context, BAIDU_PACKAGENAME)) {
            try {
                // The intent: form carries the scheme and target package after #Intent, which
                // Intent.getIntent parses into the intent; region is left empty.
                Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:" + bdLatLng[0] + "," + bdLatLng[1] + "|name:" + Uri.encode(poi) + "&mode=driving&region=" +
                        "&src="+context.getResources().getString(R.string.app_name)+"#Intent;scheme=bdapp;package=" + BAIDU_PACKAGENAME + ";end");
                context.startActivity(intent);
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            Toast.makeText(context, "\u60a8\u5c1a\u672a\u5b89\u88c5\u767e\u5ea6\u5730\u56fe", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Starts driving navigation in Tencent Map.
     *
     * @param latlng latlng[0] = tencent_lat  latlng[1] = tencent_lng
     */
    public static boolean tencentGuide(Context context, String poi, double[] latlng) {
        boolean isSuccess = true;
        // from and fromcoord are left empty, so only the destination is given; tocoord is written
        // as lat,lng straight from the array.
        StringBuffer stringBuffer = new StringBuffer("routeplan?type=drive");
        stringBuffer.append("&from=").append("&fromcoord=")
                .append("&to=").append(Uri.encode(poi))
                .append("&tocoord=").append(latlng[0] + "," + latlng[1])
                .append("&policy=1")
                .append("&referer=" + context.getResources().getString(R.string.app_name));
        String uri = "qqmap://map/" + stringBuffer.toString();

        // Unlike the other two methods, this one tracks success in one flag and returns once at
        // the end; the outcomes are the same.
        if (isAvilible(context, TENCENT_PACKAGENAME)) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(uri, 0);
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                isSuccess = false;
            }
        } else {
            Toast.makeText(context, "\u60a8\u5c1a\u672a\u5b89\u88c5\u817e\u8baf\u5730\u56fe", Toast.LENGTH_LONG).show();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Checks whether the given package is installed.
     */
    public static boolean isAvilible(Context context, String mapPkgName) {
        // Collects every installed package name and tests membership; a null list from the package
        // manager counts as nothing installed.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();

        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(mapPkgName);
    }
}
