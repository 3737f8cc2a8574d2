/*
 * greenDAO entity naming one config, keyed by config_id rather than id.
 */
package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TitleConfigLimu {
    /**
     * Null on new objects; the SQLite-assigned key is copied back after insert.
     * TitleConfigCacheLimuValues carries a Long field of the same name.
     */
    @Id(autoincrement = true)
    private Long config_id;
    private String name;

    public TitleConfigLimu(Long config_id, String name) {
        this.config_id = config_id;
        this.name = name;
    }

    public TitleConfigLimu() {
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
}
