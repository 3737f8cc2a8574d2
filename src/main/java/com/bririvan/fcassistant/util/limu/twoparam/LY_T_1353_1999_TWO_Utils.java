/*
 * Computes volume for three northeastern conifer entries from height and diameter with V =
 * a·D^b·H^c. getCaiji picks the entry with equals and calls a per-species method that only fixes
 * the coefficients. getResult turns the coefficients and both measurements into BigDecimal,
 * multiplies the diameter and height power terms, and returns a double. getAllBiaozhun supplies
 * the same three entries as the inputs getCaiji recognises.
 */
package com.bririvan.fcassistant.util.limu.twoparam;

import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 农林部标准
 * LY/T 1353-1999
 * 农林部立木材积表
 */
public class LY_T_1353_1999_TWO_Utils {
    //东北地区落叶松二元立木材积表
    public static final LimuBiaozhunInfo DONGBEI_LUOYESONG = new LimuBiaozhunInfo("东北地区落叶松二元立木材积表", "LY/T 1353-1999 东北地区落叶松二元立木材积表");
    //红松二元立木材积表
    public static final LimuBiaozhunInfo HONGSONG = new LimuBiaozhunInfo("红松二元立木材积表", "LY/T 1353-1999 红松二元立木材积表");
    //东北地区云、冷杉二元立木材积表
    public static final LimuBiaozhunInfo DONGBEI_YUN_LENGSHAN = new LimuBiaozhunInfo("东北地区云、冷杉二元立木材积表", "LY/T 1353-1999 东北地区云、冷杉二元立木材积表");

    public static List<LimuBiaozhunInfo> getAllBiaozhun() {
        List<LimuBiaozhunInfo> list = new ArrayList<>();

        list.add(DONGBEI_LUOYESONG);
        list.add(HONGSONG);
        list.add(DONGBEI_YUN_LENGSHAN);

        return list;
    }

    /**
     * Keeps the same height-then-diameter parameter order as the other helpers; an entry outside
     * the three constants returns 0.
     */
    public static double getCaiji(LimuBiaozhunInfo biaozhun, int height, int diameter) {
        if (DONGBEI_LUOYESONG.equals(biaozhun)) {
            return getDongBeiLuoYeSongCaiji(height, diameter);
        } else if (HONGSONG.equals(biaozhun)) {
            return getHongSongCaiji(height, diameter);
        } else if (DONGBEI_YUN_LENGSHAN.equals(biaozhun)) {
            return getYunLengShanCaiji(height, diameter);
        } else {
            return 0;
        }
    }


    private static double getYunLengShanCaiji(int lishu, int lishuD) {
        return getResult(lishu, lishuD, "0.000061859978", "1.8557513", "1.0070547");
    }

    private static double getHongSongCaiji(int lishu, int lishuD) {
        return getResult(lishu, lishuD, "0.000063527721", "1.9435455", "0.89889361");
    }

    private static double getDongBeiLuoYeSongCaiji(int lishu, int lishuD) {
        return getResult(lishu, lishuD, "0.000050168241", "1.7582894", "1.1486653");
    }

    /**
     * Coefficients such as 0.000050168241 for larch carry many digits, so they are parsed from
     * strings into BigDecimal instead of passing through a double before the calculation.
     */
    private static double getResult(int lishu, int lishuD, String a, String b, String c) {
        BigDecimal a_ = BigUtil.getBigDecimal(a);
        BigDecimal b_ = BigUtil.getBigDecimal(b);
        BigDecimal c_ = BigUtil.getBigDecimal(c);

        BigDecimal h = BigUtil.getBigDecimal(lishu);
        BigDecimal d = BigUtil.getBigDecimal(lishuD);

        BigDecimal xia = BigUtil.mul(a_, BigUtil.pow(d, b_));
        BigDecimal v = xia.multiply(BigUtil.pow(h, c_));

        // Calls BigUtil.sisheWuRu with 4, whereas the Beijing and Guangxi helpers call
        // CaiJiUtil.sisheWuRu.
        BigDecimal result = BigUtil.sisheWuRu(v, 4);

        return result.doubleValue();
    }

}
