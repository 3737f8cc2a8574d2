/*
 * Computes standing-tree volume for five species from height and diameter with the power formula V
 * = a·D^b·H^c. The public getCaiji matches the requested standard against the five constants with
 * equals and passes height and diameter to a species method. Each species method only supplies its
 * three coefficients to the shared private getCaiji, which does the BigDecimal arithmetic.
 * getAllBiaozhun returns the same five constants, so an entry picked from that list finds a
 * branch.
 */
package com.bririvan.fcassistant.util.limu.twoparam;

import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 北京
 * 主要树种立木材积表
 */
public class DB11_T_2153_2023_TWO_Utils {
    private static final String PRE = "";
    public static final LimuBiaozhunInfo DB11_CEBAI_ERYUAN = new LimuBiaozhunInfo("侧柏二元立木材积表", PRE + "DB11/T 2153-2023 侧柏二元立木材积表");
    public static final LimuBiaozhunInfo DB11_LUOYESONG_ERYUAN = new LimuBiaozhunInfo("落叶松二元立木材积表", PRE + "DB11/T 2153-2023 落叶松二元立木材积表");
    public static final LimuBiaozhunInfo DB11_SUSHENGYANG_ERYUAN = new LimuBiaozhunInfo("速生杨二元立木材积表", PRE + "DB11/T 2153-2023 速生杨二元立木材积表");
    public static final LimuBiaozhunInfo DB11_MAOBAIYANG_ERYUAN = new LimuBiaozhunInfo("毛白杨立二元木材积表", PRE + "DB11/T 2153-2023 毛白杨二元立木材积表");
    public static final LimuBiaozhunInfo DB11_CANADAYANG_ERYUAN = new LimuBiaozhunInfo("加拿大杨二元立木材积表", PRE + "DB11/T 2153-2023 加拿大杨二元立木材积表");


    /**
     * Height and diameter arrive as whole numbers and are not range-checked. A standard that is
     * not one of the five constants returns 0, so callers cannot tell a miss from a zero volume.
     */
    public static double getCaiji(LimuBiaozhunInfo biaozhun, int height, int diameter) {
        if (DB11_CEBAI_ERYUAN.equals(biaozhun)) {
            return getCebaiCaiji(height, diameter);
        } else if (DB11_LUOYESONG_ERYUAN.equals(biaozhun)) {
            return getLoyeSongCaiji(height, diameter);
        } else if (DB11_SUSHENGYANG_ERYUAN.equals(biaozhun)) {
            return getSuShengYangCaiji(height, diameter);
        } else if (DB11_MAOBAIYANG_ERYUAN.equals(biaozhun)) {
            return getMaoBaiYangCaiji(height, diameter);
        } else if (DB11_CANADAYANG_ERYUAN.equals(biaozhun)) {
            return getCanadaYangCaiji(height, diameter);
        }
        return 0;
    }


    /**
     * Takes height as lishu and diameter as lishuD, the order getCaiji passes them in; swapping
     * them would put the diameter exponent on height and give a wrong volume.
     */
    private static double getCanadaYangCaiji(int lishu, int lishuD) {
        //0.00006000*pow(lishuD,1.991)*pow(lishu,0.8341)
        return getCaiji(lishu, lishuD, "0.00006000", "1.991", "0.8341");
    }

    private static double getMaoBaiYangCaiji(int lishu, int lishuD) {
        //0.00004648*pow(lishuD,2.051)*pow(lishu,0.8753)
        return getCaiji(lishu, lishuD, "0.00004648", "2.051", "0.8753");
    }

    private static double getSuShengYangCaiji(int lishu, int lishuD) {
        //0.00005777*pow(lishuD,1.798)*pow(lishu,1.047)
        return getCaiji(lishu, lishuD, "0.00005777", "1.798", "1.047");
    }

    private static double getLoyeSongCaiji(int lishu, int lishuD) {
        //0.00006204*pow(lishuD,1.879)*pow(lishu,0.9665)
        return getCaiji(lishu, lishuD, "0.00006204", "1.879", "0.9665");
    }

    private static double getCebaiCaiji(int lishu, int lishuD) {
        //0.00005744*pow(lishuD,1.938)*pow(lishu,0.9111)
        return getCaiji(lishu, lishuD, "0.00005744", "1.938", "0.9111");
    }


    /**
     * The coefficients arrive as strings, so each becomes a BigDecimal exactly as written rather
     * than going through a double. a is the multiplier, b the diameter exponent and c the height
     * exponent.
     */
    private static double getCaiji(int lishu, int lishuD, String a, String b, String c) {
        BigDecimal a_ = BigUtil.getBigDecimal(a);
        BigDecimal b_ = BigUtil.getBigDecimal(b);
        BigDecimal c_ = BigUtil.getBigDecimal(c);

        BigDecimal h = BigUtil.getBigDecimal(lishu);
        BigDecimal d = BigUtil.getBigDecimal(lishuD);

        // The diameter term is built first and then multiplied by the height term; for the larch
        // entry this gives 0.00006204 × D^1.879 × H^0.9665.
        BigDecimal xia = BigUtil.mul(a_, BigUtil.pow(d, b_));
        BigDecimal v = xia.multiply(BigUtil.pow(h, c_));

        // The product and the argument 4 go to CaiJiUtil.sisheWuRu, and the double that comes back
        // is what callers receive.
        BigDecimal result = CaiJiUtil.sisheWuRu(v, 4);

        return result.doubleValue();
    }

    public static List<LimuBiaozhunInfo> getAllBiaozhun() {
        List<LimuBiaozhunInfo> list = new ArrayList<>();

        list.add(DB11_CEBAI_ERYUAN);
        list.add(DB11_LUOYESONG_ERYUAN);
        list.add(DB11_SUSHENGYANG_ERYUAN);
        list.add(DB11_MAOBAIYANG_ERYUAN);
        list.add(DB11_CANADAYANG_ERYUAN);

        return list;
    }
}
