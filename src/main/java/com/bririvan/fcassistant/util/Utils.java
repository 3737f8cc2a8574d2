/*
 * Groups unrelated static helpers, and most of them read the application instance App.app rather
 * than taking a Context. Display and layout preferences are persisted through SpTools under fixed
 * keys, and each setter has a matching getter with a default. The total-price rounding depends on
 * a mode string read from SystemConfig. The notification permission check picks a reflection path
 * by SDK level, and when reflection fails it returns false or falls back to the support library.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.activitys.calculator.bean.TempUnitPriceRange;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.meituan.android.walle.WalleChannelReader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Utils {



    public static int sp2px(float spValue) {
        // The sp unit follows the user's font scale, and the cast truncates rather than rounds, so
        // 14.7px becomes 14.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, App.app.getResources().getDisplayMetrics());
    }

    public static int dip2px(float dipValue) {
        final float scale = App.app.getResources().getDisplayMetrics().density;
        // Rounds to nearest like UIUtil.dip2px: 4dp at density 3 is 12 + 0.5 = 12.5, which
        // truncates to 12.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        final float scale = App.app.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }



    public static boolean isOdd(int number) {
        // Testing for a nonzero remainder also counts negative odd numbers as odd, since -3 % 2 is
        // -1.
        return number % 2 != 0;
    }

    public static void hideSoftKeyboard(Activity activity) {
        // Only the focused view's window can be targeted, so with nothing focused the call does
        // nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取总价精度
     */
    public static double getZongJiaJingDu(double zongjia) {
        double jd = zongjia;

        // The stored setting is matched against three exact mode strings, and any other value
        // returns the total unchanged. Casting to long truncates toward zero: 1219.35 becomes
        // 1219, 1210 or 1200, and -1219.35 in the second mode becomes -1210.
        if ("舍去小数(1219.35=1219)".equals(SystemConfig.getZJJD())) {
            long old = (long) jd;
            jd = old;
        } else if ("舍去个位(1219.35=1210)".equals(SystemConfig.getZJJD())) {
            long i = (long) (jd / 10);
            jd = i * 10;
        } else if ("舍去十位(1219.35=1200)".equals(SystemConfig.getZJJD())) {
            long i = (long) (jd / 100);
            jd = i * 100;
        }
        return jd;
    }

    /**
     * 获取总价精度 并转换成字符串
     */
    public static String getZongJiaJingDuStr(double zongjia) {
        // Applies the same rounding as getZongJiaJingDu and leaves the text form of the number to
        // BigUtil.valueOf.
        double jd = getZongJiaJingDu(zongjia);
        return BigUtil.valueOf(jd);
    }





    public static void setAdbgSize(Activity activity, ImageView adbg) {
        try {
            Point point = new Point();
            // The display width drives both sizes: a width of 1080 gives a height of round(1080 /
            // 6.4) = round(168.75) = 169. Any exception leaves the view as it was.
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            //图片视图的宽
            int adbgW = point.x;
            //图片的高（根据原图高/宽*控件宽）
            //原图片尺寸 640*100
            int adbgH = Math.round((float) point.x / 6.4f);

            //动态设置图片视图尺寸
            ViewGroup.LayoutParams layoutParams = adbg.getLayoutParams();
            // A view with no params gets new FrameLayout params; otherwise the existing params
            // object is changed in place.
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(adbgW, adbgH);
                adbg.setLayoutParams(layoutParams);
            }
            layoutParams.width = adbgW;
            layoutParams.height = adbgH;
        } catch (Exception e) {
        }
    }


    /**
     * Copies the varargs into a list and delegates, so both overloads share one loop.
     */
    public static void hideSoftKeyboard(final Context context, final View... views) {
        List<View> viewList = new ArrayList<>();
        for (View view : views) {
            viewList.add(view);
        }
        hideSoftKeyboard(context, viewList);
    }

    public static void hideSoftKeyboard(final Context context, final List<View> views) {
        if (views == null)
            return;

        // Each view's own window token is used, so views that sit in different windows are each
        // covered.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        for (View view : views) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 获取焦点并显示软键盘
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Both focus flags are set first so that requestFocus can take effect on a view that was
        // not focusable. The window mode then asks for the keyboard to stay visible.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static String getUmengChannel() {
        String channel = WalleChannelReader.getChannel(App.app);

        // An empty or missing channel falls back to the fixed default name returned here.
        return TextUtils.isEmpty(channel) ? "huawei" : channel;
    }

    public static String getMetaDataFromAppication(Context ctx, String key) {
        String value = null;
        // Any failure, including a missing metaData bundle, is caught and printed, and null is
        // returned; a missing key also gives null.
        try {
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    public final static String DEF_GRID_SPAN_COUNT_KEY = "def_grid_span_count_key";
    public final static String DEF_GRID_SPAN_FONT_SIZE_KEY = "def_grid_span_font_size_key";
    private final static String DEF_GRID_SPAN_FONT_COLOR_KEY = "def_grid_span_font_color_key";
    public final static String DEF_GRID_SPAN_FONT_BLOD_KEY = "def_grid_span_font_blod_key";
    public final static int DEF_GRID_SPAN_COUNT = 5;

    public static int random(int min, int range) {
        // Math.random() lies in [0, 1), so the result runs from min to min + range - 1: random(5,
        // 3) yields 5, 6 or 7.
        return (int) (Math.random() * range + min);
    }

    public static int getDefGridSpanCount() {
        // This literal equals DEF_GRID_SPAN_COUNT_KEY, so it reads what setDefGridSpanCount
        // writes, and it gives 5 when nothing is stored.
        return SpTools.getInt("def_grid_span_count_key", DEF_GRID_SPAN_COUNT);
    }

    public static boolean setDefGridSpanCount(int count) {
        // Accepts 2 through 20 inclusive. An out-of-range value shows a toast, returns false and
        // leaves the stored count unchanged.
        if (count < 2) {
            Toast.makeText(App.app, "按钮每行最少2个", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (count > 20) {
            Toast.makeText(App.app, "按钮每行最多20个", Toast.LENGTH_SHORT).show();
            return false;
        }
        SpTools.setInt("def_grid_span_count_key", count);
        return true;
    }

    public final static String DEF_GUIGE_SPAN_COUNT_KEY = "def_guige_span_count_key";
    public final static int DEF_GUIGE_SPAN_COUNT = 5;

    public static int getDefGuigeSpanCount() {
        return SpTools.getInt(DEF_GUIGE_SPAN_COUNT_KEY, DEF_GUIGE_SPAN_COUNT);
    }

    public static boolean setDefGuigeSpanCount(int count) {
        // Uses the same 2 to 20 rule as the grid count, but stores under its own key.
        if (count < 2) {
            Toast.makeText(App.app, "按钮每行最少2个", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (count > 20) {
            Toast.makeText(App.app, "按钮每行最多20个", Toast.LENGTH_SHORT).show();
            return false;
        }
        SpTools.setInt(DEF_GUIGE_SPAN_COUNT_KEY, count);
        return true;
    }

    /**
     * These serve as the defaults for the grid font getters below: size 18 and white when nothing
     * is stored.
     */
    private final static int DEF_GUIGE_SPAN_FONT_SIZE = 18;
    private final static int DEF_GUIGE_SPAN_FONT_COLOR = Color.WHITE;

    public static boolean setDefGridSpanFont(int size, int color, boolean blod) {
        // All three values are written together with no range check, and the result is always
        // true.
        SpTools.setInt(DEF_GRID_SPAN_FONT_SIZE_KEY, size);
        SpTools.setInt(DEF_GRID_SPAN_FONT_COLOR_KEY, color);
        SpTools.setBoolean(DEF_GRID_SPAN_FONT_BLOD_KEY, blod);
        return true;
    }

    public static int getDefGridSpanFontSize() {
        return SpTools.getInt(DEF_GRID_SPAN_FONT_SIZE_KEY, DEF_GUIGE_SPAN_FONT_SIZE);
    }

    public static int getDefGridSpanFontColor() {
        return SpTools.getInt(DEF_GRID_SPAN_FONT_COLOR_KEY, DEF_GUIGE_SPAN_FONT_COLOR);
    }

    public static boolean getDefGridSpanFontBlod() {
        return SpTools.getBoolean(DEF_GRID_SPAN_FONT_BLOD_KEY, false);
    }

    //获取GTD广告渠道id
    public static int getGTDChannelId() {
        // Channels not matched below map to 999. Because getUmengChannel substitutes a default
        // name for an empty channel, a missing channel yields that default's id, 8.
        int dChannelId = 999;
        String channel = getUmengChannel();
        if ("baidu".equals(channel)) {
            dChannelId = 1;
        } else if ("oppo".equals(channel)) {
            dChannelId = 6;
        } else if ("vivo".equals(channel)) {
            dChannelId = 7;
        } else if ("huawei".equals(channel)) {
            dChannelId = 8;
        } else if ("yingyongbao".equals(channel)) {
            dChannelId = 9;
        } else if ("meizu".equals(channel)) {
            dChannelId = 13;
        } else if ("xiaomi".equals(channel)) {
            dChannelId = 10;
        }

        return dChannelId;
    }

    public static List<String> getYuanmuUnitPriceRange(List<TempUnitPriceRange> ranges) {
        List<String> unit_price_range = new ArrayList<>();
        // Null or empty input gives an empty list. Each entry shows the diameter, the volume in
        // m³, the total price in yuan and the unit price with its unit. Equal diameters print
        // once, as in "12 ...", and unequal ones print as a span, as in "12-14 ...".
        if (ranges != null && ranges.size() != 0) {
            for (int i = 0; i < ranges.size(); i++) {
                TempUnitPriceRange range = ranges.get(i);
                Log.d("TempUnitPriceRange", "TempUnitPriceRange  = " + JsonUtil.toJson(range));
                if (range.diameter1 == range.diameter2) {
                    unit_price_range.add(range.diameter1 + " " + BigUtil.valueOf(range.total_volume) + "m³ " + BigUtil.valueOf(range.total_price) + "元 " + BigUtil.valueOf(range.unit_price) + range.unit_price_unit);
                } else {
                    unit_price_range.add(range.diameter1 + "-" + range.diameter2 + " " + BigUtil.valueOf(range.total_volume) + "m³ " + BigUtil.valueOf(range.total_price) + "元 " + BigUtil.valueOf(range.unit_price) + range.unit_price_unit);
                }

            }
        }
        return unit_price_range;
    }

    public static TempUnitPriceRange hasUnitPriceRange(List<TempUnitPriceRange> ranges, int type, double unit_price,
                                                       String unit) {
        // Returns the first range whose unit price equals unit_price by exact double comparison
        // and whose unit string equals unit. unit must be non-null because equals is called on it.
        if (ranges == null || ranges.size() == 0) {
            return null;
        }
        for (int i = 0; i < ranges.size(); i++) {
            TempUnitPriceRange range = ranges.get(i);
            if (unit_price == range.unit_price && unit.equals(range.unit_price_unit)) {
                return range;
            }
        }
        return null;

    }

    public static byte[] byteArraysToBytes(byte[][] data) {
        // The total length is summed first so the result is allocated once. For example,
        // {{1,2},{3}} gives {1,2,3}, and an empty outer array gives a zero-length array.
        int length = 0;
        for (int i = 0; i < data.length; i++)
            length += data[i].length;
        byte[] send = new byte[length];
        int k = 0;
        for (int i = 0; i < data.length; i++)
            for (int j = 0; j < data[i].length; j++)
                send[k++] = data[i][j];


        return send;
    }

    public static void showToast(String Text) {
        Toast.makeText(App.app, Text, Toast.LENGTH_SHORT).show();
    }

    static class MapKeyComparator implements Comparator<BigDecimal> {

        @Override
        public int compare(BigDecimal a, BigDecimal b) {
            // Comparing by double value makes 1.0 and 1.00 equal even though their BigDecimal
            // scales differ.
            return Double.compare(a.doubleValue(), b.doubleValue());
        }
    }

    /**
     * 判断通知权限是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.areNotificationsEnabled();
        // Below API 26 the answer comes from AppOpsManager, and from 26 on it comes from the
        // notification service.
        if (Build.VERSION.SDK_INT < 26) {
            return isEnableV19(context);
        }
        return isEnableV26(context);
    }



    /**
     * 系统版本低于26时，判断通知权限
     *
     * @param context Context
     * @return true 已开启通知，false 未开启通知
     */
    private static boolean isEnableV19(Context context) {
        final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            // Reads AppOpsManager's static int constant named by OP_POST_NOTIFICATION through
            // reflection. It then passes that constant to checkOpNoThrow with this app's uid and
            // package. Only MODE_ALLOWED counts as enabled, and any reflection failure yields
            // false.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // For a static field, Field.get ignores its argument.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 系统版本26及以上时，判断通知权限
     *
     * @param context Context
     * @return true 已开启通知，false 未开启通知
     */
    private static boolean isEnableV26(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            NotificationManager notification = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Class notificationClazz = notification.getClass();
            // getService and areNotificationsEnabledForPackage are not public, so setAccessible is
            // needed before each invoke. The second call asks the backing service about this
            // package and uid.
            Method m = notificationClazz.getDeclaredMethod("getService");
            m.setAccessible(true);
            Object mService = m.invoke(notification);


            Class NotificationManagerService = mService.getClass();


            m = NotificationManagerService.getDeclaredMethod("areNotificationsEnabledForPackage", String.class, int.class);
            m.setAccessible(true);
            return (boolean) m.invoke(mService, pkg, uid);

        } catch (Exception e) {
        }
        // This line is reached only when the reflection above throws, and the support library's
        // answer is used instead.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
