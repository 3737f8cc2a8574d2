/*
 * Converts team configuration fields between JSON strings and typed objects through JsonUtil. Each
 * parse method turns a stored string into a typed list or object, and each str method turns that
 * value back into a string, one pair per field. Together the pairs form a round trip for
 * persisting configuration. A null value is written as "" and read back as null, so the absence of
 * a value survives a save and reload.
 */
package com.bririvan.fcassistant.activitys.team.utils;

import android.text.TextUtils;

import com.bririvan.fcassistant.activitys.team.bean.TeamBaifenbi;
import com.bririvan.fcassistant.activitys.team.bean.TeamChengshuPrice;
import com.bririvan.fcassistant.activitys.team.bean.TeamChengshuSpecialPrice;
import com.bririvan.fcassistant.activitys.team.bean.TeamDetailInputTitleConfig;
import com.bririvan.fcassistant.activitys.team.bean.TeamFeeConfig;
import com.bririvan.fcassistant.activitys.team.bean.TeamPrice;
import com.bririvan.fcassistant.activitys.team.bean.TeamSpecialVolume;
import com.bririvan.fcassistant.bean.AdInfo;
import com.bririvan.fcassistant.util.JsonUtil;

import java.util.List;

/**
 * All methods are static and stateless, so they can be called from any thread that JsonUtil itself
 * allows.
 */
public class TeamConfigUtils {

    //广告图
    public static List<AdInfo> parseHome_ads(String json) {
        // TextUtils.isEmpty is true for both null and "", so a missing stored value gives null
        // rather than an empty list, and callers must null-check the result.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The element class is passed explicitly because Java erases generic types at runtime, and
        // the parser otherwise cannot know what to build.
        return JsonUtil.toList(json,AdInfo.class);
    }

    public static List<Integer> parseHome_menus(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // These integers are the menu ids that TeamUtils maps to icons, labels and screens.
        return JsonUtil.toList(json,Integer.class);
    }

    public static List<String> parseYm_treetypes(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.toList(json,String.class);
    }

    public static List<Double> parseYm_lengths(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Lengths are parsed as Double. TeamUtils compares lengths with exact ==, so values must
        // round-trip unchanged to match.
        return JsonUtil.toList(json,Double.class);
    }

    public static List<String> parseYm_dengji(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.toList(json,String.class);
    }

    public static List<TeamPrice> parseYm_prices(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.toList(json,TeamPrice.class);
    }

    public static TeamBaifenbi parseYm_baifenbi(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Unlike the other Ym_ fields, this one is a single object and goes through toObj rather
        // than toList.
        return JsonUtil.toObj(json,TeamBaifenbi.class);
    }

    public static List<TeamSpecialVolume> parseYm_special_volume(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.toList(json,TeamSpecialVolume.class);
    }

    public static List<TeamChengshuPrice> parseYm_chengshu_prices(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.toList(json,TeamChengshuPrice.class);
    }

    public static List<TeamChengshuSpecialPrice> parseYm_special_price(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.toList(json,TeamChengshuSpecialPrice.class);
    }

    public static List<TeamDetailInputTitleConfig> parseDetail_config_title(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.toList(json,TeamDetailInputTitleConfig.class);
    }

    public static List<TeamFeeConfig> parseDetail_fee_config(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.toList(json,TeamFeeConfig.class);
    }

    public static String strHome_ads(List<AdInfo> list) {
        if (list == null) {
            // Returning "" pairs with the parse methods, which map "" back to null. An empty list
            // is not null, so it is still handed to JsonUtil.
            return "";
        }
        return JsonUtil.toJson(list);
    }

    public static String strHome_menus(List<Integer> list) {
        if (list == null) {
            return "";
        }
        return JsonUtil.toJson(list);
    }

    //原木品种 json
    public static String strYm_treetypes(List<String> list) {
        if (list == null) {
            return "";
        }
        return JsonUtil.toJson(list);
    }

    public static String strYm_lengths(List<Double> list) {
        if (list == null) {
            return "";
        }
        return JsonUtil.toJson(list);
    }

    public static String strYm_dengji(List<String> list) {
        if (list == null) {
            return "";
        }
        return JsonUtil.toJson(list);
    }

    public static String strYm_prices(List<TeamPrice> list) {
        if (list == null) {
            return "";
        }
        return JsonUtil.toJson(list);
    }

    /**
     * Although the parameter is named list, it holds a single TeamBaifenbi, which mirrors
     * parseYm_baifenbi.
     */
    public static String strYm_baifenbi(TeamBaifenbi list) {
        if (list == null) {
            return "";
        }
        return JsonUtil.toJson(list);
    }

    public static String strYm_special_volume(List<TeamSpecialVolume> list) {
        if (list == null) {
            return "";
        }
        return JsonUtil.toJson(list);
    }

    public static String strYm_chengshu_prices(List<TeamChengshuPrice> list) {
        if (list == null) {
            return "";
        }
        return JsonUtil.toJson(list);
    }

    public static String strYm_special_price(List<TeamChengshuSpecialPrice> list) {
        if (list == null) {
            return "";
        }
        return JsonUtil.toJson(list);
    }

    public static String strDetail_config_title(List<TeamDetailInputTitleConfig> list) {
        if (list == null) {
            return "";
        }
        return JsonUtil.toJson(list);
    }

    public static String strDetail_fee_config(List<TeamFeeConfig> list) {
        if (list == null) {
            return "";
        }
        // Like every str method here, null gives "" and anything else is serialized by
        // JsonUtil.toJson without further checks.
        return JsonUtil.toJson(list);
    }
}
