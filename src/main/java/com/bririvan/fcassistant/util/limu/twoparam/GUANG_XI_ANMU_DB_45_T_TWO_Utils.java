/*
 * Computes volume for the single eucalyptus entry it defines, using V = a·D^b·H^c. It follows the
 * same path as the other two-parameter helpers: getCaiji checks the entry with equals,
 * getAnmuCaiji supplies the three coefficients, and the private getCaiji does the BigDecimal
 * arithmetic.
 */
package com.bririvan.fcassistant.util.limu.twoparam;

import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GUANG_XI_ANMU_DB_45_T_TWO_Utils {

    private static final String PRE = "";
    public static final LimuBiaozhunInfo ANMU_DB_45 = new LimuBiaozhunInfo("优良无性系桉树二元立木材积表", PRE + "DB45/T XXXX-2022 优良无性系桉树二元立木材积表(广西 征求意见稿)");


    public static List<LimuBiaozhunInfo> getAllBiaozhun() {
        List<LimuBiaozhunInfo> list = new ArrayList<>();

        list.add(ANMU_DB_45);

        return list;
    }

    /**
     * Any standard other than ANMU_DB_45 returns 0.
     */
    public static double getCaiji(LimuBiaozhunInfo biaozhun, int height, int diameter) {
        if (ANMU_DB_45.equals(biaozhun)) {
            return getAnmuCaiji(height, diameter);
        }
        return 0;
    }

    /**
     * Height comes in as lishu and diameter as lishuD, so 1.71874 is the diameter exponent and
     * 1.19727 the height exponent.
     */
    private static double getAnmuCaiji(int lishu, int lishuD) {
        //0.00004354 * pow(lishuD,1.71874)*pow(lishu,1.19727)
        return getCaiji(lishu, lishuD, "0.00004354", "1.71874", "1.19727");
    }


    private static double getCaiji(int lishu, int lishuD, String a, String b, String c) {
        BigDecimal a_ = BigUtil.getBigDecimal(a);
        BigDecimal b_ = BigUtil.getBigDecimal(b);
        BigDecimal c_ = BigUtil.getBigDecimal(c);

        BigDecimal h = BigUtil.getBigDecimal(lishu);
        BigDecimal d = BigUtil.getBigDecimal(lishuD);

        BigDecimal xia = BigUtil.mul(a_, BigUtil.pow(d, b_));
        BigDecimal v = xia.multiply(BigUtil.pow(h, c_));

        // Passes 5 to sisheWuRu where the Beijing and forestry-ministry helpers pass 4.
        BigDecimal result = CaiJiUtil.sisheWuRu(v, 5);

        return result.doubleValue();
    }
}
