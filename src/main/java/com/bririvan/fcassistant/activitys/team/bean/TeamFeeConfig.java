/*
 * An immutable fee item, a name with the sign used when it is applied to a detail total.
 */
package com.bririvan.fcassistant.activitys.team.bean;

/**
 * 明细费用项：名称和运算符（"+" 或 "-"）
 */
public class TeamFeeConfig {
	private String name;
	private String operator;

	public TeamFeeConfig(String name, String operator) {
		this.name = name;
		this.operator = operator;
	}

	public String getName() {
		return name;
	}

	public String getOperator() {
		return operator;
	}

}
