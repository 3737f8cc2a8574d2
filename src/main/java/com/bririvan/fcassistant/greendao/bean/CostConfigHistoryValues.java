/*
 * greenDAO entity for one cost-setting value tied to a history record: the history key, the
 * setting's id, and its name, operator and value.
 */
package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CostConfigHistoryValues {
    @Id(autoincrement = true)
    private Long id;
    /**
     * A String key, while config_id is a Long; neither is declared as a relation, so links are
     * resolved only by queries on these values.
     */
    private String history_id;
    private Long config_id;
    /**
     * Name and operator are stored in this row itself, so later edits to a CostConfigs row do not
     * change what is saved here.
     */
    private String name;
    private String operator;
    /**
     * Boxed Double, so the column is nullable and a missing value reads back as null rather than
     * 0.
     */
    private Double value;

    public CostConfigHistoryValues(Long id, String history_id, Long config_id, String name, String operator, Double value) {
        this.id = id;
        this.history_id = history_id;
        this.config_id = config_id;
        this.name = name;
        this.operator = operator;
        this.value = value;
    }

    public CostConfigHistoryValues() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistory_id() {
        return this.history_id;
    }

    public void setHistory_id(String history_id) {
        this.history_id = history_id;
    }

    public Long getConfig_id() {
        return this.config_id;
    }

    public void setConfig_id(Long config_id) {
        this.config_id = config_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Double getValue() {
        return this.value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
