/*
 * Holds one grid entry. The diameter is fixed at construction, and only the count can change
 * afterwards.
 */
package com.bririvan.fcassistant.activitys.team.bean;

/**
 * 格子输入的一条数据：径级和根数
 */
public class GridDetailData {
	private int diameter;
	private int count;

	public GridDetailData(int diameter, int count) {
		this.diameter = diameter;
		this.count = count;
	}

	public int getDiameter() {
		return diameter;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
