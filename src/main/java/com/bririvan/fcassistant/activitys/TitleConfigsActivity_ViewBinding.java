/*
 * Fills TitleConfigsActivity's viewPager field by id, taken from the given root view or from the
 * window's decor view. findRequiredViewAsType throws when the view is missing or is not a
 * ViewPager2. unbind clears the field and the target, and a second call throws
 * IllegalStateException.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TitleConfigsActivity_ViewBinding implements Unbinder {
    private TitleConfigsActivity target;

    public TitleConfigsActivity_ViewBinding(TitleConfigsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TitleConfigsActivity_ViewBinding(TitleConfigsActivity target, View source) {
        this.target = target;

        // Only the pager is bound here; the activity finds its tab layout itself from the inflated
        // tab view.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        TitleConfigsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
