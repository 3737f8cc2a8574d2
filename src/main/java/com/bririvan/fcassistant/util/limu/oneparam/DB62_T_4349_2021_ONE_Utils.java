/*
 * Computes one table's result from an integer x as b0 − b1·x + b2·BigUtil.pingfang(x), all in
 * BigDecimal, and passes it through CaiJiUtil.sisheWuRu with 4. getCaiji returns 0 unless the
 * passed standard's name equals the single constant's name.
 */
package com.bririvan.fcassistant.util.limu.oneparam;

import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DB62_T_4349_2021_ONE_Utils {
    private static final String PRE = "DB62/T 4349—2021 ";
    public static final LimuBiaozhunInfo DB62_RENGONG_HUABEI_LUOYESONG = new LimuBiaozhunInfo(PRE + "人工华北落叶松一元立木材积表", "人工华北落叶松一元立木材积表");

    public static List<LimuBiaozhunInfo> getAllBiaozhun() {
        List<LimuBiaozhunInfo> reslist = new ArrayList<>();
        reslist.add(DB62_RENGONG_HUABEI_LUOYESONG);
        return reslist;
    }

    /**
     * Equality is by name, and the name includes the "DB62/T 4349—2021 " prefix with its em dash.
     */
    public static double getCaiji(LimuBiaozhunInfo limuBiaozhunInfo, int x) {
        if (DB62_RENGONG_HUABEI_LUOYESONG.equals(limuBiaozhunInfo)) {
            return getRengongHuabeiLuoyesongCaiji(x);
        }
        return 0;
    }

    private static double getRengongHuabeiLuoyesongCaiji(int x) {
        BigDecimal b0 = BigUtil.getBigDecimal("0.012067");
        BigDecimal b1 = BigUtil.getBigDecimal("0.003397");
        BigDecimal b2 = BigUtil.getBigDecimal("0.000582");
        double d = x;

        // The linear term is subtracted: for x = 10, 0.012067 − 0.003397·10 = −0.021903, and the
        // b2 term added next must outweigh that for the result to be positive.
        BigDecimal y = BigUtil.sub(b0,BigUtil.mul(b1,d));
        BigDecimal xp = BigUtil.pingfang(d);
        xp = BigUtil.mul(b2,xp);
        y = y.add(xp);

        // Returns the value as a double only after CaiJiUtil.sisheWuRu(…, 4), the same last step
        // the other oneparam classes use.
        return CaiJiUtil.sisheWuRu(y,4).doubleValue();
    }
}
