// Stand-in for ConvenientBanner's holder factory (com.bigkoo:convenientbanner), which Maven
// Central does not serve: names the page layout and makes a Holder for each inflated page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
