/*
 * Team list screen that only supplies its layout resource and inherits all other behaviour from
 * BaseTitleActivity.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

public class TeamJucaiListActivity extends BaseTitleActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_yuanmu_list;
    }

}
