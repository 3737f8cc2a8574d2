/*
 * Collects the fields sent when a team 园木 calculation detail is uploaded. Most fields are Strings,
 * so titles, data rows, shown totals, images and percentages must already be serialized by the
 * caller before they are set; only the team ID and the three totals are numeric. There is no
 * constructor and no validation, so unset strings stay null and unset numbers stay zero.
 */
package com.bririvan.fcassistant.activitys.team.bean;

/**
 * 上传团队园木计算明细时所需的数据
 */
public class UpTeamYmDetailData {
	private String biaozhun;
	private int team_id;
	private String create_user_name;
	private String detail_name;
	/**
	 * Held as one string rather than a list, so the caller chooses the encoding and must use the
	 * same one for detail_datas.
	 */
	private String detail_titles;
	private String detail_datas;
	private String show_totals;
	private String images;
	/**
	 * Text form of the percentage settings; the caller converts them before setting.
	 */
	private String baifenbi;
	private int total_count;
	private double total_volume;
	private double total_price;
	/**
	 * Kept as a string in whatever format the caller passes; this class does not parse or check
	 * it.
	 */
	private String create_time;

	public String getBiaozhun() {
		return biaozhun;
	}

	public void setBiaozhun(String biaozhun) {
		this.biaozhun = biaozhun;
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public String getCreate_user_name() {
		return create_user_name;
	}

	public void setCreate_user_name(String create_user_name) {
		this.create_user_name = create_user_name;
	}

	public String getDetail_name() {
		return detail_name;
	}

	public void setDetail_name(String detail_name) {
		this.detail_name = detail_name;
	}

	public String getDetail_titles() {
		return detail_titles;
	}

	public void setDetail_titles(String detail_titles) {
		this.detail_titles = detail_titles;
	}

	public String getDetail_datas() {
		return detail_datas;
	}

	public void setDetail_datas(String detail_datas) {
		this.detail_datas = detail_datas;
	}

	public String getShow_totals() {
		return show_totals;
	}

	public void setShow_totals(String show_totals) {
		this.show_totals = show_totals;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getBaifenbi() {
		return baifenbi;
	}

	public void setBaifenbi(String baifenbi) {
		this.baifenbi = baifenbi;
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

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

}
