/*
 * greenDAO entity for one cost setting: a name paired with an operator string, keyed by an
 * auto-assigned id.
 */
package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CostConfigs {
    /**
     * Null on new objects; after insert it holds the SQLite-assigned key, the same Long type
     * CostConfigHistoryValues keeps in config_id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String operator;

    public CostConfigs(Long id, String name, String operator) {
        this.id = id;
        this.name = name;
        this.operator = operator;
    }

    public CostConfigs() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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
}
