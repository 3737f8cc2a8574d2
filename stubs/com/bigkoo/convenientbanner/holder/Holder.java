// Stand-in for ConvenientBanner's page holder (com.bigkoo:convenientbanner), which Maven Central
// does not serve: wraps one page view, finds its children once and fills them for each item.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
