/*
 * Pairs one diameter-class value with the price a team applies to it across all tree types, grades
 * and lengths; both fields are package-visible and also have accessors.
 */
package com.bririvan.fcassistant.activitys.team.bean;

/**
 * 团队树种等级长度(为所有树种等级长度设置的统一径阶价)的径阶价
 */
public class TeamChengshuPrice {
	int chengshu;
	double price;

	public TeamChengshuPrice(int chengshu, double price) {
		super();
		this.chengshu = chengshu;
		this.price = price;
	}

	public int getChengshu() {
		return chengshu;
	}

	public void setChengshu(int chengshu) {
		this.chengshu = chengshu;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

}
