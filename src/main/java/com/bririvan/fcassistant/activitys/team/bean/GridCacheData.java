/*
 * Holds one cached selection: a list of grid detail entries together with the tree type, length
 * and grade they were chosen under, each readable and replaceable through its getter and setter.
 */
package com.bririvan.fcassistant.activitys.team.bean;

import java.util.List;

/**
 * 缓存选择的数据
 */
public class GridCacheData {
	/**
	 * Stored as passed in, so later changes to the caller's list also show up here.
	 */
	private List<GridDetailData> datas;
	private String tree_type;
	private double length;
	private String dengji;
	public GridCacheData(List<GridDetailData> datas, String tree_type,
			double length, String dengji) {
		super();
		this.datas = datas;
		this.tree_type = tree_type;
		this.length = length;
		this.dengji = dengji;
	}
	public List<GridDetailData> getDatas() {
		return datas;
	}
	public void setDatas(List<GridDetailData> datas) {
		this.datas = datas;
	}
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
	
}
