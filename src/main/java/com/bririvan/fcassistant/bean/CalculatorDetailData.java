/*
 * String-keyed form of a tally row, where tree type and dengji are plain names rather than entity
 * objects. Its volume is CaiJiUtil's per-piece value times count, computed either by the default
 * rule or by a formula passed in by name and content. compareTo sorts by tree type, then length,
 * then dengji, then diameter.
 */
package com.bririvan.fcassistant.bean;

import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;

public class CalculatorDetailData implements Comparable<CalculatorDetailData> {

    String treeType;
    double length;
    String dengji;
    int count;
    int diameter;


    /**
     * Argument order is diameter then count, the reverse of CalculatorData's constructor, so
     * passing them swapped silently mixes up the two ints.
     */
    public CalculatorDetailData(String treeType, double length, String dengji, int diameter, int count) {
        this.treeType = treeType;
        this.length = length;
        this.dengji = dengji;
        this.diameter = diameter;
        this.count = count;
    }

    public String getTreeType() {
        return treeType;
    }

    public void setTreeType(String treeType) {
        this.treeType = treeType;
    }


    public String getDengji() {
        return dengji;
    }

    public void setDengji(String dengji) {
        this.dengji = dengji;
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


    public double getTotal_volume() {
        return BigUtil.mul(CaiJiUtil.getCaiJi(length, diameter),count).doubleValue();
    }

    /**
     * Gives the same product as the no-argument form, but getCaiJi receives the given formula name
     * and content along with length and diameter.
     */
    public double getTotal_volume(String formulaName, String formulaContent) {
        return BigUtil.mul(CaiJiUtil.getCaiJi(formulaName,formulaContent,length, diameter),count).doubleValue();
    }

    @Override
    public int compareTo(CalculatorDetailData calculatorDetailData) {
        if(calculatorDetailData == null){
            return 1;
        }

        // Tree types are compared as Strings, so their order is lexicographic, and equal names
        // fall through to the length check.
        if(treeType.equals(calculatorDetailData.getTreeType())){
            // Exact double equality decides whether lengths tie; otherwise the longer row sorts
            // after the shorter one.
            if(length == calculatorDetailData.getLength()){
                if(dengji.equals(calculatorDetailData.dengji)){
                    return diameter - calculatorDetailData.diameter;
                }
                // Dengji names are ordered lexicographically by character, so "10" sorts before
                // "9".
                return dengji.compareTo(calculatorDetailData.getDengji());
            }
            if(length > calculatorDetailData.length){
                return 1;
            }
            return -1;
        }

        return treeType.compareTo(calculatorDetailData.getTreeType());
    }
}
