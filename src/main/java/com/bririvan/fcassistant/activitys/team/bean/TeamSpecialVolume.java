/*
 * An immutable special volume for one standard, length and diameter. Readers match on those three
 * fields, and "ALL（全部）" in biaozhun matches every standard.
 */
package com.bririvan.fcassistant.activitys.team.bean;

/**
 * 标准下某长度径级的特殊材积，biaozhun 为 "ALL（全部）" 时适用所有标准
 */
public class TeamSpecialVolume {
	private String biaozhun;
	private double length;
	private int diameter;
	private double volume;

	public TeamSpecialVolume(String biaozhun, double length, int diameter, double volume) {
		this.biaozhun = biaozhun;
		this.length = length;
		this.diameter = diameter;
		this.volume = volume;
	}

	public String getBiaozhun() {
		return biaozhun;
	}

	public double getLength() {
		return length;
	}

	public int getDiameter() {
		return diameter;
	}

	public double getVolume() {
		return volume;
	}

}
