/*
 * Holds one row of a two-parameter caiji table as a mutable bean: the biaozhunji and biaozhun
 * names and descriptions the row belongs to, an integer diameter and height, and the volume stored
 * as text. Each row repeats its table and set names as strings rather than pointing to them by id.
 * Nothing here looks up or computes a volume.
 */
package com.bririvan.fcassistant.greendao.bean;

public class TwoParameterCaijiInfo {

    /**
     * Boxed, so it is null on a no-arg instance until setId is called.
     */
    private Long id;

    /**
     * biaozhunji_name and biaozhun_name differ by two letters and are both Strings, so mixing them
     * up in the constructor compiles without error.
     */
    private String biaozhunji_name;

    private String biaozhunji_desc ;

    // 材积表名称
    private String biaozhun_name;

    // 材积表说明
    private String biaozhun_desc;

    // 胸径
    private int diameter;

    // 树高
    private int height;

    // 材积
    private String volume;

    /**
     * diameter and height are primitive int and cannot be null. volume is a String, so a caller
     * must parse it to get a number, and nothing here checks that it is numeric.
     */
    public TwoParameterCaijiInfo(Long id, String biaozhunji_name, String biaozhunji_desc, String biaozhun_name, String biaozhun_desc, int diameter, int height, String volume) {
        this.id = id;
        this.biaozhunji_name = biaozhunji_name;
        this.biaozhunji_desc = biaozhunji_desc;
        this.biaozhun_name = biaozhun_name;
        this.biaozhun_desc = biaozhun_desc;
        this.diameter = diameter;
        this.height = height;
        this.volume = volume;
    }

    /**
     * Leaves the strings and id null and sets diameter and height to 0, which looks the same as a
     * real reading of 0.
     */
    public TwoParameterCaijiInfo() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBiaozhunji_name() {
        return biaozhunji_name;
    }

    public void setBiaozhunji_name(String biaozhunji_name) {
        this.biaozhunji_name = biaozhunji_name;
    }

    public String getBiaozhunji_desc() {
        return biaozhunji_desc;
    }

    public void setBiaozhunji_desc(String biaozhunji_desc) {
        this.biaozhunji_desc = biaozhunji_desc;
    }

    public String getBiaozhun_name() {
        return biaozhun_name;
    }

    public void setBiaozhun_name(String biaozhun_name) {
        this.biaozhun_name = biaozhun_name;
    }

    public String getBiaozhun_desc() {
        return biaozhun_desc;
    }

    public void setBiaozhun_desc(String biaozhun_desc) {
        this.biaozhun_desc = biaozhun_desc;
    }

    public int getDiameter() {
        return diameter;
    }

    public void setDiameter(int diameter) {
        this.diameter = diameter;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
