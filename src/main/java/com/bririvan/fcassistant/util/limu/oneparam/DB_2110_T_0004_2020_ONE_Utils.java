/*
 * Computes the stem volume of a standing tree from its diameter for each of fourteen species
 * tables under one standard, using the one-parameter power formula V = b0 · D^b1. The public
 * getCaiji compares the requested table with each constant in turn and sends the diameter to that
 * species' private method. That method supplies its own b0 and b1 to a shared BigDecimal routine.
 * getAllBiaozhun lists the same fourteen constants the dispatcher recognises.
 */
package com.bririvan.fcassistant.util.limu.oneparam;

import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DB_2110_T_0004_2020_ONE_Utils {
    private static final String PRE = "";


    /**
     * Each table constant pairs a display name with a description that starts with the shared
     * standard code. Callers must pass these same objects, or objects equal to them, for getCaiji
     * to find a match.
     */
    private static final LimuBiaozhunInfo ZHANGZISONG =new LimuBiaozhunInfo("樟子松一元立木材积表","DB 2110/T 0004—2020 樟子松");
    private static final LimuBiaozhunInfo YOUSONG =new LimuBiaozhunInfo("油松一元立木材积表","DB 2110/T 0004—2020 油松");
    private static final LimuBiaozhunInfo HONGSONG =new LimuBiaozhunInfo("红松一元立木材积表","DB 2110/T 0004—2020 红松");
    private static final LimuBiaozhunInfo LUOYESONG =new LimuBiaozhunInfo("落叶松一元立木材积表","DB 2110/T 0004—2020 落叶松");
    private static final LimuBiaozhunInfo YINGKUO =new LimuBiaozhunInfo("硬阔一元立木材积表","DB 2110/T 0004—2020 硬阔");
    private static final LimuBiaozhunInfo RUANKUO =new LimuBiaozhunInfo("软阔一元立木材积表","DB 2110/T 0004—2020 软阔");
    private static final LimuBiaozhunInfo CIHUAI =new LimuBiaozhunInfo("刺槐一元立木材积表","DB 2110/T 0004—2020 刺槐");
    private static final LimuBiaozhunInfo KUOZA =new LimuBiaozhunInfo("阔杂一元立木材积表","DB 2110/T 0004—2020 阔杂");
    private static final LimuBiaozhunInfo ZAMU =new LimuBiaozhunInfo("杂木一元立木材积表","DB 2110/T 0004—2020 杂木");
    private static final LimuBiaozhunInfo ZHENGZA =new LimuBiaozhunInfo("针杂一元立木材积表","DB 2110/T 0004—2020 针杂");
    private static final LimuBiaozhunInfo LIMU =new LimuBiaozhunInfo("栎（柞）树一元立木材积表","DB 2110/T 0004—2020 栎（柞）树");
    private static final LimuBiaozhunInfo MANSHENYANGSHU =new LimuBiaozhunInfo("慢生杨树一元立木材积表","DB 2110/T 0004—2020 慢生杨树");
    private static final LimuBiaozhunInfo ZHONGSHENYANGSHU =new LimuBiaozhunInfo("中生杨树一元立木材积表","DB 2110/T 0004—2020 中生杨树");
    private static final LimuBiaozhunInfo SUSHENGYANGSHU =new LimuBiaozhunInfo("速生杨树一元立木材积表","DB 2110/T 0004—2020 速生杨树");


    /**
     * A new list is built on each call, so callers may change it without affecting other callers.
     * Its order matches the order of the checks in getCaiji.
     */
    public static List<LimuBiaozhunInfo> getAllBiaozhun(){
        List<LimuBiaozhunInfo> list = new ArrayList<>();
        list.add(ZHANGZISONG);
        list.add(YOUSONG);
        list.add(HONGSONG);
        list.add(LUOYESONG);
        list.add(YINGKUO);
        list.add(RUANKUO);
        list.add(CIHUAI);
        list.add(KUOZA);
        list.add(ZAMU);
        list.add(ZHENGZA);
        list.add(LIMU);
        list.add(MANSHENYANGSHU);
        list.add(ZHONGSHENYANGSHU);
        list.add(SUSHENGYANGSHU);
        return list;
    }

    /**
     * Tests the table against each constant with equals, in the order they are declared. Any table
     * not in this class, including null, gives 0.0 rather than an exception, so a caller cannot
     * tell an unknown table apart from a zero volume.
     */
    public static double getCaiji(LimuBiaozhunInfo biaozhun,int diameter){
        if(ZHANGZISONG.equals(biaozhun)){
            return zhangzisongCaiji(diameter);
        }else if(YOUSONG.equals(biaozhun)){
            return yousongCaiji(diameter);
        }else if(HONGSONG.equals(biaozhun)){
            return hongsongCaiji(diameter);
        }else if(LUOYESONG.equals(biaozhun)){
            return luoyesongCaiji(diameter);
        }else if(YINGKUO.equals(biaozhun)){
            return yingkuoCaiji(diameter);
        }else if(RUANKUO.equals(biaozhun)){
            return ruankuoCaiji(diameter);
        }else if(CIHUAI.equals(biaozhun)){
            return cihuaiCaiji(diameter);
        }else if(KUOZA.equals(biaozhun)){
            return kuozaCaiji(diameter);
        }else if(ZAMU.equals(biaozhun)){
            return zamuCaiji(diameter);
        }else if(ZHENGZA.equals(biaozhun)){
            return zhengzaCaiji(diameter);
        }else if(LIMU.equals(biaozhun)){
            return limuCaiji(diameter);
        }else if(MANSHENYANGSHU.equals(biaozhun)){
            return manshenyangshuCaiji(diameter);
        }else if(ZHONGSHENYANGSHU.equals(biaozhun)){
            return zhongshenyangshuCaiji(diameter);
        }else if(SUSHENGYANGSHU.equals(biaozhun)){
            return sushengyangshuCaiji(diameter);
        }
        return 0.0;
    }

    /**
     * Each species method only fixes its two coefficients and hands off to the shared routine. For
     * example, D = 20 here gives 0.00017453867 · 20^2.330577 ≈ 0.00017453867 · 1076.8 ≈ 0.18795
     * before the final CaiJiUtil step.
     */
    private static double zhangzisongCaiji(int diameter){
        double b0 = 0.00017453867;
        double b1 = 2.330577;
        return getCaiji(diameter,b0,b1);
    }

    private static double yousongCaiji(int diameter){
        double b0 = 0.000425086899;
        double b1 = 2.059439;
        return getCaiji(diameter,b0,b1);
    }

    private static double hongsongCaiji(int diameter){
        double b0 = 0.000217496995;
        double b1 = 2.22911;
        return getCaiji(diameter,b0,b1);
    }

    private static double luoyesongCaiji(int diameter){
        double b0 = 0.000404545859;
        double b1 = 2.1325;
        return getCaiji(diameter,b0,b1);
    }

    private static double yingkuoCaiji(int diameter){
        double b0 = 0.0002480292;
        double b1 = 2.200264;
        return getCaiji(diameter,b0,b1);
    }

    private static double ruankuoCaiji(int diameter){
        double b0 = 0.000488839484;
        double b1 = 2.002645;
        return getCaiji(diameter,b0,b1);
    }

    private static double cihuaiCaiji(int diameter){
        double b0 = 0.000210200993;
        double b1 = 2.283996;
        return getCaiji(diameter,b0,b1);
    }

    private static double kuozaCaiji(int diameter){
        double b0 = 0.0001762328;
        double b1 = 2.34486;
        return getCaiji(diameter,b0,b1);
    }

    private static double zamuCaiji(int diameter){
        double b0 = 0.0001858841;
        double b1 = 2.326173;
        return getCaiji(diameter,b0,b1);
    }

    private static double zhengzaCaiji(int diameter){
        double b0 = 0.0002498963;
        double b1 = 2.232568;
        return getCaiji(diameter,b0,b1);
    }

    /**
     * Uses the same exponent as cihuaiCaiji, and its b0 differs only in the last digit, so the two
     * tables give almost identical volumes.
     */
    private static double limuCaiji(int diameter){
        double b0 = 0.000210200992;
        double b1 = 2.283996;
        return getCaiji(diameter,b0,b1);
    }

    private static double manshenyangshuCaiji(int diameter){
        double b0 = 0.000356522916;
        double b1 = 2.112163;
        return getCaiji(diameter,b0,b1);
    }

    private static double zhongshenyangshuCaiji(int diameter){
        double b0 = 0.0005739616;
        double b1 = 2.027348;
        return getCaiji(diameter,b0,b1);
    }

    private static double sushengyangshuCaiji(int diameter){
        double b0 = 0.000106933479;
        double b1 = 2.53873;
        return getCaiji(diameter,b0,b1);
    }


    /**
     * The double coefficients and the int diameter are each converted to BigDecimal before the
     * power and the product are computed. A diameter of zero makes the power, and so the volume,
     * zero.
     */
    private static double getCaiji(int diameter,double b0,double b1){
        BigDecimal bd0 = BigUtil.getBigDecimal(b0);
        BigDecimal bd1 = BigUtil.getBigDecimal(b1);
        BigDecimal bdD = BigUtil.getBigDecimal(diameter);
        // The exponent is fractional, so the power goes through BigUtil.pow with a BigDecimal
        // exponent rather than BigDecimal.pow, which takes only an int.
        BigDecimal bd3 = BigUtil.mul(bd0, BigUtil.pow(bdD, bd1));
        // The volume is passed to CaiJiUtil.sisheWuRu with 4, so every species in this class
        // returns its result at that setting before it is converted back to double.
        bd3 = CaiJiUtil.sisheWuRu(bd3,4);
        return bd3.doubleValue();
    }

}
