/*
 * Stores the whole list of ShouLiaoInfo entries as a single JSON string under one SpTools key, and
 * reads and rewrites it in full on every change. getCacheList and save are the load and store pair
 * that the other methods here, and ShouLiaoDetailCache, build on.
 */
package com.bririvan.fcassistant.cache;

import android.text.TextUtils;

import com.bririvan.fcassistant.bean.ShouLiaoInfo;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;

import java.util.ArrayList;
import java.util.List;

public class ShouLiaoListCache {

    /**
     * Single key holding the serialized list; clearAll writes an empty string here, which
     * getCacheList reads back as an empty list.
     */
    private static final String LIST_SP_KEY = "list_sp_key";


    public static void addItem(ShouLiaoInfo info){
        List<ShouLiaoInfo> list = getCacheList();
        if(null==list){
            list = new ArrayList<>();
        }
        list.add(info);
        save(list);
    }
    /**
     * Removes the first entry whose shouliao_id equals that of info, and saves even when nothing
     * matched.
     */
    public static void removeItem(ShouLiaoInfo info){
        List<ShouLiaoInfo> list = getCacheList();
        if(null!=info&&null!=list&&list.size()!=0){
            for (int i = 0; i < list.size(); i++) {
                ShouLiaoInfo item = list.get(i);
                if(item.shouliao_id.equals(info.shouliao_id)){
                    list.remove(item);
                    break;
                }
            }
            save(list);
        }
    }

    public static void save(List<ShouLiaoInfo> infoList){
        SpTools.setString(LIST_SP_KEY, JsonUtil.toJson(infoList));
    }
    /**
     * An absent or empty stored value gives a new empty list rather than null.
     */
    public static List<ShouLiaoInfo> getCacheList(){
        String spString = SpTools.getString(LIST_SP_KEY, "");
        if(TextUtils.isEmpty(spString)){
            return new ArrayList<>();
        }
        return JsonUtil.toList(spString,ShouLiaoInfo.class);
    }

    public static void clearAll(){
        SpTools.setString(LIST_SP_KEY,"");
    }
}
