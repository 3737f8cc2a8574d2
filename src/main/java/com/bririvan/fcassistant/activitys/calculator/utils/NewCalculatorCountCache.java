/*
 * Same int and string key-value store as the multi-length cache, but in a separately named MMKV
 * instance, so clearing this one leaves the others intact; unset keys read as 0 or an empty
 * string.
 */
package com.bririvan.fcassistant.activitys.calculator.utils;

import com.tencent.mmkv.MMKV;

public class NewCalculatorCountCache {
    private static final String CACHE_KEY = "new_calculator_count_cache";
    private static final MMKV kv = MMKV.mmkvWithID(CACHE_KEY);

    public static void setCacheCount(String key,int count){
        kv.encode(key,count);
    }

    public static int getCacheCount(String key){
        int count=kv.decodeInt(key,0);
        return count;
    }

    public static void setCacheString(String key,String value){
        kv.encode(key,value);
    }

    public static String getCacheString(String key){
        String string=kv.decodeString(key,"");
        return string;
    }

    public static void clearAll(){
        kv.clearAll();
    }

}
