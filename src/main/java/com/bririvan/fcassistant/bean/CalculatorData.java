/*
 * Holds one tally row of tree type, length, dengji, diameter and count, derives its total volume
 * and defines its sort order. getTotal_volume takes the per-piece value from
 * CaiJiUtil.getCaiJi(length, diameter), multiplies it by count through BigUtil.mul and returns the
 * result as a double. compareTo sorts by tree type, then length, then dengji, then diameter.
 */
package com.bririvan.fcassistant.bean;

import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;

public class CalculatorData implements Comparable<CalculatorData>{

    TreeType treeType;
    double length;
    YuanMuDengji dengji;
    int count;
    int diameter;

    public CalculatorData(TreeType treeType, double length, YuanMuDengji dengji, int count, int diameter) {
        this.treeType = treeType;
        this.length = length;
        this.dengji = dengji;
        this.count = count;
        this.diameter = diameter;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public int getDiameter() {
        return diameter;
    }

    public void setDiameter(int diameter) {
        this.diameter = diameter;
    }

    public TreeType getTreeType() {
        return treeType;
    }

    public YuanMuDengji getDengji() {
        return dengji;
    }


    /**
     * Example: if getCaiJi gives 0.05 for this length and diameter and count is 4, the result is
     * 0.2; a count of 0 gives 0.
     */
    public double getTotal_volume() {
        return BigUtil.mul(CaiJiUtil.getCaiJi(length, diameter),count).doubleValue();
    }

    @Override
    public int compareTo(CalculatorData calculatorData) {
        // A null argument sorts below this row.
        if(calculatorData == null){
            return 1;
        }

        // treeType and dengji must be non-null on this row, since equals is called on them
        // directly.
        if(treeType.equals(calculatorData.getTreeType())){
            // Lengths use exact double equality, so 4.0 and 3.9999 count as different and go to
            // the greater/less branch.
            if(length == calculatorData.getLength()){
                if(dengji.equals(calculatorData.dengji)){
                    // Returns the diameter difference; for example, 20 against 26 gives -6, so the
                    // thinner row sorts first.
                    return diameter - calculatorData.diameter;
                }
                return dengji.compareTo(calculatorData.getDengji());
            }
            if(length > calculatorData.length){
                return 1;
            }
            return -1;
        }

        return treeType.compareTo(calculatorData.getTreeType());
    }
}
