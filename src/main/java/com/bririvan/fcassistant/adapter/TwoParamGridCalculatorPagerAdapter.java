/*
 * Supplies a ViewPager2 with a fixed, caller-supplied list of calculator fragments and labels each
 * page. Each fragment's hashCode serves as its item id, and a second caller-supplied list of hash
 * codes answers whether an id is still present. Page titles are circled digits for the first ten
 * pages and plain 1-based numbers after that.
 */
package com.bririvan.fcassistant.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bririvan.fcassistant.fragments.TwoParamGridCalculatorFragment;

import java.util.List;

public class TwoParamGridCalculatorPagerAdapter extends FragmentStateAdapter {

    /**
     * Titles for positions 0 to 9, in order.
     */
    private static final String[] positions = {"①", "②","③","④","⑤","⑥","⑦","⑧","⑨","⑩"};

    private final List<TwoParamGridCalculatorFragment> fragments;
    /**
     * Must hold the hashCode of each fragment in fragments, or containsItem will not recognise ids
     * produced by getItemId.
     */
    private List<Integer> fragmentHashCodes;


    public TwoParamGridCalculatorPagerAdapter(
            FragmentActivity fragmentActivity,
            List<TwoParamGridCalculatorFragment> fragments,
            List<Integer> fragmentHashCodes
    ) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.fragmentHashCodes = fragmentHashCodes;
    }



    @Override
    public TwoParamGridCalculatorFragment createFragment(int position) {
        if (fragments == null || (position >= fragments.size())) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // Ids come from an int hashCode widened to long, so casting back to int recovers the
        // original value.
        return fragmentHashCodes.contains((int) itemId);
    }

    @Override
    public long getItemId(int position) {
        return (long) fragments.get(position).hashCode();
    }


    @Override
    public int getItemCount() {
        return fragments != null ? fragments.size() : 0;
    }


    public String getPageTitle(int position) {
        if (position >= 0 && position < positions.length){
            return positions[position];
        } else {
            // Beyond the circled digits the title is the 1-based index; for example, position 10
            // gives "11".
            return  String.valueOf(position + 1);
        }
    }



}
