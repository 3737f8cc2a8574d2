/*
 * Public-field holder for one diameter row: a count, a volume, a unit, a unit price and a total
 * price, with amounts in BigDecimal.
 */
package com.bririvan.fcassistant.bean;

import java.math.BigDecimal;

public class Grade {
    public int count;
    public BigDecimal total_volume;
    public String unit;
    public BigDecimal unit_price;
    public BigDecimal total_price;
    public int diameter;
}
