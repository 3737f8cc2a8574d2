/*
 * Caches a selection for one tree type, length and grade as an Integer-to-Integer map rather than
 * a list; the constructor keeps the given HashMap by reference, so later puts by the caller show
 * up here.
 */
package com.bririvan.fcassistant.activitys.team.bean;

import java.util.HashMap;

public class TeamListCacheData {
	/**
	 * Keys and values are boxed, so get on a missing key returns null, and unboxing that into an
	 * int throws NullPointerException.
	 */
	private HashMap<Integer,Integer> datas;
	private String tree_type;
	private double length;
	private String dengji;
	public TeamListCacheData(HashMap<Integer,Integer> datas, String tree_type,
							 double length, String dengji) {
		super();
		this.datas = datas;
		this.tree_type = tree_type;
		this.length = length;
		this.dengji = dengji;
	}
	public HashMap<Integer,Integer> getDatas() {
		return datas;
	}
	public void setDatas(HashMap<Integer,Integer> datas) {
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
