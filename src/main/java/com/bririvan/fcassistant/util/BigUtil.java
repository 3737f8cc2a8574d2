/*
 * Decimal arithmetic helpers built on BigDecimal. Every double is first turned into a BigDecimal
 * through its shortest string form, and the add, sub, mul and div overloads then combine any mix
 * of double and BigDecimal operands. On top of these sit a Newton-iteration square root, power and
 * log through BigDecimalMath at 12 significant digits, half-up rounding to a given scale, and
 * formatting that strips trailing zeros.
 */
package com.bririvan.fcassistant.util;

import android.text.TextUtils;

import ch.obermuhlner.math.big.BigDecimalMath;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class BigUtil {

    //将double转大数
    public static BigDecimal getBigDecimal(double a) {
        // Going through Double.toString keeps the decimal as printed: 0.1 becomes 0.1, whereas new
        // BigDecimal(0.1) would hold the exact binary value 0.1000000000000000055…. NaN and
        // infinities throw NumberFormatException.
        return new BigDecimal(Double.toString(a));
    }

    public static BigDecimal getBigDecimal(String a) {
        // Throws NumberFormatException on text that is not a decimal number.
        return new BigDecimal(a);
    }

    //以下为大数据间的运算
    public static BigDecimal add(BigDecimal a, BigDecimal b) {
        return a.add(b);
    }

    public static BigDecimal add(double a, BigDecimal b) {
        return getBigDecimal(a).add(b);
    }

    public static BigDecimal add(BigDecimal a, double b) {
        return a.add(getBigDecimal(b));
    }

    public static BigDecimal add(double a, double b) {
        return getBigDecimal(a).add(getBigDecimal(b));
    }

    public static BigDecimal sub(BigDecimal a, BigDecimal b) {
        return a.subtract(b);
    }

    public static BigDecimal sub(double a, BigDecimal b) {
        return getBigDecimal(a).subtract(b);
    }

    public static BigDecimal sub(BigDecimal a, double b) {
        return a.subtract(getBigDecimal(b));
    }

    public static BigDecimal sub(double a, double b) {
        return getBigDecimal(a).subtract(getBigDecimal(b));
    }

    public static BigDecimal mul(BigDecimal a, BigDecimal b) {
        // The result scale is the sum of the operand scales, e.g. 1.5 × 0.25 = 0.375 with scale 1
        // + 2 = 3.
        return a.multiply(b);
    }

    public static BigDecimal mul(double a, BigDecimal b) {
        return getBigDecimal(a).multiply(b);
    }

    public static BigDecimal mul(BigDecimal a, double b) {
        return a.multiply(getBigDecimal(b));
    }

    public static BigDecimal mul(double a, double b) {
        return getBigDecimal(a).multiply(getBigDecimal(b));
    }

    /**
     * Rounds the quotient half-up to exactly scale decimals, e.g. div(10, 3, 2) gives 3.33 and
     * div(2, 3, 2) gives 0.67. A negative scale is rejected here, and a zero divisor throws
     * ArithmeticException.
     */
    public static BigDecimal div(BigDecimal a, BigDecimal b, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("Parameter error");
        }
        return a.divide(b, scale, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal div(BigDecimal a, double b, int scale) {
        return div(a, getBigDecimal(b), scale);
    }

    public static BigDecimal div(double a, BigDecimal b, int scale) {
        return div(getBigDecimal(a), b, scale);
    }

    public static BigDecimal div(double a, double b, int scale) {
        return div(getBigDecimal(a), getBigDecimal(b), scale);
    }

    public static BigDecimal pingfang(BigDecimal num) {
        // Multiplies the value by itself, so the scale doubles: 1.5 gives 2.25.
        return mul(num, num);
    }

    public static BigDecimal pingfang(double num) {
        return mul(num, num);
    }

    /**
     * 计算x的平方根。
     */
    public static BigDecimal sqrt(double x, int scale) {
        return sqrt(getBigDecimal(x), scale);
    }
    /**
     * 计算x的平方根（牛顿迭代100次）。
     */
    public static BigDecimal sqrt(BigDecimal x, int scale) {
        // 0的平方根为0，避免迭代中除以0
        if (x.signum() == 0) {
            return x.setScale(scale, BigDecimal.ROUND_HALF_UP);
        }
        // Newton step x1 = (x1 + x / x1) / 2, starting from x itself at 100 significant digits.
        // For x = 2 it goes 2 → 1.5 → 1.41666… → 1.4142156…, converging to √2. It always runs all
        // 100 rounds, with no early stop.
        BigDecimal TWO = BigDecimal.valueOf(2);
        MathContext mc = new MathContext(100, RoundingMode.HALF_UP);
        BigDecimal x1 = x;
        for (int i = 0; i < 100; i++) {
            x1 = x1.add(x.divide(x1, mc)).divide(TWO, mc);
        }
        // 抛弃计算过程中多余的精度。
        return x1.setScale(scale, BigDecimal.ROUND_HALF_UP);
    }
    /**
     * 去掉多余的0
     */
    public static String valueOf(double value) {
        // Goes through getBigDecimal first, so 2.0 prints as "2.0" and is then trimmed to "2".
        return subZeroAndDot(String.valueOf(getBigDecimal(value)));
    }

    public static String valueOf(BigDecimal value) {
        return subZeroAndDot(String.valueOf(value));
    }

    /**
     * Only strings with a dot after the first character are trimmed: "12.500" becomes "12.5", and
     * "3.000" becomes "3." and then "3". "1200" has no dot and stays as it is.
     */
    public static String subZeroAndDot(String s) {
        if (TextUtils.isEmpty(s))
            return "";
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 幂函数
     */
    public static BigDecimal pow(int baseNum,double index){
        final BigDecimal base = new BigDecimal(baseNum);
        // new BigDecimal(double) keeps the exact binary value, unlike getBigDecimal. The power is
        // computed to 12 significant digits, e.g. pow(2, 0.5) ≈ 1.41421356237.
        final BigDecimal power = new BigDecimal(index);
        final MathContext mathContext = new MathContext(12);
        final BigDecimal result = BigDecimalMath.pow(base,power,mathContext);
        return result;
    }

    public static BigDecimal pow(BigDecimal base,BigDecimal index){
        final MathContext mathContext = new MathContext(12);
        final BigDecimal result = BigDecimalMath.pow(base,index,mathContext);
        return result;
    }

    /**
     * 四舍五入保留四位小数
     * @param value
     * @return
     */
    public static BigDecimal sisheWuRu(BigDecimal value){
        // setScale pads or rounds: 2.5 becomes 2.5000, and 1.23456 becomes 1.2346.
        return value.setScale(4, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 四舍五入
     * @param value 值
     * @param scale 保留小数位数
     * @return
     */
    public static BigDecimal sisheWuRu(BigDecimal value,int scale){
        return value.setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 四舍五入保留四位小数
     * @param value
     * @return
     */
    public static double sisheWuRu(double value){
        // Converting back to double drops the padding zeros, e.g. 2.5 stays 2.5 rather than
        // 2.5000.
        return getBigDecimal(value).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入
     * @param value 值
     * @param scale 保留小数位数
     * @return
     */
    public static String sisheWuRuStr(double value,int scale){
        // Rounds, then strips trailing zeros: (2.005, 2) gives 2.01 and "2.01", while (3.1, 2)
        // gives 3.10 and "3.1".
        String result = BigUtil.valueOf(BigUtil.getBigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP));
        return result;
    }

    /**
     * 四舍五入
     * @param value 值
     * @param scale 保留小数位数
     * @return
     */
    public static double sisheWuRu(double value,int scale){
        return getBigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 对数函数
     */
    public static BigDecimal log(BigDecimal base){
        //创建MathContext实例来设置计算精度
        final MathContext mathContext = new MathContext(12);
        // Natural logarithm of the argument, to 12 significant digits.
        final BigDecimal result = BigDecimalMath.log(base,mathContext);
        return result;
    }

    /**
     * e
     * @return
     */
    public static BigDecimal getE(){
        //先转成double兴许会有一些精度丢失，但是一般可以接受
        return getBigDecimal(Math.exp(1.0));
    }
}
