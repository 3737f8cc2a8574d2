/*
 * Hosts the bottom tab bar. tabs holds four views but fragments only three, because the fourth
 * tab, 我的, is the ll_main_mine_page view inside the layout and selectTab shows or hides it. Pages
 * are created on first selection and tagged main_tab_<index>, so onCreate can find them again
 * after a restore. refreshMine redraws the mine view from NewLoginUtils on login, user-info and
 * VIP events, and the message tab shows the unread count. A static field exposes the live
 * instance.
 */
package com.bririvan.fcassistant.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.adowner.AdOwnerAdListActivity;
import com.bririvan.fcassistant.activitys.team.fragment.TeamHomeFragment;
import com.bririvan.fcassistant.activitys.user.FeedbackActivity;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.activitys.user.admin.AdminFunctionActivity;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.dialog.MainDialogManager;
import com.bririvan.fcassistant.event.LoginStatusChangeEvent;
import com.bririvan.fcassistant.event.MsgCountChangeEvent;
import com.bririvan.fcassistant.event.MyVipStatusChangeEvnet;
import com.bririvan.fcassistant.event.UserInfoChangeEvent;
import com.bririvan.fcassistant.fragments.HomeFragment;
import com.bririvan.fcassistant.fragments.MsgFragment;
import com.bririvan.fcassistant.fragments.WoodCircleFragment;
import com.bririvan.fcassistant.imuikit.util.MsgUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：底部四个标签（首页、木材圈、消息、我的），页面用 show/hide 切换。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points here. That way a newer
     * instance created before the old one is destroyed stays reachable.
     */
    private static MainActivity mainActivity;
    private static final String TAB_TAG = "main_tab_";

    private TextView[] tabs;
    /**
     * Index 0 is home, 1 the wood circle, 2 messages; the mine tab, index 3, has no entry.
     */
    private final Fragment[] fragments = new Fragment[3];
    private View ll_mine_page;
    private TextView tv_mine_name;
    private View tv_mine_admin;
    private View tv_mine_ad_owner;
    /**
     * Starts at -1 so the first selectTab(0) is never skipped as already current.
     */
    private int currentTab = -1;

    /**
     * 主页是否存在，不存在时返回 null
     */
    public static MainActivity getMainActivty() {
        return mainActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;
        tabs = new TextView[]{findViewById(R.id.tv_main_tab_home), findViewById(R.id.tv_main_tab_circle),
                findViewById(R.id.tv_main_tab_msg), findViewById(R.id.tv_main_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // After a restore the fragment manager brings the pages back itself.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_TAG + i);
        }
        ll_mine_page = findViewById(R.id.ll_main_mine_page);
        tv_mine_name = findViewById(R.id.tv_main_mine_name);
        tv_mine_admin = findViewById(R.id.tv_main_mine_admin);
        tv_mine_ad_owner = findViewById(R.id.tv_main_mine_ad_owner);
        for (int id : new int[]{R.id.tv_main_mine_name, R.id.tv_main_mine_vip, R.id.tv_main_mine_setting,
                R.id.tv_main_mine_feedback, R.id.tv_main_mine_shang, R.id.tv_main_mine_ad_owner, R.id.tv_main_mine_admin}) {
            // A method reference keeps these rows out of onClick, which only compares against the
            // tab views.
            findViewById(id).setOnClickListener(this::onMineClick);
        }
        // Must run after ll_mine_page is found, because selectTab sets its visibility.
        selectTab(0);
        refreshMine();
        MainDialogManager.setPermissionGranted(isGrantedPermission(Manifest.permission.READ_PHONE_STATE));
        new MainDialogManager(this, tabs[0]).start();
        NewLoginUtils.checkLogin(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NewLoginUtils.checkMyVipStatus(this);
    }

    @Override
    public void onClick(View v) {
        // Finds the clicked tab by identity against the four tab views; a view that is none of
        // them changes nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                // Team mode is read only when page 0 is first created. A change therefore shows
                // only in a newly created page; a page restored by the fragment manager keeps its
                // old kind.
                return SystemConfig.isTeamGroupMode() ? new TeamHomeFragment() : new HomeFragment();
            case 1:
                return new WoodCircleFragment();
            default:
                // Covers index 2. selectTab never asks for 3, because its loop stops at
                // fragments.length.
                return new MsgFragment();
        }
    }

    /**
     * 页面第一次选中时才创建，之后只切换显示
     */
    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // When index is 3, no fragment matches, so all created pages are hidden and only the
            // mine view shows.
            if (i == index && fragments[i] == null) {
                fragments[i] = createFragment(i);
                ft.add(R.id.fl_main_content, fragments[i], TAB_TAG + i);
            } else if (i == index) {
                ft.show(fragments[i]);
            } else if (fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved;
        // the change can then be lost on restore.
        ft.commitAllowingStateLoss();
        // tabs.length - 1 is 3, the mine tab.
        ll_mine_page.setVisibility(index == tabs.length - 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        currentTab = index;
    }

    private void refreshMine() {
        boolean login = NewLoginUtils.isLogin();
        // A logged-in VIP sees the nickname followed by two spaces and VIP.
        tv_mine_name.setText(login ? NewLoginUtils.getUserNickName() + (NewLoginUtils.isVip() ? "  VIP" : "") : "未登录，点击登录");
        tv_mine_ad_owner.setVisibility(login ? View.VISIBLE : View.GONE);
        // The admin row needs both a login and the admin flag. When logged out, both this row and
        // the ad-owner row are hidden.
        tv_mine_admin.setVisibility(login && NewLoginUtils.isAdmin() ? View.VISIBLE : View.GONE);
    }

    /**
     * “我的”页面的入口
     */
    private void onMineClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_main_mine_setting) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (id == R.id.tv_main_mine_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (id == R.id.tv_main_mine_shang) {
            startActivity(new Intent(this, ShangActivity.class));
        } else if (!NewLoginUtils.isLogin()) {
            NewLoginUtils.showLogin(this, null);
        } else if (id == R.id.tv_main_mine_name) {
            startActivity(new Intent(this, UserDetailActivity.class).putExtra("user_name", NewLoginUtils.getUserName()));
        } else if (id == R.id.tv_main_mine_vip) {
            startActivity(new Intent(this, PayForVipActivity.class));
        } else if (id == R.id.tv_main_mine_ad_owner) {
            startActivity(new Intent(this, AdOwnerAdListActivity.class));
        } else if (id == R.id.tv_main_mine_admin) {
            startActivity(new Intent(this, AdminFunctionActivity.class));
        }
    }

    /**
     * Login, user-info and VIP events all lead to the same full redraw of the mine view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStatusChangeEvent event) {
        refreshMine();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoChangeEvent event) {
        refreshMine();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyVipStatusChangeEvnet event) {
        refreshMine();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgCountChangeEvent event) {
        // Reads the shared static count in MsgUtils: 5 unread shows 消息(5), and 0 or less shows
        // plain 消息.
        tabs[2].setText(MsgUtils.total_unread_count > 0 ? "消息(" + MsgUtils.total_unread_count + ")" : "消息");
    }

    @Override
    protected void onDestroy() {
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }
}
