/*
 * Hosts two configuration fragments in a ViewPager2, the yuanmu one at position 0 and the limu one
 * at position 1. Their tabs sit inside the title bar in place of the hidden title text. The int
 * extra EXTRA_POS selects the starting page; a negative or too-large value falls back to page 0. A
 * right-hand title button opens TitleConfigHelpActivity. The callback forwards page changes to the
 * private onPageSelected.
 */
package com.bririvan.fcassistant.activitys;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.fragments.LimuTitleConfigsFragment;
import com.bririvan.fcassistant.fragments.YuanmuTitleConfigsFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class TitleConfigsActivity extends BaseTitleActivity {
    /**
     * Intent extra key for the index of the tab to open on start.
     */
    public static final String EXTRA_POS = "EXTRA_POS";
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    private TabLayout tablayout;
    private ArrayList<BaseFragment> fragments;
    private LimuTitleConfigPagerAdapter adapter;

    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            TitleConfigsActivity.this.onPageSelected(position);
        }
    };

    @Override
    protected void initView() {
        super.initView();
        setTitle("详情页填写项目配置");
        Intent intent = getIntent();
        // Clamps a negative extra to 0, e.g. -1 becomes 0; values that are too large are handled
        // when the page is set.
        int pos = Math.max(0, intent.getIntExtra(EXTRA_POS, 0));

        addImageButtonRight(R.drawable.wenhao_w, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TitleConfigsActivity.this, TitleConfigHelpActivity.class));
            }
        });

        View tabView = View.inflate(this, R.layout.view_limu_biaozhun_title_tab, null);
        // Zero width with weight 1 lets the tab view share the title row's free space by weight.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        tabView.setLayoutParams(layoutParams);
        tablayout = (TabLayout) tabView.findViewById(R.id.tablayout);
        tv_title.setVisibility(View.GONE);
        // Inserting at index 0 places the tabs ahead of the existing title row children.
        ll_title_content.addView(tabView, 0);

        fragments = new ArrayList<>();
        YuanmuTitleConfigsFragment yuanmuFragment = new YuanmuTitleConfigsFragment();
        fragments.add(yuanmuFragment);
        LimuTitleConfigsFragment fragment = new LimuTitleConfigsFragment();
        fragments.add(fragment);
        adapter = new LimuTitleConfigPagerAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        // A limit of 100 is far above the two pages, so both fragments stay created as the user
        // swipes.
        viewPager.setOffscreenPageLimit(100);
        viewPager.registerOnPageChangeCallback(callback);
        // TabLayoutMediator.attach needs the ViewPager2 to have an adapter already, so setAdapter
        // must come first.
        new TabLayoutMediator(tablayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                TextView tabTextView = new TextView(TitleConfigsActivity.this);
                // The selected state is listed first because ColorStateList uses the first match,
                // and the empty state set matches everything: white for the selected tab, gray for
                // the others.
                int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}};
                int[] colors = new int[]{Color.WHITE, Color.GRAY};
                ColorStateList colorList = new ColorStateList(states, colors);
                // Only position 0 gets the yuanmu label; every other position gets the limu label,
                // matching the order of fragments.
                if (position == 0) {
                    tabTextView.setText("原木填写配置");
                } else {
                    tabTextView.setText("立木填写配置");
                }
                tabTextView.setTextSize(14);
                tabTextView.setGravity(Gravity.CENTER);
                tabTextView.setTextColor(colorList);
                tab.setCustomView(tabTextView);
            }
        }).attach();
        adapter.notifyDataSetChanged();
        // An index past the end falls back to the first tab, e.g. 5 with two fragments selects
        // page 0.
        viewPager.setCurrentItem(pos < fragments.size() ? pos : 0);

    }

    private void onPageSelected(int position) {
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_title_configs;
    }

    /**
     * Pager adapter that hands out the prebuilt fragment instances from the shared list instead of
     * creating new ones, so the page order follows the list order.
     */
    private class LimuTitleConfigPagerAdapter extends FragmentStateAdapter {

        private final ArrayList<BaseFragment> fragments;

        public LimuTitleConfigPagerAdapter(FragmentActivity fragmentActivity, ArrayList<BaseFragment> fragments) {
            super(fragmentActivity);
            this.fragments = fragments;
        }

        @Override
        public BaseFragment createFragment(int position) {
            // Returns null for a missing list or an index past its end; getItemCount keeps
            // ViewPager2 from asking for such an index.
            if (fragments == null || position >= fragments.size()) {
                return null;
            }
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments != null ? fragments.size() : 0;
        }
    }
}
