/*
 * Holds one input row of timber sizes (chang, kuan, hou) with a count, a jian_count multiplier and
 * a unit price. Total pieces, volume and price are derived from these.
 */
package com.bririvan.fcassistant.activitys.jucai2.bean;

import com.bririvan.fcassistant.util.BigUtil;

public class JucaiData2 {
    private double kuan;
    private double hou;
    private double chang;
    private int count;
    private int jian_count;
    private double unit_price;

    public JucaiData2(double kuan, double hou, double chang, int count, int jian_count, double unit_price) {
        this.kuan = kuan;
        this.hou = hou;
        this.chang = chang;
        this.count = count;
        this.jian_count = jian_count;
        this.unit_price = unit_price;
    }


    public double getKuan() {
        return kuan;
    }

    public void setKuan(double kuan) {
        this.kuan = kuan;
    }

    public double getHou() {
        return hou;
    }

    public void setHou(double hou) {
        this.hou = hou;
    }

    public double getChang() {
        return chang;
    }

    public void setChang(double chang) {
        this.chang = chang;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getJian_count() {
        return jian_count;
    }

    public void setJian_count(int jian_count) {
        this.jian_count = jian_count;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    /**
     * Multiplies chang, kuan, hou, count and jian_count, then divides by 1E06 with 4 as the scale
     * argument. For 200, 10, 5, 3 and 2 that is 60000 / 1E06 = 0.06.
     */
    public double getTotal_volume(){
        // Stays 0 when any BigUtil step throws, since the exception is swallowed.
        double volume = 0;
        try{
            volume = BigUtil.div(
                    BigUtil.mul(BigUtil.mul(
                            BigUtil.mul(BigUtil.mul(chang,kuan),hou),count),jian_count
                    ),1E06,4).doubleValue();
        }catch (Exception e){

        }
        return volume;
    }

    /**
     * Uses the already scaled volume, so a volume of 0.06 at unit price 1500 gives 90.
     */
    public double getTotal_price(){
        return BigUtil.mul(getTotal_volume(),unit_price).doubleValue();
    }

    public int getTotal_count(){
        // Plain int product, e.g. 3 × 2 = 6 pieces.
        return count * jian_count;
    }

}
