package com.bririvan.fcassistant.activitys.circle;

import com.bririvan.fcassistant.activitys.team.activity.TeamImageActivity;

/**
 * 木材圈图片浏览: TeamImageActivity (extras "images", a JSON list, and "select_pos") under the name
 * the circle's callers open.
 */
public class WoodCircleImageActivity extends TeamImageActivity {
}
