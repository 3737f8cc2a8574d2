package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CalculatorLimuHistory {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    @Id
    private Long id;
    private int type;//1 为第一种格式 2为第二种格式
    private String name;//公司名称
    private long create_time;//创建时间
    private double area;//面积
    private String area_unit;
    private String custom_title_config_json;
    private String datas_json;
    private String images_json;//图片
    private String total_count;
    private String total_volume;
    private String xjl_count;
    private String xjl_volume;
    private String pingjun_diameter;
    private String pingjun_height;

    @Generated(hash = 1197581111)
    public CalculatorLimuHistory(Long id, int type, String name, long create_time,
                                 double area, String area_unit, String custom_title_config_json,
                                 String datas_json, String images_json, String total_count, String total_volume,
                                 String xjl_count, String xjl_volume, String pingjun_diameter, String pingjun_height) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.create_time = create_time;
        this.area = area;
        this.area_unit = area_unit;
        this.custom_title_config_json = custom_title_config_json;
        this.datas_json = datas_json;
        this.images_json = images_json;
        this.total_count = total_count;
        this.total_volume = total_volume;
        this.xjl_count = xjl_count;
        this.xjl_volume = xjl_volume;
        this.pingjun_diameter = pingjun_diameter;
        this.pingjun_height = pingjun_height;
    }

    @Generated(hash = 505818426)
    public CalculatorLimuHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public String getArea_unit() {
        return area_unit;
    }

    public void setArea_unit(String area_unit) {
        this.area_unit = area_unit;
    }

    public String getCustom_title_config_json() {
        return custom_title_config_json;
    }

    public void setCustom_title_config_json(String custom_title_config_json) {
        this.custom_title_config_json = custom_title_config_json;
    }

    public String getDatas_json() {
        return datas_json;
    }

    public void setDatas_json(String datas_json) {
        this.datas_json = datas_json;
    }

    public String getImages_json() {
        return images_json;
    }

    public void setImages_json(String images_json) {
        this.images_json = images_json;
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
}
