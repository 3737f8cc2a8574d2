/*
 * Holds a price together with its unit string. Both fields can be changed after construction.
 */
package com.bririvan.fcassistant.activitys.team.bean;

/**
 * 单价和单位（元/m³、元/根、元/m）
 */
public class TeamPriceUint {
	/**
	 * Stays 0 until it is set, including when the no-argument constructor is used.
	 */
	private double price;
	private String unit;

	/** No price yet, in the team's default unit 元/m³. */
	public TeamPriceUint() {
		this.unit = TeamPrice.PRICE_UNIT_VOLUME;
	}

	public TeamPriceUint(double price, String unit) {
		this.price = price;
		this.unit = unit;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
