/*
 * Static helpers for the assistant screens. One part caches a total volume, total price and
 * percentage text per receiving sheet in one MMKV store. Another part opens the assistant screen
 * chosen in saved preferences. The last part runs a startActivityForResult round trip that picks
 * an assistant type and passes its name to a callback. For the chooser to work, the hosting
 * activity must forward its onActivityResult to this class's onActivityResult, or the callback is
 * never run.
 */
package com.bririvan.fcassistant.activitys.assistant.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bririvan.fcassistant.activitys.assistant.AddShouliaoActivity;
import com.bririvan.fcassistant.activitys.assistant.AddShouliaoActivity2;
import com.bririvan.fcassistant.activitys.assistant.AddShouliaoActivity3;
import com.bririvan.fcassistant.activitys.assistant.ChooseAssistantTypeActivity;
import com.bririvan.fcassistant.util.SpTools;
import com.tencent.mmkv.MMKV;

public class AssistantUtil {

    private static final String MAP_ID = "assistan_cache_mmkv";

    /**
     * Opened once when the class loads, so MMKV must already be initialized before any method here
     * is first used.
     */
    private static final MMKV kv = MMKV.mmkvWithID(MAP_ID);

    // 体积
    private static final String VOLUME_KEY = "volume";
    // 价格
    private static final String PRICE_KEY = "price";
    // 百分比
    private static final String BAIFENBI_KEY = "baifenbi";

    public static void cacheTotalVolume(String shouLiaoDanId, double total_volume) {
        setDouble(getKey(VOLUME_KEY, shouLiaoDanId), total_volume);

    }

    public static double getTotalVolume(String shouLiaoDanId) {
        // Returns 0 when nothing has been cached for the sheet.
        return getDouble(getKey(VOLUME_KEY, shouLiaoDanId), 0);
    }

    public static void cacheTotalPrice(String shouLiaoDanId, double total_price) {
        setDouble(getKey(PRICE_KEY, shouLiaoDanId), total_price);
    }

    public static double getTotalPrice(String shouLiaoDanId) {
        return getDouble(getKey(PRICE_KEY, shouLiaoDanId), 0);
    }

    public static void cacheBaifenbi(String shouLiaoDanId, String baifenbi) {
        setString(getKey(BAIFENBI_KEY, shouLiaoDanId), baifenbi);
    }

    public static String getBaifenbi(String shouLiaoDanId) {
        // Returns "0%" when no percentage has been cached for the sheet.
        return getString(getKey(BAIFENBI_KEY, shouLiaoDanId), "0%");
    }

    private static String getKey(String type, String shouLiaoDanId) {
        // For example, type "volume" and id "A1" give "key_volume_A1". String.format turns a null
        // id into "null", so all null-id sheets share one key per type.
        return String.format("key_%s_%s", type, shouLiaoDanId);
    }

    private static void setDouble(String key, double value) {
        kv.encode(key, value);
    }

    private static double getDouble(String key, double defaultValue) {
        return kv.decodeDouble(key, defaultValue);
    }

    private static void setString(String key, String value) {
        kv.encode(key, value);
    }

    private static String getString(String key, String defaultValue) {
        return kv.decodeString(key, defaultValue);
    }

    public static void editAssistant(Activity activity, String shouliaodanId) {
        // Opens the same screen as newAssistant but with no name extra.
        newAssistant(activity, shouliaodanId, null);
    }

    public static void newAssistant(Activity activity, String shouliaodanId, String shouliaodanName) {
        if (activity == null) {
            return;
        }

        // The saved selection picks the screen; the default "多长度计算" and any value other than the
        // two named assistants open AddShouliaoActivity3.
        String name = SpTools.getString("select_assistant_key", "多长度计算");
        Intent intent = new Intent();
        if ("检尺助手1".equals(name)) {
            intent.setClass(activity, AddShouliaoActivity.class);
        } else if ("检尺助手2".equals(name)) {
            intent.setClass(activity, AddShouliaoActivity2.class);
        } else {
            intent.setClass(activity, AddShouliaoActivity3.class);
        }

        // The id extra is always put, even when null; the name is added only when it is non-empty.
        intent.putExtra("shou_liao_dan_id", shouliaodanId);
        if (!TextUtils.isEmpty(shouliaodanName)) {
            intent.putExtra("shou_liao_dan_name", shouliaodanName);
        }
        activity.startActivity(intent);

    }

    /**
     * onActivityResult ignores every other request code.
     */
    private static final int REQUEST_CODE = 1103;

    /**
     * Static, so only one choice can be pending. A later call replaces the earlier callback, and
     * it is cleared once a result for this request code arrives.
     */
    private static ChooseAssistantTypeCallBack chooseAssistantTypeCallBack;

    /**
     * 选择检尺助手
     */
    public static void chooseAssistantType(Activity activity, ChooseAssistantTypeCallBack chooseAssistantTypeCallBack) {
        if (activity == null) {
            return;
        }
        AssistantUtil.chooseAssistantTypeCallBack = chooseAssistantTypeCallBack;
        Intent intent = new Intent(activity, ChooseAssistantTypeActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // The callback is taken and cleared before the result checks, so a canceled or
            // data-less result drops it without calling it.
            ChooseAssistantTypeCallBack callBack = chooseAssistantTypeCallBack;
            chooseAssistantTypeCallBack = null;
            if (resultCode == Activity.RESULT_OK && data != null && callBack != null) {
                // If the extra is absent, the callback receives null.
                String chooseType = data.getStringExtra("choose_type_name");
                callBack.chooseType(chooseType);
            }
        }
    }

    public interface ChooseAssistantTypeCallBack {
        void chooseType(String typeName);
    }
}
