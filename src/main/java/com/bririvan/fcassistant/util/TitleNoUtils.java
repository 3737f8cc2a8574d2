/*
 * Keeps per-day counters in an MMKV store, keyed by a type prefix plus the date in yyyyMMdd form,
 * and uses them to build default titles of the form name-date-number. The getDef methods read the
 * current number, which is 1 when unset, and the addDef methods move it on by one. When both
 * counters for the day are still 1, the whole store is cleared before the write, so keys from
 * earlier days are dropped.
 */
package com.bririvan.fcassistant.util;

import com.tencent.mmkv.MMKV;

public class TitleNoUtils {

    private static final String TITLE_NO_UTILS_MMKV = "titlenoutils_mmkv";

    /**
     * MMKV.mmkvWithID runs when the class is loaded, so MMKV.initialize must have been called
     * before this class is first used.
     */
    private static final MMKV kv = MMKV.mmkvWithID(TITLE_NO_UTILS_MMKV);

    private static final String TYPE_JUCAI = "type_jucai";

    private static final String TYPE_CALCULATOR = "type_calculator";

    private static final String DATEFORMAT = "yyyyMMdd";

    public static void addDefCalculatorTitle(long time) {

        String typeCalculator = TYPE_CALCULATOR + DateUtil.getDateStr(time, DATEFORMAT);

        // The value is read before any clear, which is safe because a clear only happens when this
        // value is already 1; on the first call of a day, for example, the store is cleared and
        // the counter is set to 2.
        int no = getInt(typeCalculator, 1);

        boolean needClear = needClear(time);

        if (needClear) {
            kv.clear();
        }

        setInt(typeCalculator, no + 1);
    }

    public static String getDefLimuTitle(long time) {
        String dateStr = DateUtil.getDateStr(time, DATEFORMAT);
        // This title reads the calculator counter, so it shares its numbering with the 原木 titles.
        int defCalculatorNo = getInt(TYPE_CALCULATOR + dateStr, 1);
        return "立木材积" + "-" + dateStr + "-" + defCalculatorNo;
    }

    public static String getDefCalculatorTitle(long time) {
        String dateStr = DateUtil.getDateStr(time, DATEFORMAT);
        int defCalculatorNo = getInt(TYPE_CALCULATOR + dateStr, 1);
        return "原木" + "-" + dateStr + "-" + defCalculatorNo;
    }

    public static String getDefJucaiTitle(long time) {
        String dateStr = DateUtil.getDateStr(time, DATEFORMAT);
        int defJucaiNo = getInt(TYPE_JUCAI + dateStr, 1);
        return "锯材" + "-" + dateStr + "-" + defJucaiNo;
    }

    public static void addDefJucaiTitle(long time) {

        String typeJucai = TYPE_JUCAI + DateUtil.getDateStr(time, DATEFORMAT);

        int no = getInt(typeJucai, 1);

        boolean needClear = needClear(time);

        if (needClear) {
            kv.clear();
        }

        setInt(typeJucai, no + 1);
    }

    //判断是否需要清空
    private static boolean needClear(long time) {
        String dateStr = DateUtil.getDateStr(time, DATEFORMAT);

        String typeCalculatorKey = TYPE_CALCULATOR + dateStr;
        String typeJuCaiKey = TYPE_JUCAI + dateStr;

        int noCalculator = getInt(typeCalculatorKey, 1);
        int noJuCai = getInt(typeJuCaiKey, 1);

        // This is true only while neither counter for that date has moved past 1, which means at
        // most one add call per day triggers a clear.
        return noCalculator == 1 && noJuCai == 1;
    }


    public static void setInt(String key, int no) {
        kv.encode(key, no);
    }

    public static int getInt(String key, int def) {
        return kv.decodeInt(key, def);
    }


}
