/*
 * greenDAO entity with the same columns as TitleConfigCacheLimuValues but its own table: a cached
 * name and value for a config_id, with a long update_time.
 */
package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TitleConfigCacheValues {
    @Id(autoincrement = true)
    private Long id;
    /**
     * Matches the name and Long type of the TitleConfigs key; no relation annotation enforces it,
     * so lookups go by query.
     */
    private Long config_id;
    private String name;
    private String value;
    /**
     * Primitive long, so the column is NOT NULL and an unset row has 0 here.
     */
    private long update_time;

    public TitleConfigCacheValues(Long id, Long config_id, String name, String value, long update_time) {
        this.id = id;
        this.config_id = config_id;
        this.name = name;
        this.value = value;
        this.update_time = update_time;
    }

    public TitleConfigCacheValues() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
