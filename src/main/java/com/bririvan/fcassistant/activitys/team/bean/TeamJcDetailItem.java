/*
 * Holds one size line of a cutting detail. The dimensions are write-only: getGuige reads kuan and
 * hou, and nothing here reads chang back. The count, volume, unit price and total price are stored
 * exactly as set, and none is derived from the others or from the dimensions.
 */
package com.bririvan.fcassistant.activitys.team.bean;

import com.bririvan.fcassistant.util.BigUtil;

/**
 * 团队切磨明细的一条规格
 */
public class TeamJcDetailItem {
	private double chang;
	private double kuan;
	private double hou;
	private int total_count;
	private double total_volume;
	private double unit_price;
	private double total_price;

	public void setChang(double chang) {
		this.chang = chang;
	}

	public void setKuan(double kuan) {
		this.kuan = kuan;
	}

	public void setHou(double hou) {
		this.hou = hou;
	}

	/**
	 * Width × thickness, e.g. "20×5"; the length is the group's heading.
	 */
	public String getGuige() {
		// BigUtil.valueOf formats each side before the two are joined with "×".
		return BigUtil.valueOf(kuan) + "×" + BigUtil.valueOf(hou);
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

	public double getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(double unit_price) {
		this.unit_price = unit_price;
	}

	public double getTotal_price() {
		return total_price;
	}

	public void setTotal_price(double total_price) {
		this.total_price = total_price;
	}

}
