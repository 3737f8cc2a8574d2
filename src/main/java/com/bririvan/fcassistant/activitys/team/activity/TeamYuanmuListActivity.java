/*
 * Activity that adds nothing to BaseTitleActivity except supplying activity_team_yuanmu_list as
 * its content layout.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

public class TeamYuanmuListActivity extends BaseTitleActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_yuanmu_list;
    }
}
