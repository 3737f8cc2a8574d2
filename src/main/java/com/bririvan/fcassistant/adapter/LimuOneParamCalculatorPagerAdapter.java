/*
 * Gives a ViewPager2 a list of OneParamCalculatorFragment2 pages that can change. Each page's item
 * id is its fragment's hashCode. containsItem checks an id against a hash-code list that the
 * caller keeps in step with the fragments, which is how FragmentStateAdapter decides which pages
 * still exist after the list changes. Titles are circled numerals.
 */
package com.bririvan.fcassistant.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bririvan.fcassistant.fragments.OneParamCalculatorFragment2;

import java.util.List;

public class LimuOneParamCalculatorPagerAdapter extends FragmentStateAdapter {
	/**
	 * Titles for positions 0 to 9.
	 */
	private static final String[] positions = new String[]{"①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨", "⑩"};
	private final List<OneParamCalculatorFragment2> fragments;
	private List<Integer> fragmentHashCodes;

	public LimuOneParamCalculatorPagerAdapter(FragmentActivity fragmentActivity, List<OneParamCalculatorFragment2> fragments,List<Integer> fragmentHashCodes) {
		super(fragmentActivity);
		this.fragments = fragments;
		this.fragmentHashCodes = fragmentHashCodes;
	}

	@Override
	public OneParamCalculatorFragment2 createFragment(int position) {
		if (fragments != null && position < fragments.size()) {
			return fragments.get(position);
		}
		return null;
	}

	@Override
	public boolean containsItem(long itemId) {
		// item ids are the fragments' int hash codes
		return fragmentHashCodes.contains((int) itemId);
	}

	@Override
	public long getItemId(int position) {
		// The int hash code widens to long here, and containsItem narrows it back before looking
		// it up.
		return fragments.get(position).hashCode();
	}

	@Override
	public int getItemCount() {
		return fragments != null ? fragments.size() : 0;
	}

	public String getPageTitle(int position) {
		if (position >= 0 && position < positions.length) {
			return positions[position];
		}
		// Positions past the numeral table get 1-based numbers, so position 12 gives "13".
		return String.valueOf(position + 1);
	}
}
