/*
 * Gives a ViewPager2 the NewCalculatorFragment list passed in by NewCalculatorActivity, returning
 * the listed instance for each position. getItemId is not overridden, so item ids are
 * FragmentStateAdapter's position-based defaults. Titles are circled numerals for positions 0 to 9
 * and 1-based numbers after that.
 */
package com.bririvan.fcassistant.adapter;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bririvan.fcassistant.activitys.calculator.NewCalculatorActivity;
import com.bririvan.fcassistant.fragments.NewCalculatorFragment;

import java.util.ArrayList;
import java.util.List;

public class NewCalculatorPagerAdapter extends FragmentStateAdapter {
	private final List<NewCalculatorFragment> fragments;
	private static final String[] positions = new String[]{"①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨", "⑩"};

	public NewCalculatorPagerAdapter(NewCalculatorActivity activity, ArrayList<NewCalculatorFragment> fragments) {
		super(activity);
		this.fragments = fragments;
	}

	@Override
	public NewCalculatorFragment createFragment(int position) {
		// A null list or a position past the end gives null.
		if (fragments != null && position < fragments.size()) {
			return fragments.get(position);
		}
		return null;
	}

	@Override
	public int getItemCount() {
		return fragments != null ? fragments.size() : 0;
	}

	public String getPageTitle(int position) {
		if (position >= 0 && position < positions.length) {
			return positions[position];
		}
		// For example, position 10 gives "11".
		return String.valueOf(position + 1);
	}
}
