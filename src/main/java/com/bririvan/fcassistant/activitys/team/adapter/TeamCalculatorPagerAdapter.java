package com.bririvan.fcassistant.activitys.team.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of the team log calculators. Like the other calculator pager adapters, item ids are the
 * fragments' hash codes, and fragmentHashCodes must be kept in step with fragments.
 */
public class TeamCalculatorPagerAdapter extends FragmentStateAdapter {
    private final List<? extends Fragment> fragments;
    private final List<Integer> fragmentHashCodes;

    public TeamCalculatorPagerAdapter(FragmentActivity fragmentActivity, List<? extends Fragment> fragments, List<Integer> fragmentHashCodes) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.fragmentHashCodes = fragmentHashCodes;
    }

    @Override
    public Fragment createFragment(int position) {
        if (fragments == null || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return fragmentHashCodes.contains((int) itemId);
    }

    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
