/*
 * Gives a ViewPager2 a list of OneParamGridCalculatorFragment pages that can change, using each
 * fragment's hashCode as its item id. containsItem checks ids against a hash-code list that the
 * caller must keep in step with the fragments, so FragmentStateAdapter can tell which pages
 * survived a change. Titles are circled numerals, then 1-based numbers.
 */
package com.bririvan.fcassistant.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bririvan.fcassistant.fragments.OneParamGridCalculatorFragment;

import java.util.List;

public class OneParamGridCalculatorPagerAdapter extends FragmentStateAdapter {
	/**
	 * Titles for positions 0 to 9 only.
	 */
	private static final String[] positions = new String[]{"①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨", "⑩"};
	private final List<OneParamGridCalculatorFragment> fragments;
	private List<Integer> fragmentHashCodes;

	public OneParamGridCalculatorPagerAdapter(FragmentActivity fragmentActivity, List<OneParamGridCalculatorFragment> fragments, List<Integer> fragmentHashCodes) {
		super(fragmentActivity);
		this.fragments = fragments;
		this.fragmentHashCodes = fragmentHashCodes;
	}

	@Override
	public OneParamGridCalculatorFragment createFragment(int position) {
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
		// The hash code is widened to long, and containsItem narrows it back to int.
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
		// Position 15 gives "16".
		return String.valueOf(position + 1);
	}
}
