/*
 * Piece record holding tree_type, trry_id, l and d; the constructor takes tree_type before
 * trry_id.
 */
package com.bririvan.fcassistant.bean;

public class YuanMuInfo {
    public YuanMuInfo(String tree_type, String trry_id, double l, int d) {
        this.tree_type = tree_type;
        this.trry_id = trry_id;
        this.l = l;
        this.d = d;
    }
    public String trry_id;
    public String tree_type;
    public double l;
    public int d;
}
