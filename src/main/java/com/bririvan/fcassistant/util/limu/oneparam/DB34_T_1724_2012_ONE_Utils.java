/*
 * Computes results for four tables with one power law, a·x^b, where each table supplies its own a
 * and b. getCaiji selects the pair by matching the passed standard's name against the four
 * constants and returns 0 for anything else. The BigDecimal result goes through
 * CaiJiUtil.sisheWuRu with 4 and is returned as a double.
 */
package com.bririvan.fcassistant.util.limu.oneparam;

import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DB34_T_1724_2012_ONE_Utils {
    /**
     * The prefix is part of each name, and therefore part of equality, so a caller's object must
     * carry this exact prefix to match. The descriptions leave it out.
     */
    private static final String PRE = "DB34/T 1724-2012 ";

    public static final LimuBiaozhunInfo DB34_JIANGNAN_SHAMU_X = new LimuBiaozhunInfo(
            PRE + "江南杉木胸径一元立木材积表", "江南杉木胸径一元立木材积表"
    );
    public static final LimuBiaozhunInfo DB34_JIANGNAN_SHAMU_G = new LimuBiaozhunInfo(
            PRE + "江南杉木根径一元立木材积表", "江南杉木根径一元立木材积表"
    );
    public static final LimuBiaozhunInfo DB34_JIANGBEI_SHAMU_X = new LimuBiaozhunInfo(
            PRE + "江北杉木胸径一元立木材积表", "江北杉木胸径一元立木材积表"
    );
    public static final LimuBiaozhunInfo DB34_JIANGBEI_SHAMU_G = new LimuBiaozhunInfo(
            PRE + "江北杉木根径一元立木材积表", "江北杉木根径一元立木材积表"
    );

    /**
     * Returns a new list on each call, in declaration order.
     */
    public static List<LimuBiaozhunInfo> getAllBiaozhun() {
        List<LimuBiaozhunInfo> reslist = new ArrayList<>();
        reslist.add(DB34_JIANGNAN_SHAMU_X);
        reslist.add(DB34_JIANGNAN_SHAMU_G);
        reslist.add(DB34_JIANGBEI_SHAMU_X);
        reslist.add(DB34_JIANGBEI_SHAMU_G);
        return reslist;
    }

    public static double getCaiji(LimuBiaozhunInfo limuBiaozhunInfo, int x) {
        if (DB34_JIANGNAN_SHAMU_X.equals(limuBiaozhunInfo)) {
            return getJiangNanShaMuXCaiji(x);
        } else if (DB34_JIANGNAN_SHAMU_G.equals(limuBiaozhunInfo)) {
            return getJiangNanShaMuGCaiji(x);
        } else if (DB34_JIANGBEI_SHAMU_X.equals(limuBiaozhunInfo)) {
            return getJiangBeiShaMuXCaiji(x);
        } else if (DB34_JIANGBEI_SHAMU_G.equals(limuBiaozhunInfo)) {
            return getJiangBeiShaMuGCaiji(x);
        } else {
            // Reached for null, for standards from other classes and for names that differ in any
            // character, including the prefix.
            return 0;
        }
    }

    private static double getJiangBeiShaMuXCaiji(int x) {
        return getCaiji(x, "0.00011915", "2.489641");
    }

    private static double getJiangBeiShaMuGCaiji(int x) {
        return getCaiji(x, "0.00009132", "2.360265");
    }

    private static double getJiangNanShaMuGCaiji(int x) {
        return getCaiji(x, "0.00007166", "2.456442");
    }

    private static double getJiangNanShaMuXCaiji(int x) {
        return getCaiji(x, "0.00010438", "2.558357");
    }

    /**
     * Worked case: for DB34_JIANGNAN_SHAMU_X and x = 10, 10^2.558357 is about 361.7, and times
     * 0.00010438 that gives about 0.03776 before CaiJiUtil.sisheWuRu. At x = 0 the power is 0, so
     * the result is 0.
     */
    private static double getCaiji(int x, String a, String b) {
        BigDecimal ABigDecimal = BigUtil.getBigDecimal(a);
        BigDecimal BBigDecimal = BigUtil.getBigDecimal(b);
        return CaiJiUtil.sisheWuRu(
                BigUtil.mul(ABigDecimal, BigUtil.pow(BigUtil.getBigDecimal(x), BBigDecimal)), 4
        ).doubleValue();
    }
}
