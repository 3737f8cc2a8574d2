/*
 * Bundles two lists of team log records, a raw list and a return list, which the constructor
 * stores as given; callers read or replace each list through its getter and setter, and neither
 * list is copied or checked for null here.
 */
package com.bririvan.fcassistant.activitys.team.bean;

import java.util.List;

public class TeamChuCaiLvYuanMuConfig {
	private List<TeamYuanmuInfo> raw_list;
	private List<TeamYuanmuInfo> return_list;

	public TeamChuCaiLvYuanMuConfig(List<TeamYuanmuInfo> raw_list,
			List<TeamYuanmuInfo> return_list) {
		super();
		this.raw_list = raw_list;
		this.return_list = return_list;
	}

	public List<TeamYuanmuInfo> getRaw_list() {
		return raw_list;
	}

	public void setRaw_list(List<TeamYuanmuInfo> raw_list) {
		this.raw_list = raw_list;
	}

	public List<TeamYuanmuInfo> getReturn_list() {
		return return_list;
	}

	public void setReturn_list(List<TeamYuanmuInfo> return_list) {
		this.return_list = return_list;
	}

}
