/*
 * Gives a ViewPager2 a caller-supplied list of CalculatorFragment2 pages and a parallel list of
 * titles looked up by the same position. The page count comes only from the fragment list, so if
 * the title list is shorter, getPageTitle returns null for the extra pages.
 */
package com.bririvan.fcassistant.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bririvan.fcassistant.fragments.CalculatorFragment2;

import java.util.List;

public class CalculatorPagerAdapter extends FragmentStateAdapter {
    private final List<CalculatorFragment2> fragments;
    private final List<String> titles;

    public CalculatorPagerAdapter(FragmentActivity fragmentActivity, List<CalculatorFragment2> fragments, List<String> titles) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CalculatorFragment2 createFragment(int position) {
        // Returns the instance already in the list instead of building one; a null list or a
        // position past the end gives null.
        if (fragments != null && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    public String getPageTitle(int position) {
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list means zero pages.
        return fragments != null ? fragments.size() : 0;
    }
}
