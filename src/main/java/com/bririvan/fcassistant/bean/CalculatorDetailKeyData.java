/*
 * Key made of tree type, length and dengji, which leaves diameter and count out. equals and
 * hashCode both use all three fields, so the key can be used in a hash map. compareTo orders keys
 * by tree type, then length, then dengji.
 */
package com.bririvan.fcassistant.bean;

import java.util.Objects;

public class CalculatorDetailKeyData implements Comparable<CalculatorDetailKeyData> {
    String treeType;
    /**
     * length is a boxed Double; equals and compareTo unbox it, so it must be non-null there.
     */
    Double length;
    String dengji;

    public CalculatorDetailKeyData(String treeType, Double length, String dengji) {
        this.treeType = treeType;
        this.length = length;
        this.dengji = dengji;
    }

    public String getTreeType() {
        return treeType;
    }

    public Double getLength() {
        return length;
    }

    public String getDengji() {
        return dengji;
    }

    @Override
    public int compareTo(CalculatorDetailKeyData calculatorDetailKeyData) {
        if(calculatorDetailKeyData == null){
            return 1;
        }

        if(treeType.equals(calculatorDetailKeyData.getTreeType())){
            // Objects.equals compares the Double values, so two keys with length 2.5 match even
            // when they are distinct objects.
            if(Objects.equals(length, calculatorDetailKeyData.getLength())){
                return dengji.compareTo(calculatorDetailKeyData.getDengji());
            }
            // Both lengths are unboxed here; for example, 3.0 against 2.5 returns 1.
            if(length > calculatorDetailKeyData.length){
                return 1;
            }
            return -1;
        }

        return treeType.compareTo(calculatorDetailKeyData.getTreeType());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CalculatorDetailKeyData that = (CalculatorDetailKeyData) o;
        // Double.compare treats 0.0 and -0.0 as different and NaN as equal to itself, which
        // matches the Double equality that Objects.hash relies on.
        return Double.compare(that.length, length) == 0 &&
                Objects.equals(treeType, that.treeType) &&
                Objects.equals(dengji, that.dengji);
    }

    @Override
    public int hashCode() {
        return Objects.hash(treeType, length, dengji);
    }
}
