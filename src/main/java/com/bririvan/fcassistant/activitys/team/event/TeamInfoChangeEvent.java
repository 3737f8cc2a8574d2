package com.bririvan.fcassistant.activitys.team.event;

/**
 * EventBus:分组信息更改
 */
public class TeamInfoChangeEvent {
}
