/*
 * Wraps a single chang value so that it can serve as a sortable, hashable key.
 */
package com.bririvan.fcassistant.activitys.jucai2.bean;

import java.util.Objects;

public class JucaiDetailKeyData2 implements Comparable<JucaiDetailKeyData2>{

    private double chang;

    public JucaiDetailKeyData2( double chang) {
        this.chang = chang;
    }

    public double getChang() {
        return chang;
    }

    public void setChang(double chang) {
        this.chang = chang;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JucaiDetailKeyData2 that = (JucaiDetailKeyData2) o;
        // Equality depends on chang alone, in line with hashCode.
        return Double.compare(that.chang, chang) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(chang);
    }


    @Override
    public int compareTo(JucaiDetailKeyData2 detailKeyData2) {
        // A null argument sorts before this key.
        if(detailKeyData2==null){
            return 1;
        }
        double destChang = detailKeyData2.getChang();
        // Ascending by chang: a smaller value returns -1 and a larger one 1, so 2.0 against 3.0
        // returns -1.
        if(this.chang == destChang){
            return 0;
        }else if(this.chang > destChang){
            return 1;
        }else{
            return -1;
        }
    }
}
