/*
 * Bean holding one standing-timber history record for display: averages, the chosen standard pair,
 * totals, and two lists of per-item rows. Every value, including counts and volumes, is kept as an
 * already formatted String, so nothing here parses or checks numbers.
 */
package com.bririvan.fcassistant.activitys.calculator.bean;

import java.util.List;

/**
 * 立木详情
 */
public class LimuHistoryInfo {
    private String pingjun_diameter;//平均胸径
    private String pingjun_height;//平均树高
    /**
     * biaozhunji and biaozhun each come with a matching _desc string. The pairs are set and read
     * independently, and nothing keeps them consistent.
     */
    private String biaozhunji;
    private String biaozhunji_desc;
    private String biaozhun;
    private String biaozhun_desc;

    /**
     * Stored as text, so sorting or summing these means parsing them first.
     */
    private String total_count;//总木数
    private String total_volume;//总木积

    /**
     * xjl_count and xjl_volume follow the same string convention as the totals above.
     */
    private String xjl_count;
    private String xjl_volume;
    /**
     * The lists are stored and returned by reference. A caller that changes a list after
     * setOne_datas or setTwo_datas also changes this record. Both stay null until set.
     */
    private List<OneHistoryItemInfo> one_datas;
    private List<TwoHistoryItemInfo> two_datas;

    public String getPingjun_diameter() {
        return pingjun_diameter;
    }

    public void setPingjun_diameter(String pingjun_diameter) {
        this.pingjun_diameter = pingjun_diameter;
    }

    public String getPingjun_height() {
        return pingjun_height;
    }

    public void setPingjun_height(String pingjun_height) {
        this.pingjun_height = pingjun_height;
    }

    public String getBiaozhunji() {
        return biaozhunji;
    }

    public void setBiaozhunji(String biaozhunji) {
        this.biaozhunji = biaozhunji;
    }

    public String getBiaozhunji_desc() {
        return biaozhunji_desc;
    }

    public void setBiaozhunji_desc(String biaozhunji_desc) {
        this.biaozhunji_desc = biaozhunji_desc;
    }

    public String getBiaozhun() {
        return biaozhun;
    }

    public void setBiaozhun(String biaozhun) {
        this.biaozhun = biaozhun;
    }

    public String getBiaozhun_desc() {
        return biaozhun_desc;
    }

    public void setBiaozhun_desc(String biaozhun_desc) {
        this.biaozhun_desc = biaozhun_desc;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getTotal_volume() {
        return total_volume;
    }

    public void setTotal_volume(String total_volume) {
        this.total_volume = total_volume;
    }

    public String getXjl_count() {
        return xjl_count;
    }

    public void setXjl_count(String xjl_count) {
        this.xjl_count = xjl_count;
    }

    public String getXjl_volume() {
        return xjl_volume;
    }

    public void setXjl_volume(String xjl_volume) {
        this.xjl_volume = xjl_volume;
    }

    public List<OneHistoryItemInfo> getOne_datas() {
        return one_datas;
    }

    public void setOne_datas(List<OneHistoryItemInfo> one_datas) {
        this.one_datas = one_datas;
    }

    public List<TwoHistoryItemInfo> getTwo_datas() {
        return two_datas;
    }

    public void setTwo_datas(List<TwoHistoryItemInfo> two_datas) {
        this.two_datas = two_datas;
    }
}
