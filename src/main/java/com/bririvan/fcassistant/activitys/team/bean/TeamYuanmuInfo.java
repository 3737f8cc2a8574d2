/*
 * Describes one team log record used in 出材率 work: a type code, the record's own ID, the owning
 * team ID, a detail name and its total volume. The constructor sets all five fields, and each can
 * be changed later through its setter.
 */
package com.bririvan.fcassistant.activitys.team.bean;

/**
 * 团队出材率原木信息
 */
public class TeamYuanmuInfo {
	/**
	 * Plain int code; this class places no limit on its values.
	 */
	private int type;
	private int team_ym_id;
	private int team_id;
	private String detail_name;
	/**
	 * Stored as given; nothing here ties it to a detail's item volumes.
	 */
	private double total_volume;

	public TeamYuanmuInfo(int type, int team_ym_id, int team_id,
			String detail_name, double total_volume) {
		super();
		this.type = type;
		this.team_ym_id = team_ym_id;
		this.team_id = team_id;
		this.detail_name = detail_name;
		this.total_volume = total_volume;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTeam_ym_id() {
		return team_ym_id;
	}

	public void setTeam_ym_id(int team_ym_id) {
		this.team_ym_id = team_ym_id;
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public String getDetail_name() {
		return detail_name;
	}

	public void setDetail_name(String detail_name) {
		this.detail_name = detail_name;
	}

	public double getTotal_volume() {
		return total_volume;
	}

	public void setTotal_volume(double total_volume) {
		this.total_volume = total_volume;
	}

}
