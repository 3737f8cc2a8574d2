/*
 * Computes a result from an integer x for five tables. getAllBiaozhun lists the table constants,
 * and getCaiji picks the matching coefficient set by name equality and hands it to a shared
 * BigDecimal formula. That formula multiplies a power term a·x^b by a growth term
 * (c·(1−e^(c1·x))^d)^e, built from BigUtil calls, and returns the product as a double after
 * CaiJiUtil.sisheWuRu with 4. Any standard not declared here yields 0.
 */
package com.bririvan.fcassistant.util.limu.oneparam;

import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DB11_T_2153_2023_ONE_Utils {
    /**
     * The prefix is empty, so the names matched by getCaiji are just the table names, unlike the
     * DB34 and DB62 classes, whose names carry the standard code.
     */
    private static final String PRE = "";

    public static final LimuBiaozhunInfo DB11_CEBAI = new LimuBiaozhunInfo(PRE + "侧柏一元立木材积表", "DB11/T 2153-2023 侧柏一元立木材积表");

    public static final LimuBiaozhunInfo DB11_LUOYESONG = new LimuBiaozhunInfo(PRE + "落叶松一元立木材积表", "DB11/T 2153-2023 落叶松一元立木材积表");

    public static final LimuBiaozhunInfo DB11_SUSHENGYANG = new LimuBiaozhunInfo(PRE + "速生杨一元立木材积表", "DB11/T 2153-2023 速生杨一元立木材积表");

    public static final LimuBiaozhunInfo DB11_MAOBAIYANG = new LimuBiaozhunInfo(PRE + "毛白杨一元立木材积表", "DB11/T 2153-2023 毛白杨一元立木材积表");

    public static final LimuBiaozhunInfo DB11_CANADAYANG = new LimuBiaozhunInfo(PRE + "加拿大杨一元立木材积表", "DB11/T 2153-2023 加拿大杨一元立木材积表");

    /**
     * Builds a fresh list on each call in a fixed order, so callers may change it without
     * affecting the other callers.
     */
    public static List<LimuBiaozhunInfo> getAllBiaozhun() {
        List<LimuBiaozhunInfo> reslist = new ArrayList<>();
        reslist.add(DB11_CEBAI);
        reslist.add(DB11_LUOYESONG);
        reslist.add(DB11_SUSHENGYANG);
        reslist.add(DB11_MAOBAIYANG);
        reslist.add(DB11_CANADAYANG);
        return reslist;
    }

    /**
     * Dispatch uses LimuBiaozhunInfo.equals, which compares names only, so any object whose name
     * equals a constant's name selects that formula. Null or an unknown name falls through to 0.
     */
    public static double getCaiji(LimuBiaozhunInfo b, int x) {
        if (DB11_CEBAI.equals(b)) {
            return getCebaiCaiji(x);
        } else if (DB11_LUOYESONG.equals(b)) {
            return getCebaiLoyeSongCaiji(x);
        } else if (DB11_SUSHENGYANG.equals(b)) {
            return getSuShengYangCaiji(x);
        } else if (DB11_MAOBAIYANG.equals(b)) {
            return getMaoBaiYangCaiji(x);
        } else if (DB11_CANADAYANG.equals(b)) {
            return getCanadaYangCaiji(x);
        } else {
            return 0;
        }
    }

    /**
     * Coefficients go in the order a, b, c, c1, d, e that the six-argument getCaiji expects.
     */
    private static double getCanadaYangCaiji(int x) {
        return getCaiji(x, "0.00006000", "1.991", "27.49", "-0.08303", "2.119", "0.8341");
    }

    private static double getMaoBaiYangCaiji(int x) {
        return getCaiji(x, "0.00004648", "2.051", "33.51", "-0.04660", "0.9610", "0.8753");
    }

    private static double getSuShengYangCaiji(int x) {
        return getCaiji(x, "0.00005777", "1.798", "54.57", "-0.01225", "0.6451", "1.047");
    }

    private static double getCebaiLoyeSongCaiji(int x) {
        return getCaiji(x, "0.00006204", "1.879", "33.33", "-0.02061", "0.7828", "0.9665");
    }

    private static double getCebaiCaiji(int x) {
        return getCaiji(x, "0.00005744", "1.938", "33.36", "-0.008668", "0.6028", "0.9111");
    }

    private static double getCaiji(int x, String a, String b, String c, String c1, String d, String e) {
        BigDecimal ABigDecimal = BigUtil.getBigDecimal(a);
        BigDecimal BBigDecimal = BigUtil.getBigDecimal(b);
        BigDecimal CBigDecimal = BigUtil.getBigDecimal(c);
        BigDecimal C1BigDecimal = BigUtil.getBigDecimal(c1);
        BigDecimal DBigDecimal = BigUtil.getBigDecimal(d);
        BigDecimal EBigDecimal = BigUtil.getBigDecimal(e);
        BigDecimal xbd = BigUtil.getBigDecimal(x);
        // c1 is negative in all five tables, so for positive x the exponential lies between 0 and
        // 1 and the base 1−e^(c1·x) stays positive. At x = 0 that base is exactly 0.
        BigDecimal Y1 = BigUtil.pow(
                BigUtil.mul(CBigDecimal,
                        BigUtil.pow(
                                BigUtil.sub(1.0, BigUtil.pow(BigUtil.getE(), BigUtil.mul(C1BigDecimal, xbd))),
                                DBigDecimal)
                ),
                EBigDecimal
        );
        // Y2 is the power term. For DB11_CEBAI at x = 10, 10^1.938 is about 86.7, and times
        // 0.00005744 that gives about 0.00498.
        BigDecimal Y2 = BigUtil.mul(ABigDecimal, BigUtil.pow(xbd,BBigDecimal));
        // Everything stays in BigDecimal until CaiJiUtil.sisheWuRu(…, 4) has been applied; only
        // then is the value converted to double.
        return CaiJiUtil.sisheWuRu(Y2.multiply(Y1),4).doubleValue();
    }
}
