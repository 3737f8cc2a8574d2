/*
 * Acts as the entry point for one-parameter volume tables. Each standard set (biaozhunji) groups
 * several species tables (biaozhun). The six sets built into the code forward every request to
 * their own utility class. Any other set is treated as user-defined: its rows are read from the
 * ONE_PARAMETER_CAIJI_INFO table, keyed by set name, table name and diameter, each row holding a
 * stored volume. getPingjunDiameterByPingjunVolume builds on getCaiji. It scans a range of
 * diameters for the one whose volume is closest to a given average.
 */
package com.bririvan.fcassistant.util.limu.oneparam;

import android.database.Cursor;
import android.text.TextUtils;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.OneParameterCaijiInfo;
import com.bririvan.fcassistant.greendao.gen.OneParameterCaijiInfoDao;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;

import java.util.ArrayList;
import java.util.List;

public class OneParameterCaijiUtils {



  /**
   * These six sets are matched by equals in getCaiji and getAllBiaozhun. Any other set object
   * falls through to the database.
   */
  public static final LimuBiaozhunjiInfo DB11_T_2153_2023 = new LimuBiaozhunjiInfo("DB11/T 2153-2023","主要树种立木材积表(北京)");
  public static final LimuBiaozhunjiInfo DB34_T_1724_2012 = new LimuBiaozhunjiInfo("DB34/T 1724-2012","杉木一元立木材积表(安徽)");
  public static final LimuBiaozhunjiInfo DB34_T_4170_2022 = new LimuBiaozhunjiInfo("DB34/T 4170—2022","软阔一元立木材积表(安徽)");
  public static final LimuBiaozhunjiInfo DB62_T_4349_2021 = new LimuBiaozhunjiInfo("DB62/T 4349—2021","人工华北落叶松一元立木材积表(甘肃)");
  public static final LimuBiaozhunjiInfo DB_2110_T_0004_2020 = new LimuBiaozhunjiInfo("DB 2110/T 0004—2020","辽阳地区主要树种一元、二元立木材积表(辽阳)");
  public static final LimuBiaozhunjiInfo GUANG_XI_ANMU_DB_45_T = new LimuBiaozhunjiInfo("DB45/T XXXX-2022","优良无性系桉树蓄积材积主要计量数表(广西 征求意见稿)");


    /**
     * User-defined sets come first, read fresh from the database on every call, and the six
     * built-in sets follow in a fixed order.
     */
    public static List<LimuBiaozhunjiInfo> getAllBiaozhunji(){
        List<LimuBiaozhunjiInfo> list = new ArrayList<>();
        list.addAll(getAllZiDingYiBiaozhunji());
        list.add(DB11_T_2153_2023);
        list.add(DB34_T_1724_2012);
        list.add(DB34_T_4170_2022);
        list.add(DB62_T_4349_2021);
        list.add(DB_2110_T_0004_2020);
        list.add(GUANG_XI_ANMU_DB_45_T);
        return list;
    }

    /**
     * If a built-in set matches, the call is forwarded and the database is never touched. For any
     * other set, the volume stored for that set, table and exact diameter is returned.
     */
    public static double getCaiji(LimuBiaozhunjiInfo biaozhunji,LimuBiaozhunInfo biaozhun,int diameter){
        if(DB11_T_2153_2023.equals(biaozhunji)){
            return DB11_T_2153_2023_ONE_Utils.getCaiji(biaozhun,diameter);
        }else if(DB34_T_1724_2012.equals(biaozhunji)){
            return DB34_T_1724_2012_ONE_Utils.getCaiji(biaozhun,diameter);
        }else if(DB34_T_4170_2022.equals(biaozhunji)){
            return DB34_T_4170_2022_ONE_Utils.getCaiji(biaozhun,diameter);
        }else if(DB62_T_4349_2021.equals(biaozhunji)){
            return DB62_T_4349_2021_ONE_Utils.getCaiji(biaozhun,diameter);
        }else if(DB_2110_T_0004_2020.equals(biaozhunji)){
            return DB_2110_T_0004_2020_ONE_Utils.getCaiji(biaozhun,diameter);
        }else if(GUANG_XI_ANMU_DB_45_T.equals(biaozhunji)){
            return GUANG_XI_ANMU_DB_45_T_ONE_Utils.getCaiji(biaozhun,diameter);
        }
        //其他时候，获取自定义的
        try {
            // When duplicate rows share the same set, table and diameter, the ascending Id order
            // with limit 1 means the row with the lowest Id wins.
            List<OneParameterCaijiInfo> infos = App.getDaoSession().getOneParameterCaijiInfoDao().queryBuilder()
                    .where(OneParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(biaozhunji.getBiaozhunji_name()),
                            OneParameterCaijiInfoDao.Properties.Biaozhun_name.eq(biaozhun.getBiaozhun_name()),
                            OneParameterCaijiInfoDao.Properties.Diameter.eq(diameter))
                    .offset(0).limit(1).orderAsc(OneParameterCaijiInfoDao.Properties.Id).list();
            // A diameter with no stored row counts as volume 0, the same value returned for a
            // failed query.
            if(infos==null||infos.size()==0){
                return 0D;
            }
            // Any exception, including a null biaozhunji or biaozhun or a stored volume BigUtil
            // cannot convert, is swallowed, and the method falls through to return 0.
            return BigUtil.getBigDecimal(infos.get(0).getVolume()).doubleValue();
        }catch (Exception e){
            //ignore
        }

        return 0D;
    }

    public static List<LimuBiaozhunInfo> getAllBiaozhun(LimuBiaozhunjiInfo biaozhunji){
        if(DB11_T_2153_2023.equals(biaozhunji)){
            return DB11_T_2153_2023_ONE_Utils.getAllBiaozhun();
        }else if(DB34_T_1724_2012.equals(biaozhunji)){
            return DB34_T_1724_2012_ONE_Utils.getAllBiaozhun();
        }else if(DB34_T_4170_2022.equals(biaozhunji)){
            return DB34_T_4170_2022_ONE_Utils.getAllBiaozhun();
        }else if(DB62_T_4349_2021.equals(biaozhunji)){
            return DB62_T_4349_2021_ONE_Utils.getAllBiaozhun();
        }else if(DB_2110_T_0004_2020.equals(biaozhunji)){
            return DB_2110_T_0004_2020_ONE_Utils.getAllBiaozhun();
        }else if(GUANG_XI_ANMU_DB_45_T.equals(biaozhunji)){
            return GUANG_XI_ANMU_DB_45_T_ONE_Utils.getAllBiaozhun();
        }
        // Any set that is not built in, whether custom or unknown, gets whatever table names the
        // database holds for it. An unknown set gives an empty list.
        return getAllZiDingYiBiaozhun(biaozhunji);
    }



    //获取所有自定义的一元标准
    private static List<LimuBiaozhunInfo> getAllZiDingYiBiaozhun(LimuBiaozhunjiInfo biaozhunji){

        // The set name is bound as a ? parameter rather than concatenated into the SQL. Only the
        // column names come from the DAO properties.
        String sql="SELECT DISTINCT "+ OneParameterCaijiInfoDao.Properties.Biaozhun_name.columnName+" FROM ONE_PARAMETER_CAIJI_INFO " +
                "WHERE "+ OneParameterCaijiInfoDao.Properties.Biaozhunji_name.columnName + " = ?" +
                " ORDER BY "+OneParameterCaijiInfoDao.Properties.Id.columnName;

        List<LimuBiaozhunInfo> infos = new ArrayList<>();

        Cursor c = App.getDb().rawQuery(sql,new String[]{String.valueOf(biaozhunji.getBiaozhunji_name())});
        if(c!=null) {
            try {
                if (c.moveToFirst()) {
                    do{
                        String name = c.getString(0);
                        if (!TextUtils.isEmpty(name)) {
                            // A second query fetches one row for this set and table name to read
                            // its description. The name was just read from the same table, so
                            // list.get(0) expects that row to exist.
                            List<OneParameterCaijiInfo> list = App.getDaoSession().getOneParameterCaijiInfoDao().queryBuilder()
                                    .where(OneParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(biaozhunji.getBiaozhunji_name()),
                                            OneParameterCaijiInfoDao.Properties.Biaozhun_name.eq(name))
                                    .offset(0).limit(1).list();
                            infos.add(new LimuBiaozhunInfo(name,list.get(0).getBiaozhun_desc()));
                        }
                    }while (c.moveToNext());
                }
            } catch (Throwable e) {
                if(c!=null){
                    c.close();
                }
                throw e;
            }
        }

        if(c!=null){
            c.close();
        }
        return infos;
    }


    //获取所有自定义的一元标准集
    private static List<LimuBiaozhunjiInfo> getAllZiDingYiBiaozhunji(){

        // Higher Ids are listed first. No bound parameters are needed, hence the empty argument
        // array.
        String sql="SELECT DISTINCT "+ OneParameterCaijiInfoDao.Properties.Biaozhunji_name.columnName+" FROM ONE_PARAMETER_CAIJI_INFO " +
                "ORDER BY "+OneParameterCaijiInfoDao.Properties.Id.columnName + " DESC ";
        List<LimuBiaozhunjiInfo> infos = new ArrayList<>();

        Cursor c = App.getDb().rawQuery(sql,new String[]{});

        if(c!=null) {
            try {
                if (c.moveToFirst()) {
                    do{
                        String name = c.getString(0);
                        if (!TextUtils.isEmpty(name)) {
                            List<OneParameterCaijiInfo> list = App.getDaoSession().getOneParameterCaijiInfoDao().queryBuilder()
                                    .where(OneParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(name))
                                    .offset(0).limit(1).list();
                            // Custom sets are built with the extra true argument, which the six
                            // built-in constants do not pass.
                            infos.add(new LimuBiaozhunjiInfo(name,list.get(0).getBiaozhunji_desc(),true));
                        }
                    }while (c.moveToNext());
                }
            } catch (Throwable e) {
                if(c!=null){
                    c.close();
                }
                throw e;
            }
        }
        if(c!=null){
            c.close();
        }
        return infos;
    }


    /**
     *事先知道某材积标准及平均材积,查找平均直径
     */
    public static int getPingjunDiameterByPingjunVolume( double pingjunCaiji,int fromDiameter ,int toDiameter,LimuBiaozhunjiInfo biaozhunji,LimuBiaozhunInfo biaozhun){

        // A zero or negative average short-circuits to diameter 0 without any volume lookups.
        if(pingjunCaiji<=0){
            return 0;
        }
        double chajue = 0;
        int value = 0;
        int n = 1;
        // When even diameters are required the step becomes 2, but counting starts at
        // fromDiameter. An odd start therefore visits only odd diameters.
        if(SystemConfig.isDiameterMustEven()){
            n= 2;
        }
        // Equal bounds return that diameter without checking its volume. If fromDiameter is
        // greater than toDiameter, the loop never runs and 0 is returned.
        if(toDiameter==fromDiameter){
            return toDiameter;
        }
        // Each step calls getCaiji, which for a custom set means one database query per diameter.
        // For example, with the DB 2110 樟子松 table, a step of 2 and an average of 0.1, D = 14 gives
        // about 0.0819 and D = 16 about 0.1117. The differences are 0.0181 and 0.0117, so 16 is
        // returned.
        for(int i = fromDiameter;i<=toDiameter;i+=n){
            if(i==fromDiameter){
                chajue =Math.abs( getCaiji(biaozhunji,biaozhun,i)-pingjunCaiji);
                value = i;
            }else {
                double diff =  Math.abs( getCaiji(biaozhunji,biaozhun,i)-pingjunCaiji);
                // The comparison is strict, so on a tie the smaller diameter found earlier is
                // kept.
                if(diff<chajue){
                    chajue = diff;
                    value = i;
                }
            }
        }
        return  value;
    }

}
