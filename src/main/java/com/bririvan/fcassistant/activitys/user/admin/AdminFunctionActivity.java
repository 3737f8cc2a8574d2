/*
 * Shows a menu of admin tools. Every click handler checks NewLoginUtils.isAdmin() and opens the
 * screen for its row only when that check is true, so for a non-admin a click does nothing and
 * gives no message. The layout comes from getContentViewId, and initView sets the title after the
 * base setup.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.content.Intent;

import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.util.NewLoginUtils;

public class AdminFunctionActivity extends BaseTitleActivity {

    private static final String TAG = "AdminFunctionActivity";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_admin_function;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("管理员功能");
    }

    @OnClick(R.id.ll_send_system_msg)
    void sendSystemMsg() {
        // Admin status is read at the moment of each click, not once when the screen opens, so a
        // change in login state takes effect on the next tap.
        if (NewLoginUtils.isAdmin()) {
            startActivity(new Intent(this, SendSystemMsgActivity.class));
        }
    }

    @OnClick(R.id.ll_verify_circles)
    void verifyCircles() {
        if (NewLoginUtils.isAdmin()) {
            startActivity(new Intent(this, VerifyCircleListActivity.class));
        }
    }

    @OnClick(R.id.ll_locked_users)
    void ll_locked_users() {
        if (NewLoginUtils.isAdmin()) {
            startActivity(new Intent(this, LockedUserActivity.class));
        }
    }

    @OnClick(R.id.ll_reports)
    void ll_reports() {
        if (NewLoginUtils.isAdmin()) {
            startActivity(new Intent(this, ReportListActivity.class));
        }
    }

    @OnClick(R.id.ll_feedbacks)
    void ll_feedbacks() {
        if (NewLoginUtils.isAdmin()) {
            startActivity(new Intent(this, FeedBackListActivity.class));
        }
    }

    @OnClick(R.id.ll_ad_manager)
    void ll_ad_manager() {
        if (NewLoginUtils.isAdmin()) {
            startActivity(new Intent(this, AdManagerActivity.class));
        }
    }

    @OnClick(R.id.ll_vsersion_manager)
    void ll_vsersion_manager() {
        if (NewLoginUtils.isAdmin()) {
            startActivity(new Intent(this, UpdateVersionActivity.class));
        }
    }

    @OnClick(R.id.ll_sale_ad_manager)
    void ll_sale_ad_manager() {
        if (NewLoginUtils.isAdmin()) {
            startActivity(new Intent(this, SaleAdsListActivity.class));
        }
    }
}
