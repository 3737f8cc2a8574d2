/*
 * Computes timber volume (材积) in cubic metres from a length L in metres and an integer diameter d,
 * under one of several named measuring standards, and back-solves a diameter from a volume. The
 * public getCaiJi overloads feed into the two-flag version, which may take a special configured
 * value first and otherwise picks a formula or lookup table by the exact standard label. The
 * formula methods build each term with BigUtil BigDecimal helpers, divide by 10000 where the
 * formula needs it, and round half-up to 3 or 4 places before returning a double. The sisheWuRu
 * helpers apply the same half-up rounding to other values.
 */
package com.bririvan.fcassistant.util;

import android.util.Log;

import com.bririvan.fcassistant.caijiexcel.gbt.GB_T_4814_2013_Utils;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.ISO_4480_83_Utils;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.GOST_2708_75_Utils1;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.GOST_2708_75_Utils2;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.GOST_2708_75_Utils3;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.GOST_2708_75_Utils4;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.math.BigDecimal;

/*
* 木材材积计算
* */

public class CaiJiUtil {

    /**
     * Reads whether special volumes are switched on from SpecialCaijiConfigUtil and delegates, so
     * callers need not know about that setting.
     */
    public static double getCaiJi(String biaozhun, String expression, double length, int diameter) {

        return getCaiJi(SpecialCaijiConfigUtil.isSpecialCaijiEnable(), biaozhun, expression, length, diameter);

    }

    /**
     * When enable is true, a configured volume above zero wins outright, and zero or a negative
     * result falls through to the standard formulas. Labels are matched by exact string equality,
     * including their Chinese punctuation and the mixed Latin and Cyrillic letters in the GOST
     * labels, so a label differing by one character goes to the expression branch. Any label not
     * listed here is evaluated from the expression by BiaozhunUtils, which takes diameter before
     * length.
     */
    public static double getCaiJi(boolean enable, String biaozhun, String expression, double length, int diameter) {
        if (enable) {
            double getCaiJi = SpecialCaijiConfigUtil.getSpecialCaijiConfig(biaozhun, length, diameter);
            Log.d("getCaiJi", "biaozhun = " + biaozhun + " L = " + length + " d = " + diameter + " getCaiJi = " + getCaiJi);
            if (getCaiJi > 0) {
                return getCaiJi;
            }

        }

        if ("GB/T4814-2013(新)".equals(biaozhun)) {
            return getCaiJi2013(length, diameter);
        } else if ("GB4814-1984(旧)".equals(biaozhun)) {
            return getCaiJi1984(length, diameter);
        } else if ("ГOCT 2708-75-(1-9.5m 俄罗斯)".equals(biaozhun)) {
            return getCaiJi_ГOCT_2708_75_1(length, diameter);
        } else if ("ГOCT 2708-75-(0.5-0.9m 俄罗斯)".equals(biaozhun)) {
            return getCaiJi_ГOCT_2708_75_2(length, diameter);
        } else if ("ГOCT 2708-75-(10-13.5m 俄罗斯)".equals(biaozhun)) {
            return getCaiJi_ГOCT_2708_75_3(length, diameter);
        } else if ("ГOCT 2708-75-(树干顶部2-7m 俄罗斯)".equals(biaozhun)) {
            return getCaiJi_ГOCT_2708_75_4(length, diameter);
        } else if ("ISO 4480-83(1-9.5m)".equals(biaozhun)) {
            return getCaiJi_ISO_4480_83(length, diameter);
        } else if ("日本 JAS".equals(biaozhun)) {
            return getCaiJi_JAS(length, diameter);
        } else if ("ATIBT标准".equals(biaozhun)) {
            return getCaiJi_ATIBT(length, diameter);
        }else if ("杉原条（旧）GB4815-1984".equals(biaozhun)) {
            return getCaiJi_YUANTIAO_84(length, diameter);
        }else if ("杉原条（新）GB/T4815-2009".equals(biaozhun)) {
            return getCaiJi_YUANTIAO_2009(length, diameter);
        }else if ("小原条LY/T 1079-2006".equals(biaozhun)) {
            return getCaiJi_XIAO_YUANTIAO_2006(length, diameter);
        }else if ("原条(中央直径)GB 198-1963".equals(biaozhun)) {
            return getCaiJi_YUANTIAO_1963(length, diameter);
        }else {
            return BiaozhunUtils.getBiaozhunExpressionResultByExpression(biaozhun, expression, diameter, length);
        }
    }


    /**
     * Uses the standard currently selected in BiaozhunUtils and that standard's stored expression,
     * then goes through the special-config check like any other call.
     */
    public static double getCaiJi(double length, int diameter) {
        String biaozhun = BiaozhunUtils.getCurrentSelectBiaozhunName();
        String expression = BiaozhunUtils.getBiaozhunExpression(biaozhun);
        return getCaiJi(biaozhun, expression, length, diameter);
    }

    /**
     * 原条（中央直径）标准 GB 198-1963, 公式 v = 0.7854 * L * d *d   结果除以10000
     */
    private static double getCaiJi_YUANTIAO_1963(double length, int diameter) {
        // Worked example: L = 4, d = 20 gives 0.7854 × 400 × 4 = 1256.64, and dividing by 10000
        // gives 0.125664, which rounds to 0.126.
        BigDecimal caiJi = BigUtil.mul(
                BigUtil.mul(
                        0.7854,
                        BigUtil.pingfang(diameter)
                ),
                length
        );
        int scale = 3;
        caiJi = BigUtil.div(
                caiJi,
                10000d,
                scale
        );


        // The division already uses scale 3, so this setScale only fixes the scale and rounding
        // mode of the returned value.
        return caiJi.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();


    }

    /**
     * 中国 小原条标准 LY/T 1079-2006
     * v=((5.5×L)+(0.38×L×d×d)+(16×d)-30)/10000
     */
    private static double getCaiJi_XIAO_YUANTIAO_2006(double length, int diameter) {

        // Widened to double so that every BigUtil call below takes double arguments.
        double diameterValue = diameter;
        BigDecimal part1 = BigUtil.mul(5.5, length);
        BigDecimal part2 = BigUtil.mul(0.38, length);
        BigDecimal part3 = BigUtil.mul(part2, BigUtil.pingfang(diameterValue));
        BigDecimal part4 = BigUtil.add(part1, part3);
        BigDecimal part5 = BigUtil.mul(16.0, diameterValue);
        BigDecimal part6 = BigUtil.add(part4, part5);
        // Worked example: L = 2, d = 6 gives 11 + 27.36 + 96 − 30 = 104.36, and dividing by 10000
        // rounds 0.010436 to 0.0104. Very small L and d make the sum negative, because of the −30
        // term.
        BigDecimal caiji = BigUtil.sub(part6, 30.0);

        int scale = 4;
        caiji = BigUtil.div(
                caiji,
                10000d,
                scale
        );
        return caiji.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 杉原条（新）GB/T4815-2009
     * diameter <= 8	v=0.004902×L
     * diameter > 8 且 L ≤ 19	v=0.394×(3.279+d)²×(0.707+L)/10000
     * diameter > 8 且 L > 19	v=0.39×(3.5+d)²×(0.48+L)/10000
     */
    private static double getCaiJi_YUANTIAO_2009(double length, int diameter) {
        // The branch is chosen by diameter first. Only diameters above 8 look at length, and 19 m
        // is the cut-off between the two coefficient sets.
        BigDecimal result = BigUtil.getBigDecimal(0d);
        if (diameter <= 8) {
            // For d ≤ 8 the volume depends on length alone and is not divided by 10000. For
            // example, L = 10 gives 0.04902, which rounds to 0.049.
            result = BigUtil.mul(0.004902, length);
        }else if (length <= 19) {
            result =  BigUtil.mul(
                    BigUtil.mul(
                            0.394,
                            BigUtil.pingfang(BigUtil.add(3.279, diameter))
                    ),
                    BigUtil.add(0.707, length)
            );
            result = BigUtil.div(
                    result,
                    10000d,
                    3
            );
        }else {
            result =  BigUtil.mul(
                    BigUtil.mul(
                            0.39,
                            BigUtil.pingfang(BigUtil.add(3.5, diameter))
                    ),
                    BigUtil.add(0.48, length)
            );
            result = BigUtil.div(
                    result,
                    10000d,
                    3
            );
        }
        int scale = 3;
        // All three branches end up with three decimals. The first branch is rounded only here,
        // while the other two are already at scale 3 from the division.
        return result.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 杉原条（旧）GB4815-1984
     * diameter == 8	v=0.004902×L
     * 其他	v=0.39×(3.5+d)²×(0.48+L)/10000
     */
    private static double getCaiJi_YUANTIAO_84(double length, int diameter) {
        BigDecimal result = BigUtil.getBigDecimal(0d);
        // Only d exactly equal to 8 takes the length-only rule. Every other diameter, smaller ones
        // included, goes through the (3.5 + d)² formula.
        if (diameter == 8) {
            result = BigUtil.mul(0.004902, length);
        }else {
            result =  BigUtil.mul(
                    BigUtil.mul(
                            0.39,
                            BigUtil.pingfang(BigUtil.add(3.5, diameter))
                    ),
                    BigUtil.add(0.48, length)
            );
            result = BigUtil.div(
                    result,
                    10000d,
                    3
            );
        }
        int scale = 3;
        return result.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 俄罗斯标准 ГOCT 2708-75 材积表
     */
    private static double getCaiJi_ГOCT_2708_75_1(double length, int diameter) {
        // GOST_2708_75_Utils1 to Utils4 are singleton table lookups, and each one serves the
        // length band written in its matching label in getCaiJi.
        return GOST_2708_75_Utils1.getInstance().getCaiJi(length, diameter);
    }

    /**
     * 俄罗斯标准 ГOCT 2708-75 材积表
     */
    private static double getCaiJi_ГOCT_2708_75_2(double length, int diameter) {
        return GOST_2708_75_Utils2.getInstance().getCaiJi(length, diameter);
    }

    /**
     * 俄罗斯标准 ГOCT 2708-75 材积表
     */
    private static double getCaiJi_ГOCT_2708_75_3(double length, int diameter) {
        return GOST_2708_75_Utils3.getInstance().getCaiJi(length, diameter);
    }

    /**
     * 俄罗斯标准 ГOCT 2708-75 材积表
     */
    private static double getCaiJi_ГOCT_2708_75_4(double length, int diameter) {
        return GOST_2708_75_Utils4.getInstance().getCaiJi(length, diameter);
    }

    /**
     * ISO国际标准组织 4480-83 材积表算法
     * L 1-9.5m
     */
    private static double getCaiJi_ISO_4480_83(double length, int diameter) {
        return ISO_4480_83_Utils.getInstance().getCaiJi(length, diameter);
    }


    public static double getCaiJi_ATIBT(double L, int d) {

        // Multiplies by 0.0001 instead of dividing by 10000. Worked example: d = 30, L = 5 gives
        // 0.7854 × 900 × 5 × 0.0001 = 0.35343, which rounds to 0.3534.
        BigDecimal result = BigUtil.mul(
                BigUtil.mul(
                        BigUtil.mul(0.7854, BigUtil.pingfang(d)),
                        L
                ),
                0.0001
        );

        int scale = 4;
        return result.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    public static double getCaiJi_JAS(double L, int d) {

        BigDecimal result = BigUtil.getBigDecimal(0d);
        // The cut-off is L < 6, so exactly 6 m already uses the second formula.
        if (L < 6) {
            // L6以下：V = d² × L / 10000
            result = BigUtil.mul(
                    BigUtil.mul(
                            BigUtil.pingfang(d),
                            L
                    ),0.0001
            );
        }else {
            // L6以上：V = (d + (int(L) - 4) / 2)² × L / 10000
            result = BigUtil.mul(
                    BigUtil.mul(
                            BigUtil.pingfang(
                                    BigUtil.add(
                                            d,
                                            BigUtil.div(BigUtil.sub((int)L,4.0),2.0,4)
                                    )
                            ),
                            L
                    ),0.0001
            );

        }


        int scale = 4;


        return result.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * GB/T4814-2013 材积计算
     * 1. L≤1.9m 时 v=0.8×L×(d+0.5L)²/10000
     * 2. 1.9＜L≤10m，d≤13cm 时 v=0.7854×L×(d+0.45L+0.2)²/10000
     * 3. 1.9＜L≤10m，d＞13cm 时 v=0.7854×L×(d+0.5L+0.005L²+0.000125L(14-L)²(d-10))²/10000
     * 4. L＞10m 时 同公式1
     */
    public static double getCaiJi2013(double L, int d) {

        //L = 10.2 且 3 < d < 200 时优先查表
        if (L == 10.2 && d > 3 && d < 200) {
            // The lookup runs only when L is exactly the double 10.2 and d is between 4 and 199. A
            // table result of zero or less falls through to the formula, which for L = 10.2 is the
            // L > 10 branch.
            double firstCaiJi = GB_T_4814_2013_Utils.getCaiJi(L, d);
            if (firstCaiJi > 0)
                return d <= 7 ? BigUtil.getBigDecimal(firstCaiJi).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue() : BigUtil.getBigDecimal(firstCaiJi).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        }


        // 2013的
        double LMH2013 = 0.8;
        // The divisions below keep 8 decimals, so the final rounding to 3 or 4 places happens
        // once, at the end.
        BigDecimal result = BigUtil.getBigDecimal(0d);
        // L = 1.9 still uses the short-log formula. Worked example: L = 1, d = 10 gives 0.8 × 1 ×
        // 10.5² / 10000 = 0.00882, which rounds to 0.009.
        if (L <= 1.9) {// 低于等于1.9米
            result = BigUtil.div(
                    BigUtil.mul(LMH2013, L)
                            .multiply(BigUtil.pingfang(BigUtil.add(d, BigUtil.mul(0.5, L)))),
                    10000d,
                    4 + 4//保留8位小数
            );

        } else if (L > 1.9 && L <= 10d) {// 高于1.9米 并且 等于或低于 10米
            // Worked example: L = 4, d = 10 gives (10 + 1.8 + 0.2)² = 144, then 0.7854 × 4 × 144 /
            // 10000 = 0.04523904, which rounds to 0.045.
            if (d <= 13) {// 小于等于13cm
                result = BigUtil.div(
                        BigUtil.mul(0.7854, L)
                                .multiply(
                                        BigUtil.pingfang(
                                                BigUtil.add(
                                                        BigUtil.add(
                                                                d,
                                                                BigUtil.mul(0.45, L)
                                                        ),
                                                        0.2
                                                )
                                        )
                                ),
                        10000d,
                        4 + 4//保留8位小数
                );
            } else {// 高于13cm

                // z is the corrected diameter d + 0.5L + 0.005L² + 0.000125·L·(14 − L)²·(d − 10).
                // It is squared below.
                BigDecimal z = BigUtil.add(d
                        , BigUtil.add(BigUtil.mul(0.5, L)
                                , BigUtil.add(BigUtil.mul(0.005, BigUtil.pingfang(L))
                                        , BigUtil.mul(
                                                BigUtil.mul(0.000125, L)
                                                , BigUtil.pingfang(BigUtil.sub(14d, L))
                                        ).multiply(BigUtil.sub(d, 10))
                                )
                        )
                );
                result = BigUtil.div(
                        BigUtil.mul(0.7854, L)
                                .multiply(
                                        BigUtil.pingfang(
                                                z
                                        )
                                ),
                        10000d,
                        4 + 4//保留8位小数
                );
            }

        } else {// 高于10米
            result = BigUtil.div(
                    BigUtil.mul(LMH2013, L)
                            .multiply(BigUtil.pingfang(BigUtil.add(d, BigUtil.mul(0.5, L)))),
                    10000d,
                    4 + 4//保留8位小数
            );
        }

        int scale = 3;

        // Small diameters of 7 cm or less keep 4 decimals, and larger ones keep 3. The table path
        // above uses the same rule.
        if (d <= 7) {
            scale = 4;
        }

        return result.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * GB4814-1984 材积计算
     */
    public static double getCaiJi1984(double L, int d) {
        BigDecimal result = BigUtil.getBigDecimal(0d);

        // This standard switches formula at 12 cm and applies it at every length, with no separate
        // short or long branch.
        if (d <= 12) {// 小于等于12cm
            result = BigUtil.div(
                    BigUtil.mul(0.7854, L)
                            .multiply(
                                    BigUtil.pingfang(
                                            BigUtil.add(d, 0.2)
                                                    .add(BigUtil.mul(0.45, L))
                                    )
                            ),
                    10000d,
                    4 + 4//保留8位小数
            );
        } else {// 高于12cm

            BigDecimal z = BigUtil.add(d
                    , BigUtil.add(BigUtil.mul(0.5, L)
                            , BigUtil.add(BigUtil.mul(0.005, BigUtil.pingfang(L))
                                    , BigUtil.mul(0.000125, L)
                                            .multiply(BigUtil.pingfang(BigUtil.sub(14d, L)))
                                            .multiply(BigUtil.sub(d, 10))
                            )
                    )
            );
            result = BigUtil.div(
                    BigUtil.mul(0.7854, L)
                            .multiply(
                                    BigUtil.pingfang(
                                            z
                                    )
                            ),
                    10000d,
                    4 + 4//保留8位小数
            );
        }


        int scale = 3;

        // The 4-decimal cut-off is 6 cm here, while getCaiJi2013 uses 7 cm.
        if (d <= 6) {
            scale = 4;
        }

        return result.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Rounds half-up to 4 places. The overload below takes an explicit scale.
     */
    public static BigDecimal sisheWuRu(BigDecimal relust) {
        return relust.setScale(4, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal sisheWuRu(BigDecimal relust, int scale) {
        return relust.setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static double sisheWuRu(double relust) {
        return BigUtil.getBigDecimal(relust).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入后移除字符串末尾无效的小数点和0
     */
    public static String sisheWuRuStr(double d, int scale) {
        // Rounds to scale, then passes the text form to BigUtil.subZeroAndDot, which per the
        // comment above strips trailing zeros and a dangling decimal point.
        return BigUtil.subZeroAndDot(String.valueOf(BigUtil.getBigDecimal(d).setScale(scale, BigDecimal.ROUND_HALF_UP)));
    }

    public static double sisheWuRu(double relust, int scale) {
        return BigUtil.getBigDecimal(relust).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Rounds a length to one decimal place, half-up.
     */
    public static double sisheWuRuLength(double d) {
        return BigUtil.getBigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String valueOf(double d) {
        return BigUtil.valueOf(d);
    }

    public static String valueOf(BigDecimal b) {
        return BigUtil.valueOf(b);
    }

    /**
     * Reverses a volume into a diameter value, using the same length bands as getCaiJi2013: up to
     * 1.9 m and above 10 m use the 0.8 coefficient, and the middle band always uses the
     * large-diameter inversion, whatever d is. Zero l or d make the double divisions produce
     * infinity or NaN before rounding.
     */
    public static double pingJunJin(double l, int d, double m3) {
        double result = 0;
        if (l <= 1.9) {
            // 2013的
            double LMH2013 = 0.8;

            // Takes the square root of m3 × 10000 / (0.8 × l × d), then subtracts the 0.5·l taper
            // term. The other short/long-band branch repeats this expression.
            result = Math.sqrt((m3 * 10000d) / (LMH2013 * l * d)) - l * 0.5;
        } else if (l > 1.9 && l <= 10d) {// 高于1.9米 并且 等于或低于 10米
            result = pingJunJinLXiaoyu10DDayu12(l, d, m3);
        } else {
            // 2013的
            double LMH2013 = 0.8;
            result = Math.sqrt((m3 * 10000d) / (LMH2013 * l * d)) - l * 0.5;
        }

        // The result is rounded to 4 places. pingJunJinStr rounds it again, to 2.
        return sisheWuRu(result);
    }

    /**
     * 原木平均径计算
     */
    private static double pingJunJinLXiaoyu10DXiaoyu12(double l, int d, double m3) {
        return Math.sqrt((m3 * 10000d) / (d * 0.7854 * l)) - l * 0.45 - 0.2;
    }

    /**
     * 原木平均径计算
     */
    private static double pingJunJinLXiaoyu10DDayu12(double l, int d, double m3) {


        // x is the square root of m3 × 10000 / (0.7854 × l × d) with the 0.5·l and 0.005·l² terms
        // removed.
        double x = Math.sqrt((m3 * 10000d) / (d * 0.7854 * l)) - 0.5 * l - pinfang(l) * 0.005;
        double k = 14 - l;
        // Collects the (14 − l)² correction term and divides by 1 + 0.000125·l·k², which solves
        // the linear form for the unknown diameter.
        return (x + 0.00125 * l * pinfang(k)) / (l * 0.000125 * pinfang(k) + 1d);
    }

    public static String pingJunJinStr(BigDecimal l, int d, BigDecimal m3) {
        // Converts both BigDecimal arguments to double, so the inversion runs in double precision,
        // and rounds the result to 2 places before formatting.
        return BigUtil.valueOf(
                sisheWuRu(pingJunJin(l.doubleValue(), d, m3.doubleValue()), 2));
    }

    private static double pinfang(double a) {
        return a * a;
    }
}
