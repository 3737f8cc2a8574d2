package com.bririvan.fcassistant.activitys.team.event;

/**
 * EventBus:联系人信息更改
 */
public class TeamUserChangeEvent {
}
