/*
 * Gives a ViewPager2 a caller-supplied list of CalculatorFragment pages, and reads each page title
 * from its fragment's getTitle, so titles always follow the list order.
 */
package com.bririvan.fcassistant.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bririvan.fcassistant.fragments.CalculatorFragment;

import java.util.List;

public class CalculatorPagerAdapter2 extends FragmentStateAdapter {
    private final List<CalculatorFragment> fragments;

    public CalculatorPagerAdapter2(FragmentActivity fragmentActivity, List<CalculatorFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @Override
    public CalculatorFragment createFragment(int position) {
        // Returns the listed instance itself; a null list or a position past the end gives null.
        if (fragments != null && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    public String getPageTitle(int position) {
        if (fragments != null && position < fragments.size()) {
            // Asks the fragment for its own title rather than using a separate title list.
            return fragments.get(position).getTitle();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
