/*
 * An immutable special-price rule for one diameter. How operator and price change a price is
 * decided by whatever code reads this rule.
 */
package com.bririvan.fcassistant.activitys.team.bean;

/**
 * 成数价格的径级特殊价格：operator 为 "+"、"-" 或 "="
 */
public class TeamChengshuSpecialPrice {
	private int diameter;
	private String operator;
	private double price;

	public TeamChengshuSpecialPrice(int diameter, String operator, double price) {
		this.diameter = diameter;
		this.operator = operator;
		this.price = price;
	}

	public int getDiameter() {
		return diameter;
	}

	public String getOperator() {
		return operator;
	}

	public double getPrice() {
		return price;
	}

}
