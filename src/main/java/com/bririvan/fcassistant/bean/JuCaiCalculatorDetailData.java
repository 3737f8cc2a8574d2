/*
 * Snapshot of a JuCaiCalculatorData row taken at construction. It uses the same volume rule but a
 * different sort order: tree type, then dengji, then guige.
 */
package com.bririvan.fcassistant.bean;

import com.bririvan.fcassistant.greendao.bean.JucaiDengji;
import com.bririvan.fcassistant.greendao.bean.JucaiGuige;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.util.BigUtil;

public class JuCaiCalculatorDetailData implements Comparable<JuCaiCalculatorDetailData> {

    TreeType treeType;
    JucaiDengji dengji;
    JucaiGuige guige;
    int count = 0;

    /**
     * The source must be non-null. The three references and the count are copied once, so later
     * setter calls on the source row do not show here, although the entity objects themselves are
     * shared.
     */
    public JuCaiCalculatorDetailData(JuCaiCalculatorData juCaiCalculatorData) {
        treeType = juCaiCalculatorData.getTreeType();
        dengji = juCaiCalculatorData.getDengji();
        count = juCaiCalculatorData.getCount();
        guige = juCaiCalculatorData.getGuige();
    }

    public TreeType getTreeType() {
        return treeType;
    }

    public void setTreeType(TreeType treeType) {
        this.treeType = treeType;
    }

    public JucaiDengji getDengji() {
        return dengji;
    }

    public void setDengji(JucaiDengji dengji) {
        this.dengji = dengji;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public JucaiGuige getGuige() {
        return guige;
    }

    public void setGuige(JucaiGuige guige) {
        this.guige = guige;
    }

    public double getTotal_volume() {
        // Same rule as the source row: a missing guige or a zero count gives 0, and otherwise the
        // result is the guige volume times count.
        if(guige == null || count == 0){
            return 0l;
        }
        return BigUtil.mul(guige.getTotal_volume(), count).doubleValue();
    }

    @Override
    public int compareTo(JuCaiCalculatorDetailData other) {
        if(other == null){
            return 1;
        }

        // Dengji is compared before guige here, the reverse of JuCaiCalculatorData, so rows under
        // one tree type group by dengji first.
        if(treeType.equals(other.getTreeType())){
            if(dengji.equals(other.getDengji())){
                return guige.compareTo(other.getGuige());
            }
            return dengji.compareTo(other.getDengji());
        }

        return treeType.compareTo(other.getTreeType());
    }
}
