package com.bririvan.fcassistant.activitys.jucai.bean;

/**
 * Unit price of one lumber spec, stored as JSON by JucaiPriceUtils.
 */
public class JucaiPrice {
    private double price;
    private String price_unit;

    public JucaiPrice(double price, String price_unit) {
        this.price = price;
        this.price_unit = price_unit;
    }

    public double getPrice() {
        return price;
    }

    public String getPrice_unit() {
        return price_unit;
    }
}
