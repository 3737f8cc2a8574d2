/*
 * greenDAO entity holding one whole-number diameter per row, keyed by an auto-assigned id.
 */
package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Diameter {
    @Id(autoincrement = true)
    private Long id;
    /**
     * Primitive int, so the column is NOT NULL and an unset diameter is 0.
     */
    private int diameter;

    public Diameter(Long id, int diameter) {
        this.id = id;
        this.diameter = diameter;
    }

    public Diameter() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDiameter() {
        return this.diameter;
    }

    public void setDiameter(int diameter) {
        this.diameter = diameter;
    }
}
