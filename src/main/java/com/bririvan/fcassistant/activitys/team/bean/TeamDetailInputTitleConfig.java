/*
 * An immutable title input item. The type tells readers whether the entered value is parsed as an
 * integer, a decimal or text.
 */
package com.bririvan.fcassistant.activitys.team.bean;

/**
 * 明细抬头输入项：type 1 整数，2 小数，其他为字符串
 */
public class TeamDetailInputTitleConfig {
	private String name;
	private int type;

	public TeamDetailInputTitleConfig(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

}
