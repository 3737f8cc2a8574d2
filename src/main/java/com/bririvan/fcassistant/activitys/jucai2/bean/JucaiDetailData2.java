/*
 * Holds one aggregated row of timber sizes with a flat piece count and a unit price, and derives
 * volume and price from them. It can be built from a JucaiData2, which folds that row's count and
 * jian_count into total_count. Equality and hashing use only the sizes and the unit price. Rows
 * that differ only in total_count therefore act as the same key in hash-based collections.
 */
package com.bririvan.fcassistant.activitys.jucai2.bean;

import com.bririvan.fcassistant.util.BigUtil;

import java.util.Objects;

public class JucaiDetailData2 {

    private double kuan;
    private double hou;
    private double chang;
    private int total_count;//根数
    private double unit_price;

    public JucaiDetailData2(double kuan, double hou, double chang, int total_count, double unit_price) {
        this.kuan = kuan;
        this.hou = hou;
        this.chang = chang;
        this.total_count = total_count;
        this.unit_price = unit_price;
    }

    /**
     * total_count takes the product count × jian_count, so 3 and 2 become 6.
     */
    public JucaiDetailData2(JucaiData2 jucaiData2) {
        this.kuan = jucaiData2.getKuan();
        this.hou = jucaiData2.getHou();
        this.chang = jucaiData2.getChang();
        this.total_count = jucaiData2.getTotal_count();
        this.unit_price = jucaiData2.getUnit_price();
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

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    /**
     * Same formula as JucaiData2, with total_count in place of the two counts: 200 × 10 × 5 × 6 /
     * 1E06 gives 0.06. Any BigUtil exception yields 0.
     */
    public double getTotal_volume(){
        double volume = 0;
        try {
            volume = BigUtil.div(
                    BigUtil.mul(BigUtil.mul(
                            BigUtil.mul(chang,kuan),hou),total_count
                    ),1E06,4
            ).doubleValue();
        }catch (Exception e){

        }
        return volume;
    }

    public double getTotal_price(){
        return BigUtil.mul(getTotal_volume(),unit_price).doubleValue();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JucaiDetailData2 that = (JucaiDetailData2) o;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches how the boxed values hash.
        return Double.compare(that.kuan, kuan) == 0 &&
                Double.compare(that.hou, hou) == 0 &&
                Double.compare(that.chang, chang) == 0 &&
                Double.compare(that.unit_price, unit_price) == 0;
    }

    @Override
    public int hashCode() {

        return Objects.hash(kuan, hou, chang, unit_price);
    }
}
