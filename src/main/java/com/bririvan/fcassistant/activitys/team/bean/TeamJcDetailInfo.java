/*
 * Carries one 切磨 calculation result for a single length: its item list plus count, volume and
 * price totals. With no constructor, totals start at zero and the list at null until the setters
 * fill them, and nothing here recomputes the totals from the items.
 */
package com.bririvan.fcassistant.activitys.team.bean;

import java.util.List;

/**
 * 团队切磨计算明细
 */
public class TeamJcDetailInfo {

	private double length;
	private List<TeamJcDetailItem> datas;
	private int total_count;
	private double total_volume;
	private double total_price;

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public List<TeamJcDetailItem> getDatas() {
		return datas;
	}

	public void setDatas(List<TeamJcDetailItem> datas) {
		this.datas = datas;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	public double getTotal_volume() {
		return total_volume;
	}

	public void setTotal_volume(double total_volume) {
		this.total_volume = total_volume;
	}

	public double getTotal_price() {
		return total_price;
	}

	public void setTotal_price(double total_price) {
		this.total_price = total_price;
	}

}
