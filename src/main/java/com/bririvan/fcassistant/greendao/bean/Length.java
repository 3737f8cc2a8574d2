/*
 * greenDAO entity holding one length value per row, keyed by an auto-assigned id.
 */
package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Length {
    @Id(autoincrement = true)
    private Long id;
    /**
     * Boxed Double, so the column is nullable, unlike the int column in Diameter.
     */
    private Double length;

    public Length(Long id, Double length) {
        this.id = id;
        this.length = length;
    }

    public Length() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getLength() {
        return this.length;
    }

    public void setLength(Double length) {
        this.length = length;
    }
}
