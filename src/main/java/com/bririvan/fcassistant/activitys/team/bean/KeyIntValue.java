/*
 * An immutable pairing of a display label with its integer value. Neither field can change after
 * construction.
 */
package com.bririvan.fcassistant.activitys.team.bean;

/**
 * 显示名称和整数值
 */
public class KeyIntValue {
	private String key;
	private int value;

	public KeyIntValue(String key, int value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public int getValue() {
		return value;
	}

}
