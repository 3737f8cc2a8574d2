/*
 * Stores an integer count per input string in a dedicated MMKV instance opened at class load, so
 * MMKV must already be initialized; a key never set, or wiped by clearAll, reads back as 0.
 */
package com.bririvan.fcassistant.activitys.calculator.utils;

import com.tencent.mmkv.MMKV;

public class CalculatorCountCache {
    private static final String CACHE_KEY = "calculator_count_cache";
    private static final MMKV kv = MMKV.mmkvWithID(CACHE_KEY);

    public static void setCacheCount(String inputString,int count){
        kv.encode(inputString,count);
    }

    public static int getCacheCount(String inputString){
        int count=kv.decodeInt(inputString,0);
        return count;
    }

    public static void clearAll(){
        kv.clearAll();
    }
}
