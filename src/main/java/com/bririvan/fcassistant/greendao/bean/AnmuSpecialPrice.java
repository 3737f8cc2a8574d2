package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AnmuSpecialPrice {
    @Id(autoincrement = false)
    private Long price_id;
    private Integer diameter;
    private String special_hande;
    private Double special_price;

    @Generated(hash = 1505293755)
    public AnmuSpecialPrice(Long price_id, Integer diameter, String special_hande,
            Double special_price) {
        this.price_id = price_id;
        this.diameter = diameter;
        this.special_hande = special_hande;
        this.special_price = special_price;
    }

    @Generated(hash = 1727028421)
    public AnmuSpecialPrice() {
    }

    public Long getPrice_id() {
        return this.price_id;
    }

    public void setPrice_id(Long price_id) {
        this.price_id = price_id;
    }

    public Integer getDiameter() {
        return this.diameter;
    }

    public void setDiameter(Integer diameter) {
        this.diameter = diameter;
    }

    public String getSpecial_hande() {
        return this.special_hande;
    }

    public void setSpecial_hande(String special_hande) {
        this.special_hande = special_hande;
    }

    public Double getSpecial_price() {
        return this.special_price;
    }

    public void setSpecial_price(Double special_price) {
        this.special_price = special_price;
    }
}
