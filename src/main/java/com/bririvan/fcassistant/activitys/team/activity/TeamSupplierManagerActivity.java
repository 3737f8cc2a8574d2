/*
 * Supplier list screen built on BaseTeamUserActivity: it titles the spinner "供应商" and reports type
 * 1.
 */
package com.bririvan.fcassistant.activitys.team.activity;

public class TeamSupplierManagerActivity extends BaseTeamUserActivity {
    @Override
    protected void initView() {
        super.initView();
        titleSpinner.setTitle("供应商");
    }

    @Override
    protected int getType() {
        return 1;
    }
}
