/*
 * Keeps per-entry item lists inside the list that ShouLiaoListCache stores as one JSON string.
 * Every method loads the whole list with ShouLiaoListCache.getCacheList and finds the entry whose
 * shouliao_id matches. Methods that change data then hand the whole list back to
 * ShouLiaoListCache.save. No state is held here, and each call reads the stored string again, so a
 * change made to a returned entry reaches storage only through a save call.
 */
package com.bririvan.fcassistant.cache;

import com.bririvan.fcassistant.bean.ShouLiaoInfo;
import com.bririvan.fcassistant.bean.YuanMuInfo;
import com.bririvan.fcassistant.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;

public class ShouLiaoDetailCache {

    /**
     * Appends a new YuanMuInfo, with a fresh UUID as its trry_id, to the entry matching
     * shouliao_id. When the list is empty or no id matches, it first creates that entry and stamps
     * it with the current time. shouliao_name is used only when a new entry is created.
     */
    public static void addItem(String shouliao_name,String shouliao_id,String trry_name,float trry_no,int trry_count){
        List<ShouLiaoInfo> shouLiaoInfos = ShouLiaoListCache.getCacheList();
        // An empty stored list goes straight to creating the first entry, with no search.
        if(null==shouLiaoInfos||shouLiaoInfos.size()==0){
            ShouLiaoInfo shouLiaoInfo = new ShouLiaoInfo();
            shouLiaoInfo.create_time = System.currentTimeMillis();
            shouLiaoInfo.shouliao_name = shouliao_name;
            shouLiaoInfo.shouliao_id = shouliao_id;
            shouLiaoInfo.content = new ArrayList<YuanMuInfo>();
            shouLiaoInfo.content.add(new YuanMuInfo(trry_name,UUIDUtil.getUUIDStr(),trry_no,trry_count));
            shouLiaoInfos.add(shouLiaoInfo);
            ShouLiaoListCache.save(shouLiaoInfos);
        }else{
            boolean isExists = false;
            for (int i = 0; i < shouLiaoInfos.size(); i++) {
                ShouLiaoInfo shouLiaoInfo = shouLiaoInfos.get(i);
                if(shouLiaoInfo.shouliao_id.equals(shouliao_id)){
                    isExists = true;
                    // Entries saved without content get a new list here, so the add below has
                    // something to add to.
                    if(shouLiaoInfo.content==null){
                        shouLiaoInfo.content = new ArrayList<YuanMuInfo>();
                    }
                    shouLiaoInfo.content.add(new YuanMuInfo(trry_name,UUIDUtil.getUUIDStr(),trry_no,trry_count));
                    // Saves at the first match and stops, so with duplicate ids only the first
                    // entry grows.
                    ShouLiaoListCache.save(shouLiaoInfos);
                    break;
                }
            }
            // Reached when no entry matched; for example, adding to id "b" when only "a" is stored
            // leaves two entries.
            if(!isExists){
                ShouLiaoInfo shouLiaoInfo = new ShouLiaoInfo();
                shouLiaoInfo.create_time = System.currentTimeMillis();
                shouLiaoInfo.shouliao_id = shouliao_id;
                shouLiaoInfo.shouliao_name = shouliao_name;
                shouLiaoInfo.content = new ArrayList<YuanMuInfo>();
                shouLiaoInfo.content.add(new YuanMuInfo(trry_name,UUIDUtil.getUUIDStr(),trry_no,trry_count));
                shouLiaoInfos.add(shouLiaoInfo);
                ShouLiaoListCache.save(shouLiaoInfos);
            }
        }
    }

    /**
     * Removes the first item whose trry_id matches, looking only inside entries with this
     * shouliao_id. Storage is written only when an item is removed, so unknown ids change nothing.
     */
    public static void removeItem(String shouliao_id,String trry_id){
        List<ShouLiaoInfo> shouLiaoInfos = ShouLiaoListCache.getCacheList();
        if(null!=shouLiaoInfos&&shouLiaoInfos.size()!=0){
            for (int i = 0; i < shouLiaoInfos.size(); i++) {
                ShouLiaoInfo shouLiaoInfo = shouLiaoInfos.get(i);
                if(shouLiaoInfo.shouliao_id.equals(shouliao_id)){
                    List<YuanMuInfo> yuanMuInfos = shouLiaoInfo.content;
                    if(null!=yuanMuInfos&&yuanMuInfos.size()!=0){
                        for (int j = 0; j < yuanMuInfos.size(); j++) {
                            YuanMuInfo yuanMuInfo = yuanMuInfos.get(j);
                            if(yuanMuInfo.trry_id.equals(trry_id)){
                                shouLiaoInfo.content.remove(yuanMuInfo);
                                ShouLiaoListCache.save(shouLiaoInfos);
                                // Returning right after the save keeps the loop from going on over
                                // a list it has just shortened.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first entry whose id matches, or null when the list is empty or nothing matches.
     */
    public static ShouLiaoInfo getCacheDetailInfo(String shouliao_id){
        List<ShouLiaoInfo> shouLiaoInfos = ShouLiaoListCache.getCacheList();
        if(null!=shouLiaoInfos&&shouLiaoInfos.size()!=0){
            for (int i = 0; i < shouLiaoInfos.size(); i++) {
                ShouLiaoInfo shouLiaoInfo = shouLiaoInfos.get(i);
                if(shouLiaoInfo.shouliao_id.equals(shouliao_id)){
                    return shouLiaoInfo;
                }
            }

        }
        return null;
    }

    /**
     * Returns the item list of the first matching entry. The result is null both when nothing
     * matches and when that entry has null content, so callers must check for null.
     */
    public static List<YuanMuInfo> getCacheDetailList(String shouliao_id){
        List<ShouLiaoInfo> shouLiaoInfos = ShouLiaoListCache.getCacheList();
        if(null!=shouLiaoInfos&&shouLiaoInfos.size()!=0){
            for (int i = 0; i < shouLiaoInfos.size(); i++) {
                ShouLiaoInfo shouLiaoInfo = shouLiaoInfos.get(i);
                if(shouLiaoInfo.shouliao_id.equals(shouliao_id)){
                    return shouLiaoInfo.content;
                }
            }
        }
        return null;
    }

}
