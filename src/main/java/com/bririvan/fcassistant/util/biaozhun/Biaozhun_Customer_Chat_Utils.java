/*
 * Stores the volume tables of table standards in a dedicated MMKV instance, one double per
 * standard name, diameter and length; lengths go through CaiJiUtil.sisheWuRuLength inside the key
 * so reads and writes for the same length meet, and absent cells read as 0.
 */
package com.bririvan.fcassistant.util.biaozhun;

import com.bririvan.fcassistant.util.CaiJiUtil;
import com.tencent.mmkv.MMKV;

public class Biaozhun_Customer_Chat_Utils {

    private final static String BIAOZHUN_CUSTOMER_CHAT_CONFIGFILE = "biaozhun_customer_chat_mmkv";
    //保存自定义材积表的MMKV实例
    private static final MMKV kv = MMKV.mmkvWithID(BIAOZHUN_CUSTOMER_CHAT_CONFIGFILE);

    private static String getKey(String biaozhunName, int d, double l) {
        return "name:" + biaozhunName + "_D:" + d + "_L:" + CaiJiUtil.sisheWuRuLength(l);
    }

    /**
     * Takes length before diameter, the reverse of getKey's parameter order.
     */
    public static double getCaiJi(String biaozhunName, double l, int d) {
        return getDouble(getKey(biaozhunName, d, l), 0);
    }

    public static void setCaiJi(String biaozhunName, double l, int d, double caiJi) {
        setDouble(getKey(biaozhunName, d, l), caiJi);
    }

    private static void setDouble(String key, double value) {
        kv.encode(key, value);
    }

    private static double getDouble(String key, double defaultValue) {
        return kv.decodeDouble(key, defaultValue);
    }


}
