/*
 * Key made of tree type and JucaiDengji, matching the first two sort levels of
 * JuCaiCalculatorDetailData. equals and hashCode cover both fields, so equal keys collapse into
 * one entry in a hash map. compareTo orders keys by tree type, then dengji.
 */
package com.bririvan.fcassistant.bean;

import com.bririvan.fcassistant.greendao.bean.JucaiDengji;
import com.bririvan.fcassistant.greendao.bean.TreeType;

import java.util.Objects;

public class JuCaiCalculatorDetailKeyData implements Comparable<JuCaiCalculatorDetailKeyData> {

    TreeType treeType;
    JucaiDengji dengji;

    public JuCaiCalculatorDetailKeyData(TreeType treeType, JucaiDengji dengji) {
        this.treeType = treeType;
        this.dengji = dengji;
    }

    public TreeType getTreeType() {
        return treeType;
    }

    public JucaiDengji getDengji() {
        return dengji;
    }

    @Override
    public int compareTo(JuCaiCalculatorDetailKeyData other) {
        // A null argument sorts below any key.
        if(other == null){
            return 1;
        }
        if(treeType.equals(other.getTreeType())){
            return dengji.compareTo(other.getDengji());
        }
        return treeType.compareTo(other.getTreeType());
    }

    @Override
    public boolean equals(Object castOther) {
        if (this == castOther) {
            return true;
        }
        if (castOther == null || getClass() != castOther.getClass()) {
            return false;
        }

        JuCaiCalculatorDetailKeyData that = (JuCaiCalculatorDetailKeyData) castOther;
        // Objects.equals accepts null fields, but compareTo does not, so a key with a null field
        // can be hashed but not sorted.
        return Objects.equals(treeType, that.treeType) &&
                Objects.equals(dengji, that.dengji);
    }

    @Override
    public int hashCode() {
        return Objects.hash(treeType, dengji);
    }
}
