/*
 * Keeps an on/off flag for the special collection mode in SpTools and looks up a configured value
 * in a greenDAO table. A row matches when its length and level are equal to the arguments and its
 * range is either the given diameter or the catch-all "ALL（全部）". The value of the first enabled
 * matching row, in Config_id order, is returned, or -1 if there is none.
 */
package com.bririvan.fcassistant.util;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.greendao.bean.SpecialCaijiConfigInfo;
import com.bririvan.fcassistant.greendao.gen.SpecialCaijiConfigInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SpecialCaijiConfigUtil {

    private static final String SPECIAL_CAIJI_ENABLE_KEY = "special_caiji_enable_key";

    public static boolean isSpecialCaijiEnable() {
        return SpTools.getBoolean(SPECIAL_CAIJI_ENABLE_KEY, false);
    }

    public static void setSpecialCaijiEnable(boolean b) {
        SpTools.setBoolean(SPECIAL_CAIJI_ENABLE_KEY, b);
    }

    public static double getSpecialCaijiConfig(String diameter, double lenght, int level) {
        QueryBuilder<SpecialCaijiConfigInfo> qb = App.getDaoSession().getSpecialCaijiConfigInfoDao().queryBuilder();
        WhereCondition whereCondition1 = SpecialCaijiConfigInfoDao.Properties.Config_range.eq(diameter);
        // Rows with this range apply to every diameter, so they match alongside rows for the
        // specific diameter.
        WhereCondition whereCondition2 = SpecialCaijiConfigInfoDao.Properties.Config_range.eq("ALL（全部）");
        WhereCondition whereCondition = qb.or(whereCondition1,whereCondition2);

        // The length, level and range conditions are ANDed together. The ascending Config_id order
        // decides which row wins when both a diameter-specific row and a catch-all row are
        // enabled.
        List<SpecialCaijiConfigInfo> configInfos = qb.where(SpecialCaijiConfigInfoDao.Properties.Config_L.eq(lenght), SpecialCaijiConfigInfoDao.Properties.Config_D.eq(level), whereCondition)
                .orderAsc(SpecialCaijiConfigInfoDao.Properties.Config_id)
                .list();

        if (configInfos == null || configInfos.size() == 0) {
            // -1 signals "no matching configuration".
            return -1;
        }

        for (int i = 0; i < configInfos.size(); i++) {
            SpecialCaijiConfigInfo specialCaijiConfigInfo = configInfos.get(i);
            // Disabled rows are skipped, so a query that matches only disabled rows also returns
            // -1.
            if (specialCaijiConfigInfo.getConfig_enable()) {
                return specialCaijiConfigInfo.getConfig_value();
            }
        }

        return -1;
    }
}
