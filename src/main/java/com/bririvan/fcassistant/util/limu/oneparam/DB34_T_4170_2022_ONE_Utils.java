/*
 * Computes results for two tables that share a leading factor 0.000073853·x^1.8926 and an outer
 * exponent 0.85274. They differ only in the inner term raised to that exponent: one uses −7.8196 +
 * 7.8273·x^0.33669, the other (−6.1887 − 0.02856·x) + 7.5704·BigUtil.log(x). getCaiji picks the
 * branch by name equality and returns 0 for any other standard, and each branch finishes with
 * CaiJiUtil.sisheWuRu with 4.
 */
package com.bririvan.fcassistant.util.limu.oneparam;

import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DB34_T_4170_2022_ONE_Utils {
    /**
     * The separator here is an em dash, not a hyphen, and it is part of each constant's name, so a
     * matching object must use the same character.
     */
    private static final String PRE = "DB34/T 4170—2022 ";

    public static final LimuBiaozhunInfo DB34_JIANGBEI_RUANKUO_X = new LimuBiaozhunInfo(
            PRE + "长江以北软阔胸径一元立木材积表", "长江以北软阔胸径一元立木材积表"
    );

    public static final LimuBiaozhunInfo DB34_JIANGNAN_RUANKUO_X = new LimuBiaozhunInfo(
            PRE + "长江以南软阔胸径一元立木材积表", "长江以南软阔胸径一元立木材积表"
    );

    public static List<LimuBiaozhunInfo> getAllBiaozhun() {
        List<LimuBiaozhunInfo> reslist = new ArrayList<>();
        reslist.add(DB34_JIANGBEI_RUANKUO_X);
        reslist.add(DB34_JIANGNAN_RUANKUO_X);
        return reslist;
    }

    /**
     * Null or an unmatched name gives 0.
     */
    public static double getCaiji(LimuBiaozhunInfo limuBiaozhunInfo, int x) {
        if(DB34_JIANGBEI_RUANKUO_X.equals(limuBiaozhunInfo)){
            return getJiangBeiRuanKuoXCaiji(x);
        }else if(DB34_JIANGNAN_RUANKUO_X.equals(limuBiaozhunInfo)){
            return getJiangNanRuanKuoXCaiji(x);
        }else{
            return 0;
        }
    }

    private static double getJiangNanRuanKuoXCaiji(int x) {
        BigDecimal xbd = BigUtil.getBigDecimal(x);

        BigDecimal 系数 = BigUtil.getBigDecimal("0.000073853");
        BigDecimal 一共 = BigUtil.getBigDecimal("1.8926");
        // 最前面的乘数 is the leading factor 0.000073853·x^1.8926, computed the same way in both
        // branches.
        BigDecimal 最前面的乘数 = BigUtil.mul(系数,BigUtil.pow(xbd, 一共));
        BigDecimal 前 = BigUtil.mul(0.02856,xbd);
        // The argument order makes this −6.1887 minus the 0.02856·x term, so the linear part falls
        // as x grows while the log part rises.
        前 = BigUtil.sub(-6.1887, 前);
        BigDecimal 后 = BigUtil.log(xbd);
        后 = BigUtil.mul(7.5704,后);
        BigDecimal 加起来 = BigUtil.add(前,后);
        BigDecimal 最后的幂次 = BigUtil.getBigDecimal("0.85274");
        // The final value is the leading factor times the summed inner term raised to 0.85274.
        BigDecimal y = BigUtil.mul(最前面的乘数, BigUtil.pow(加起来, 最后的幂次));
        return CaiJiUtil.sisheWuRu(y,4).doubleValue();
    }

    private static double getJiangBeiRuanKuoXCaiji(int x) {
        BigDecimal xbd = BigUtil.getBigDecimal(x);
        BigDecimal 系数 = BigUtil.getBigDecimal("0.000073853");
        BigDecimal 一共 = BigUtil.getBigDecimal("1.8926");
        BigDecimal 最前面的乘数 = BigUtil.mul(系数,BigUtil.pow(xbd, 一共));

        // The inner term for this table is c + a·x^b with these three values. At x = 1 it is
        // −7.8196 + 7.8273 = 0.0077, so the result there is very small.
        BigDecimal a =  BigUtil.getBigDecimal("7.8273");
        BigDecimal b = BigUtil.getBigDecimal("0.33669");
        BigDecimal c = BigUtil.getBigDecimal("-7.8196");
        BigDecimal y = BigUtil.pow(xbd, b);
        y = BigUtil.mul(a,y);
        y = BigUtil.add(c,y);

        BigDecimal 最后的幂次 = BigUtil.getBigDecimal("0.85274");
        // Uses the same leading factor and outer exponent as getJiangNanRuanKuoXCaiji; only the
        // inner term differs.
        y = BigUtil.mul(最前面的乘数, BigUtil.pow(y, 最后的幂次));
        return CaiJiUtil.sisheWuRu(y,4).doubleValue();
    }
}
