/*
 * Describes one unit price for a tree type, length, grade and diameter, with a unit string telling
 * whether the price is per metre, per cubic metre or per piece. The three PRICE_UNIT constants
 * hold those unit strings; the constructor sets all six fields without checking that unit matches
 * one of them.
 */
package com.bririvan.fcassistant.activitys.team.bean;

/**
 * 长度对应的价格
 */
public class TeamPrice {
	/** 元/m */
	public static final String PRICE_UNIT_LENGTH = "元/m";
	/** 元/m³ */
	public static final String PRICE_UNIT_VOLUME = "元/m³";
	/** 元/根 */
	public static final String PRICE_UNIT_COUNT = "元/根";

	private String treeType;
	private double length;
	private String dengji;
	/**
	 * Whole numbers only; a fractional diameter cannot be stored.
	 */
	private int diameter;
	private double price;
	/** 其中price是代表什么单位的，是元/m,元/m³还是元/根 */
	private String unit;

	public TeamPrice(String treeType, double length, String dengji,
			int diameter, double price, String unit) {
		super();
		this.treeType = treeType;
		this.length = length;
		this.dengji = dengji;
		this.diameter = diameter;
		this.price = price;
		this.unit = unit;
	}

	/**
	 * The value is a String, so compare it with the PRICE_UNIT constants using equals, not ==.
	 */
	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getDiameter() {
		return diameter;
	}

	public void setDiameter(int diameter) {
		this.diameter = diameter;
	}

	public String getTreeType() {
		return treeType;
	}

	public void setTreeType(String treeType) {
		this.treeType = treeType;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public String getDengji() {
		return dengji;
	}

	public void setDengji(String dengji) {
		this.dengji = dengji;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

}
