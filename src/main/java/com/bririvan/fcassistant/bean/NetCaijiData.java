/*
 * Holds a list of NetCaijiInfo entries together with min and max bounds for l, as floats, and for
 * d, as ints.
 */
package com.bririvan.fcassistant.bean;

import java.util.List;

public class NetCaijiData {
    /**
     * The bounds are stored as given, and nothing here checks min against max or that the entries
     * fall within them.
     */
    private float min_l;
    private float max_l;
    private int min_d;
    private int max_d;
    /**
     * datas stays null until set, and the getter returns the stored list itself, so edits to that
     * list change this object.
     */
    private List<NetCaijiInfo> datas;

    public List<NetCaijiInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<NetCaijiInfo> datas) {
        this.datas = datas;
    }

    public float getMin_l() {
        return min_l;
    }

    public void setMin_l(float min_l) {
        this.min_l = min_l;
    }

    public float getMax_l() {
        return max_l;
    }

    public void setMax_l(float max_l) {
        this.max_l = max_l;
    }

    public int getMin_d() {
        return min_d;
    }

    public void setMin_d(int min_d) {
        this.min_d = min_d;
    }

    public int getMax_d() {
        return max_d;
    }

    public void setMax_d(int max_d) {
        this.max_d = max_d;
    }
}
