/*
 * Carries one 园木 calculation result for a single tree type, length and grade: its detail items and
 * the count, volume and price totals. With no constructor, fields start as null or zero until set,
 * and the totals are stored values that nothing here keeps in step with the item list.
 */
package com.bririvan.fcassistant.activitys.team.bean;

import java.util.List;

/**
 * 团队园木计算明细
 */
public class TeamYmDetailInfo {

	private String tree_type;
	private double length;
	private String dengji;
	/**
	 * Null until setDatas is called, so readers must check it before iterating.
	 */
	private List<TeamYmDetailItem> datas;
	private int total_count;
	private double total_volume;
	private double total_price;

	public String getTree_type() {
		return tree_type;
	}

	public void setTree_type(String tree_type) {
		this.tree_type = tree_type;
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

	public List<TeamYmDetailItem> getDatas() {
		return datas;
	}

	public void setDatas(List<TeamYmDetailItem> datas) {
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
