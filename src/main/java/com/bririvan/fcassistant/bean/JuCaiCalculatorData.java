/*
 * Tally row for one tree type, JucaiGuige and JucaiDengji with a piece count, created empty and
 * then filled through setters. Its volume is the guige's own total volume times count. compareTo
 * orders rows by tree type, then guige, then dengji.
 */
package com.bririvan.fcassistant.bean;

import com.bririvan.fcassistant.greendao.bean.JucaiDengji;
import com.bririvan.fcassistant.greendao.bean.JucaiGuige;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.util.BigUtil;

public class JuCaiCalculatorData implements Comparable<JuCaiCalculatorData>{

    TreeType treeType;
    JucaiGuige guige;
    JucaiDengji dengji;
    /**
     * count starts at 0, so getTotal_volume returns 0 until count is set.
     */
    int count = 0;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public TreeType getTreeType() {
        return treeType;
    }

    public void setTreeType(TreeType treeType) {
        this.treeType = treeType;
    }

    public JucaiGuige getGuige() {
        return guige;
    }

    public void setGuige(JucaiGuige guige) {
        this.guige = guige;
    }

    public JucaiDengji getDengji() {
        return dengji;
    }

    public void setDengji(JucaiDengji dengji) {
        this.dengji = dengji;
    }

    public double getTotal_volume() {
        // A missing guige or a zero count returns 0 before BigUtil.mul is reached; otherwise, for
        // example, a guige volume of 0.012 with count 5 gives 0.06.
        if(guige == null || count == 0){
            return 0l;
        }
        return BigUtil.mul(guige.getTotal_volume(), count).doubleValue();
    }

    @Override
    public int compareTo(JuCaiCalculatorData juCaiCalculatorData) {
        if(juCaiCalculatorData == null){
            return 1;
        }

        // treeType, guige and dengji must all be set before sorting, since equals and compareTo
        // are called on them directly.
        if(treeType.equals(juCaiCalculatorData.getTreeType())){
            if(guige.equals(juCaiCalculatorData.getGuige())){
                return dengji.compareTo(juCaiCalculatorData.getDengji());
            }
            return guige.compareTo(juCaiCalculatorData.getGuige());
        }

        return treeType.compareTo(juCaiCalculatorData.getTreeType());
    }
}
