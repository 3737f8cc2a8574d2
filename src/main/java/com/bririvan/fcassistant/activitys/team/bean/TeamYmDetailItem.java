/*
 * Holds one diameter row of a log detail. Every value is stored exactly as set: nothing here
 * multiplies count by single_volume or volume by price.
 */
package com.bririvan.fcassistant.activitys.team.bean;

/**
 * 团队园木明细的一个径级
 */
public class TeamYmDetailItem {
	private int diameter;
	private int count;
	private double single_volume;
	private double total_volume;
	/**
	 * Carries its own unit as well as the price. It stays null until set, so readers must check it
	 * before use.
	 */
	private TeamPriceUint unit_price;
	/**
	 * Not derived from unit_price. Whoever fills the row must set it.
	 */
	private double total_price;

	public int getDiameter() {
		return diameter;
	}

	public void setDiameter(int diameter) {
		this.diameter = diameter;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getSingle_volume() {
		return single_volume;
	}

	public void setSingle_volume(double single_volume) {
		this.single_volume = single_volume;
	}

	public double getTotal_volume() {
		return total_volume;
	}

	public void setTotal_volume(double total_volume) {
		this.total_volume = total_volume;
	}

	public TeamPriceUint getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(TeamPriceUint unit_price) {
		this.unit_price = unit_price;
	}

	public double getTotal_price() {
		return total_price;
	}

	public void setTotal_price(double total_price) {
		this.total_price = total_price;
	}

}
