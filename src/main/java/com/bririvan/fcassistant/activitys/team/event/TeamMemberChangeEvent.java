package com.bririvan.fcassistant.activitys.team.event;

/**
 * EventBus:成员信息更改
 */
public class TeamMemberChangeEvent {
}
