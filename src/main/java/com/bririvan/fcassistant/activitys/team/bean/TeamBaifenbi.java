package com.bririvan.fcassistant.activitys.team.bean;

/**
 * 团队园木百分比的径级范围
 */
public class TeamBaifenbi {
	private int start;
	private int end;

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	/**
	 * Shown as the range, e.g. start 14 and end 30 give "14-30".
	 */
	@Override
	public String toString() {
		return start + "-" + end;
	}

}
