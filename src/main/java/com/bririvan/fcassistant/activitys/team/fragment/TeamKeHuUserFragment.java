/*
 * Customer-list screen of team management, using BaseTeamUserFragment with type 2.
 */
package com.bririvan.fcassistant.activitys.team.fragment;

/**
 * 团队管理-客户列表
 */
public class TeamKeHuUserFragment extends BaseTeamUserFragment {

    @Override
    protected int getType() {
        return 2;
    }

}
