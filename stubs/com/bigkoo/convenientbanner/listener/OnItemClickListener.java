// Stand-in for ConvenientBanner's click listener (com.bigkoo:convenientbanner), which Maven
// Central does not serve: told the index, in the list given to setPages, of the page tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
