/*
 * Running totals of volume, count and selected volume for one combination of Length, TreeType and
 * YuanMuDengji. It lets one total be kept per group.
 */
package com.bririvan.fcassistant.activitys.calculator.bean;

import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.util.BigUtil;

import java.math.BigDecimal;

public class TotalInfo2 {

    /**
     * Starting at zero lets callers add to the totals straight away without a null check.
     * total_count starts at 0 as an int.
     */
    BigDecimal total_volume = BigUtil.getBigDecimal(0.);
    int total_count;
    BigDecimal total_select_volume = BigUtil.getBigDecimal(0.);

    /**
     * The grouping fields stay null until their setters are called.
     */
    Length length;
    TreeType treeType;
    YuanMuDengji dengji;

    public BigDecimal getTotal_volume() {
        return total_volume;
    }

    public void setTotal_volume(BigDecimal total_volume) {
        this.total_volume = total_volume;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public BigDecimal getTotal_select_volume() {
        return total_select_volume;
    }

    public void setTotal_select_volume(BigDecimal total_select_volume) {
        this.total_select_volume = total_select_volume;
    }

    public Length getLength() {
        return length;
    }

    public void setLength(Length length) {
        this.length = length;
    }

    public TreeType getTreeType() {
        return treeType;
    }

    public void setTreeType(TreeType treeType) {
        this.treeType = treeType;
    }

    public YuanMuDengji getDengji() {
        return dengji;
    }

    public void setDengji(YuanMuDengji dengji) {
        this.dengji = dengji;
    }
}
