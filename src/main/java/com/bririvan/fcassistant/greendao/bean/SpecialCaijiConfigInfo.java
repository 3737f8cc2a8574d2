/*
 * Holds one special caiji configuration entry as a mutable bean: a range that is either a specific
 * name or the ALL marker, an L and D pair, a config_value, and an enabled flag. Only the no-arg
 * constructor applies defaults. Nothing here matches entries against input or uses the value.
 */
package com.bririvan.fcassistant.greendao.bean;

public class SpecialCaijiConfigInfo {
    /**
     * Default for config_range. Because it is a String, callers must compare it with equals, and
     * any string with the same text matches.
     */
    public static final String ALL = "ALL（全部）";

    private Long config_id;

    // ALL:表示所有的树种
    private String config_range=ALL;

    // 长度
    private Double config_L;

    // 直径
    private Integer config_D;

    // 材积值
    private Double config_value;

    // 是否启用
    private Boolean config_enable = true;

    /**
     * Starts with config_range set to ALL and config_enable set to true, while id, L, D and value
     * stay null.
     */
    public SpecialCaijiConfigInfo() {

    }

    /**
     * Applies no defaults: passing null for config_range or config_enable stores null, not ALL or
     * true.
     */
    public SpecialCaijiConfigInfo(Long config_id, String config_range, Double config_L, Integer config_D, Double config_value, Boolean config_enable) {
        this.config_id = config_id;
        this.config_range = config_range;
        this.config_L = config_L;
        this.config_D = config_D;
        this.config_value = config_value;
        this.config_enable = config_enable;
    }

    public Long getConfig_id() {
        return config_id;
    }

    public void setConfig_id(Long config_id) {
        this.config_id = config_id;
    }

    public String getConfig_range() {
        return config_range;
    }

    public void setConfig_range(String config_range) {
        this.config_range = config_range;
    }

    public Double getConfig_L() {
        return config_L;
    }

    public void setConfig_L(Double config_L) {
        this.config_L = config_L;
    }

    public Integer getConfig_D() {
        return config_D;
    }

    public void setConfig_D(Integer config_D) {
        this.config_D = config_D;
    }

    public Double getConfig_value() {
        return config_value;
    }

    public void setConfig_value(Double config_value) {
        this.config_value = config_value;
    }

    public Boolean getConfig_enable() {
        return config_enable;
    }

    public void setConfig_enable(Boolean config_enable) {
        this.config_enable = config_enable;
    }
}
