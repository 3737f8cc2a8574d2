/*
 * Groups history detail rows into hash maps, so that rows with equal keys share one list, and
 * migrates records from the old calculator history tables into the new ones. Each grouping method
 * walks its input once and appends every row to the list stored under its key, creating that list
 * the first time the key appears. Grouping therefore depends on the equals and hashCode of the key
 * types. moveOldData copies each old header and its detail rows on a background thread, then
 * clears both old tables.
 */
package com.bririvan.fcassistant.util;

import android.text.TextUtils;
import android.util.Log;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.activitys.calculator.bean.HistoryDetailKey;
import com.bririvan.fcassistant.activitys.jucai2.bean.JucaiDetailKeyData2;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistory;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetail;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetailNew;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryNew;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail2;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryDetailDao;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryDetailNewDao;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryNewDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryDetailUtils {


    /**
     * 按树种和等级分组聚拢数据
     */
    public static HashMap<HistoryDetailKey, List<JucaiCalculatorHistoryDetail>> classifyByJucai(List<JucaiCalculatorHistoryDetail> details) {
        // HashMap order of groups is unrelated to input order; rows inside each list keep their
        // input order.
        HashMap<HistoryDetailKey, List<JucaiCalculatorHistoryDetail>> map = new HashMap<>();
        for (JucaiCalculatorHistoryDetail detail : details) {
            //注意，这边和普小材不同，不要吧长度加进key里面
            HistoryDetailKey key = new HistoryDetailKey(detail.getTree_type(),0,detail.getDengji());
            List<JucaiCalculatorHistoryDetail> listTmp = map.get(key);
            if (listTmp == null) {
                listTmp = new ArrayList<>();
                map.put(key, listTmp);
            }
            listTmp.add(detail);
        }
        return map;
    }

    /**
     * The key is built from getChang alone, so rows are grouped by that value only.
     */
    public static HashMap<JucaiDetailKeyData2, List<JucaiCalculatorHistoryDetail2>> classifyByJucai2(List<JucaiCalculatorHistoryDetail2> details) {
        HashMap<JucaiDetailKeyData2, List<JucaiCalculatorHistoryDetail2>> map = new HashMap<>();
        for (JucaiCalculatorHistoryDetail2 detail : details) {
            //注意，这边不要吧长度加进key里面
            JucaiDetailKeyData2 key = new JucaiDetailKeyData2(detail.getChang());
            List<JucaiCalculatorHistoryDetail2> listTmp = map.get(key);
            if (listTmp == null) {
                listTmp = new ArrayList<>();
                map.put(key, listTmp);
            }
            listTmp.add(detail);
        }
        return map;
    }

    //按树种、长度和等级分组
    public static HashMap<HistoryDetailKey, List<CalculatorHistoryDetailNew>> classifyByLength(List<CalculatorHistoryDetailNew> details) {
        HashMap<HistoryDetailKey, List<CalculatorHistoryDetailNew>> map = new HashMap<>();
        for (CalculatorHistoryDetailNew detail : details) {
            // Length is part of the key here, so the 2.0 and 4.0 rows from the example above land
            // in separate groups.
            HistoryDetailKey key = new HistoryDetailKey(detail.getTree_type(),detail.getLength(),detail.getDengji());
            List<CalculatorHistoryDetailNew> listTmp = map.get(key);
            if (listTmp == null) {
                listTmp = new ArrayList<>();
                map.put(key, listTmp);
            }
            listTmp.add(detail);
        }
        return map;
    }

    /**
     * Checks the old table on the caller's thread and returns at once when it is empty. Otherwise
     * it starts a thread and returns before the migration finishes, so the new tables may be only
     * partly filled right after this call.
     */
    public static void moveOldData(){
        List<CalculatorHistory> historyList = App.getDaoSession().getCalculatorHistoryDao().loadAll();
        if(historyList==null||historyList.size()==0){
            return;
        }
        Log.e("moveOldData", "size  ==  " + historyList.size());
        new Thread(){
            @Override
            public void run() {
                super.run();
                try{
                    // The list is loaded again inside the thread, and that second load is what
                    // gets migrated.
                    List<CalculatorHistory> list = App.getDaoSession().getCalculatorHistoryDao().loadAll();
                    if(list!=null&&list.size()!=0){
                        for(CalculatorHistory data:list){
                            CalculatorHistoryNew dataNew=new CalculatorHistoryNew();
                            // The new header's history_id is the old c_id; the detail rows below
                            // are linked to it by the same value.
                            dataNew.setHistory_id(data.getC_id());
                            dataNew.setName(data.getShouliao_name());
                            dataNew.setCreate_time(data.getCreate_time());
                            dataNew.setJisuan_biaozhun(data.getJisuan_biaozhun());
                            dataNew.setProvide_name(data.getShouliao_provide());
                            dataNew.setProvide_address(data.getProvide_address());
                            dataNew.setProvide_contact(data.getProvide_contact());
                            dataNew.setProvide_contact_phone(data.getProvide_contact_phone());
                            dataNew.setReceive_name(data.getShouliao_receive());
                            dataNew.setReceive_address(data.getReceive_address());
                            dataNew.setReceive_contact(data.getReceive_contact());
                            dataNew.setReceive_contact_phone(data.getReceive_contact_phone());
                            // Car number, driver and operator have no source field in the old
                            // record, so they are set to empty strings.
                            dataNew.setCar_no("");
                            dataNew.setDriver("");
                            dataNew.setOperator("");
                            dataNew.setSave_pics(data.getSave_pics());
                            dataNew.setBaifenbi(data.getBaifenbi());
                            // parseInt and parseDouble throw on empty or non-numeric text. That
                            // jumps to the outer catch, ends the whole migration and skips the
                            // final deletes, so the old tables are kept.
                            dataNew.setTotal_count(Integer.parseInt(data.getTotal_count()));
                            dataNew.setTotal_volume(Double.parseDouble(data.getTotal_volume()));
                            String total_price = data.getTotal_price();
                            // An empty total price becomes 0.0, and an unparseable one also
                            // becomes 0.0 without an error.
                            if(!TextUtils.isEmpty(total_price)){
                                double price=0.0;
                                try{
                                    price=Double.parseDouble(total_price);
                                }catch (Exception e){
                                }
                                dataNew.setTotal_price(price);
                            }
                            else {
                                dataNew.setTotal_price(0.0);
                            }

                            // history_id reuses the old c_id. Any existing header and detail rows
                            // with that id are deleted first, so a rerun after a partial migration
                            // does not leave duplicate rows.
                            App.getDaoSession().getCalculatorHistoryNewDao().queryBuilder().where(CalculatorHistoryNewDao.Properties.History_id.eq(dataNew.getHistory_id())).buildDelete().executeDeleteWithoutDetachingEntities();
                            App.getDaoSession().getCalculatorHistoryDetailNewDao().queryBuilder().where(CalculatorHistoryDetailNewDao.Properties.History_id.eq(dataNew.getHistory_id())).buildDelete().executeDeleteWithoutDetachingEntities();
                            App.getDaoSession().getCalculatorHistoryNewDao().insert(dataNew);


                            // Old detail rows belong to a header when their Shouliao_id equals the
                            // header's c_id.
                            List<CalculatorHistoryDetail> details = App.getDaoSession().getCalculatorHistoryDetailDao().queryBuilder().where(CalculatorHistoryDetailDao.Properties.Shouliao_id.eq(data.getC_id())).list();
                            for(CalculatorHistoryDetail cdetail:details){
                                CalculatorHistoryDetailNew dataNew2=new CalculatorHistoryDetailNew();
                                // A null id leaves the primary key to be assigned on insert.
                                dataNew2.setId(null);
                                dataNew2.setHistory_id(data.getC_id());
                                // The tree type comes from the old header, so every detail of one
                                // history gets the same type.
                                dataNew2.setTree_type(data.getTree_type());
                                String length = cdetail.getLength();
                                // An empty detail length falls back to the header's length, and
                                // unparseable text gives 0.0. For example, detail "" with header
                                // "4" gives 4.0, and detail "abc" gives 0.0.
                                if(TextUtils.isEmpty(length)){
                                    String historyLength = data.getLength();
                                    double lnt=0.0;
                                    try{
                                        lnt=Double.parseDouble(historyLength);
                                    }catch (Exception e){

                                    }
                                    dataNew2.setLength(lnt);
                                }else {
                                    double lnt=0.0;
                                    try{
                                        lnt=Double.parseDouble(length);
                                    }catch (Exception e){

                                    }
                                    dataNew2.setLength(lnt);
                                }

                                // Every migrated detail gets the fixed grade "默认等级".
                                dataNew2.setDengji("默认等级");
                                // Diameter, count and volume are parsed strictly; bad text aborts
                                // the migration, as with the header totals.
                                dataNew2.setDiameter(Integer.parseInt(cdetail.getDiameter()));
                                dataNew2.setCount(Integer.parseInt(cdetail.getCount()));
                                dataNew2.setVolume(Double.parseDouble(cdetail.getVolume()));
                                String unit_price = cdetail.getUnit_price();
                                if(TextUtils.isEmpty(unit_price)){
                                    dataNew2.setUnit_price(0.0);
                                }else {
                                    double price=0.0;
                                    try{
                                        price=Double.parseDouble(unit_price);
                                    }catch (Exception e){
                                    }
                                    dataNew2.setUnit_price(price);
                                }
                                // The price unit is fixed to yuan per cubic metre for all migrated
                                // rows.
                                dataNew2.setUnit_price_unit("元/m³");
                                String total_price1 = cdetail.getTotal_price();
                                if(TextUtils.isEmpty(total_price1)){
                                    dataNew2.setTotal_price(0.0);
                                }else {
                                    double price=0.0;
                                    try{
                                        price=Double.parseDouble(total_price1);
                                    }catch (Exception e){

                                    }
                                    dataNew2.setTotal_price(price);
                                }

                                App.getDaoSession().getCalculatorHistoryDetailNewDao().insert(dataNew2);
                            }
                        }
                    }

                    // The old tables are cleared only when every record was migrated without an
                    // exception. A later run then retries, and the delete-before-insert step above
                    // keeps it from duplicating already migrated rows.
                    App.getDaoSession().getCalculatorHistoryDao().deleteAll();
                    App.getDaoSession().getCalculatorHistoryDetailDao().deleteAll();
                }catch (Exception e){
                    Log.e("moveOldData", e.getMessage());
                }
            }
        }.start();
    }

}
