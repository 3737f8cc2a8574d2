/*
 * Shows the default team's users in two swipeable tabs, customers first and suppliers second, and
 * can open on the second tab. init reads start_pos from the intent, and initView uses it at the
 * end, after building the two fragments, pairing them with tab titles in a
 * CommFragmentPagerAdapter and linking the TabLayout to the pager. The screen title is the default
 * team's name from SystemConfig.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.fragment.BaseTeamUserFragment;
import com.bririvan.fcassistant.activitys.team.fragment.TeamGongYingShangUserFragment;
import com.bririvan.fcassistant.activitys.team.fragment.TeamKeHuUserFragment;
import com.bririvan.fcassistant.activitys.team.view.TeamTitleSpinner;
import com.bririvan.fcassistant.adapter.CommFragmentPagerAdapter;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 团队用户
 */
public class TeamCustomerListActivity extends BaseTitleActivity{

    //0客户 1供应商
    int start_pos;

    @BindView(R.id.tab_collect)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The fragment order must match tab_titles, since the pager adapter pairs them by index.
     */
    private ArrayList<BaseTeamUserFragment> fragments;
    private CommFragmentPagerAdapter adapter;

    private TeamTitleSpinner titleSpinner;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_user_manager;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        start_pos = getIntent().getIntExtra("start_pos",0);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle(SystemConfig.getDefTeamName());

        fragments = new ArrayList<>();
        fragments.add(new TeamKeHuUserFragment());
        fragments.add(new TeamGongYingShangUserFragment());

        String[] tab_titles = {"客户","供应商"};

        adapter = new CommFragmentPagerAdapter(getSupportFragmentManager(),fragments,tab_titles);
        viewPager.setAdapter(adapter);

        // The offscreen limit equals the page count (2), so both fragments stay created while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager takes the tab labels from the adapter, so it runs after the adapter
        // is set.
        tabLayout.setupWithViewPager(viewPager);

        // Only a value of 1 moves the pager; 0, the default, or any other value such as 5 leaves
        // the customer tab showing.
        if(start_pos == 1){
            viewPager.setCurrentItem(start_pos);
        }
    }
}
