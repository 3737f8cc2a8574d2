/*
 * Supplier contact list; getType returns TYPE_SUPPLIER for every request.
 */
package com.bririvan.fcassistant.activitys.team.fragment;

/**
 * 供应商列表
 */
public class TeamGongYingShangUserFragment extends BaseTeamUserFragment {

    @Override
    protected int getType() {
        return TYPE_SUPPLIER;
    }
}
