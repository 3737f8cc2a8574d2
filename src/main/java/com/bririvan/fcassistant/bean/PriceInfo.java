package com.bririvan.fcassistant.bean;

/**
 * A diameter and its unit price, as drawn by FCSetPriceView.
 */
public class PriceInfo {
    private Integer diameter;
    private Double price;

    public PriceInfo(Integer diameter, Double price) {
        this.diameter = diameter;
        this.price = price;
    }

    public Integer getDiameter() {
        return diameter;
    }

    public Double getPrice() {
        return price;
    }
}
