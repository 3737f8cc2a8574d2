/*
 * Routes two-parameter volume requests either to built-in formula helpers or to user-defined
 * tables stored in the TWO_PARAMETER_CAIJI_INFO table. Each public method first compares the given
 * standard set against three built-in constants with equals and delegates to the matching helper.
 * Any other set is treated as user-defined and resolved by name through greenDAO queries or raw
 * SQL. Callers go from set to standard to volume: getAllBiaozhunji feeds getAllBiaozhun, whose
 * entries, together with a height and diameter, feed getCaiji.
 */
package com.bririvan.fcassistant.util.limu.twoparam;

import android.database.Cursor;
import android.text.TextUtils;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.greendao.bean.TwoParameterCaijiInfo;
import com.bririvan.fcassistant.greendao.gen.TwoParameterCaijiInfoDao;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TwoParameterCaijiUtils {

    public static final LimuBiaozhunjiInfo LY_T_1353_1999 = new LimuBiaozhunjiInfo("LY/T 1353-1999", "农林部立木材积表");
    public static final LimuBiaozhunjiInfo DB11_T_2153_2023 = new LimuBiaozhunjiInfo("DB11/T 2153-2023", "主要树种立木材积表(北京)");

    public static final LimuBiaozhunjiInfo GUANG_XI_ANMU_DB_45_T = new LimuBiaozhunjiInfo("DB45/T XXXX-2022", "优良无性系桉树蓄积材积主要计量数表(广西 征求意见稿)");

    /**
     * User-defined sets come first, newest id first, followed by the three built-in sets in a
     * fixed order.
     */
    public static List<LimuBiaozhunjiInfo> getAllBiaozhunji() {
        List<LimuBiaozhunjiInfo> list = new ArrayList<>();

        list.addAll(getAllZiDingYiBiaozhunji());
        list.add(LY_T_1353_1999);
        list.add(DB11_T_2153_2023);

        list.add(GUANG_XI_ANMU_DB_45_T);


        return list;
    }

    /**
     * For the built-in sets the formula helpers compute the volume. Otherwise the stored row is
     * matched on set name, standard name and the exact integer height and diameter, so nothing is
     * interpolated between stored values.
     */
    public static double getCaiji(LimuBiaozhunjiInfo bzj, LimuBiaozhunInfo biaozhun, int lishu, int lishuD) {
        if (LY_T_1353_1999.equals(bzj)) {
            return LY_T_1353_1999_TWO_Utils.getCaiji(biaozhun, lishu, lishuD);
        } else if (DB11_T_2153_2023.equals(bzj)) {
            return DB11_T_2153_2023_TWO_Utils.getCaiji(biaozhun, lishu, lishuD);
        } else if (GUANG_XI_ANMU_DB_45_T.equals(bzj)) {
            return GUANG_XI_ANMU_DB_45_T_TWO_Utils.getCaiji(biaozhun, lishu, lishuD);
        } else {
            try {
                // Offset 0, limit 1 and ascending id keep the earliest row when several rows share
                // the same set, standard, height and diameter.
                List<TwoParameterCaijiInfo> list = App.getDaoSession().getTwoParameterCaijiInfoDao().queryBuilder()
                        .where(TwoParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(bzj.getBiaozhunji_name()),
                                TwoParameterCaijiInfoDao.Properties.Biaozhun_name.eq(biaozhun.getBiaozhun_name()),
                                TwoParameterCaijiInfoDao.Properties.Height.eq(lishu),
                                TwoParameterCaijiInfoDao.Properties.Diameter.eq(lishuD)
                        ).offset(0).limit(1).orderAsc(TwoParameterCaijiInfoDao.Properties.Id).list();
                if (list == null || list.size() == 0) {
                    return 0;
                } else {
                    TwoParameterCaijiInfo info = list.get(0);
                    BigDecimal result = BigUtil.getBigDecimal(info.getVolume());
                    return result.doubleValue();
                }
            } catch (Exception e) {
                return 0;
            }
        }
    }

    //检索标准集下所有标准
    public static List<LimuBiaozhunInfo> getAllBiaozhun(LimuBiaozhunjiInfo bzj) {
        if (LY_T_1353_1999.equals(bzj)) {
            return LY_T_1353_1999_TWO_Utils.getAllBiaozhun();
        } else if (DB11_T_2153_2023.equals(bzj)) {
            return DB11_T_2153_2023_TWO_Utils.getAllBiaozhun();
        } else if (GUANG_XI_ANMU_DB_45_T.equals(bzj)) {
            return GUANG_XI_ANMU_DB_45_T_TWO_Utils.getAllBiaozhun();
        }

        return getAllZiDingYiBiaozhun(bzj);
    }

    /**
     * Reads the distinct standard names of the set with a bound-parameter query ordered by id. For
     * each name it fetches one row through greenDAO only to get that standard's description.
     */
    private static List<LimuBiaozhunInfo> getAllZiDingYiBiaozhun(LimuBiaozhunjiInfo bzj) {
        String sql = "SELECT DISTINCT " + TwoParameterCaijiInfoDao.Properties.Biaozhun_name.columnName +
                " FROM " + "TWO_PARAMETER_CAIJI_INFO" + " WHERE " + TwoParameterCaijiInfoDao.Properties.Biaozhunji_name.columnName +
                " = ?" + " ORDER BY " + TwoParameterCaijiInfoDao.Properties.Id.columnName;

        List<LimuBiaozhunInfo> list = new ArrayList<>();

        Cursor c = App.getDb().rawQuery(sql, new String[]{String.valueOf(bzj.getBiaozhunji_name())});
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        String biaozhunName = c.getString(0);

                        // Null or empty names are skipped and produce no entry.
                        if (!TextUtils.isEmpty(biaozhunName)) {
                            List<TwoParameterCaijiInfo> l = App.getDaoSession().getTwoParameterCaijiInfoDao().queryBuilder()
                                    .where(TwoParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(bzj.getBiaozhunji_name()),
                                            TwoParameterCaijiInfoDao.Properties.Biaozhun_name.eq(biaozhunName))
                                    .offset(0).limit(1).list();
                            list.add(new LimuBiaozhunInfo(biaozhunName, l.get(0).getBiaozhun_desc()));
                        }


                    } while (c.moveToNext());
                }
            } finally {
                // Runs even if a query inside the loop throws, so the cursor is still closed.
                if (c != null) {
                    c.close();
                }
            }
        }

        return list;
    }


    /**
     * Lists each distinct set name in the table, ordered by id descending. Each set is built with
     * the description from one of its rows and a third constructor argument of true, which the
     * built-in constants are created without.
     */
    private static List<LimuBiaozhunjiInfo> getAllZiDingYiBiaozhunji() {
        String sql = "SELECT DISTINCT " + TwoParameterCaijiInfoDao.Properties.Biaozhunji_name.columnName +
                " FROM " + "TWO_PARAMETER_CAIJI_INFO" + " ORDER BY " + TwoParameterCaijiInfoDao.Properties.Id.columnName + " DESC ";

        List<LimuBiaozhunjiInfo> list = new ArrayList<>();

        Cursor c = App.getDb().rawQuery(sql, new String[]{});
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        String biaozhunjiName = c.getString(0);
                        if (!TextUtils.isEmpty(biaozhunjiName)) {
                            List<TwoParameterCaijiInfo> l = App.getDaoSession().getTwoParameterCaijiInfoDao().queryBuilder()
                                    .where(TwoParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(biaozhunjiName))
                                    .offset(0).limit(1).list();
                            LimuBiaozhunjiInfo info = new LimuBiaozhunjiInfo(biaozhunjiName, l.get(0).getBiaozhunji_desc(), true);
                            list.add(info);
                        }
                    } while (c.moveToNext());
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return list;
    }

}
