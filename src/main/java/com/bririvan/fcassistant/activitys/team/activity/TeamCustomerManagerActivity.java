/*
 * Customer management screen built on BaseTeamUserActivity that titles the spinner for customers
 * and returns type 2 from getType.
 */
package com.bririvan.fcassistant.activitys.team.activity;

//客户管理
public class TeamCustomerManagerActivity extends BaseTeamUserActivity {
    @Override
    protected void initView() {
        super.initView();
        titleSpinner.setTitle("客户");
    }

    @Override
    protected int getType() {
        return 2;
    }
}
