/*
 * Binds the activity's views for ButterKnife: the constructor finds four required views by id,
 * stores them in the target's fields, and routes ll_save clicks through a debouncing listener to
 * target.ll_save(). unbind reverses this by nulling those fields and removing the click listener.
 */
package com.bririvan.fcassistant.activitys.team.activity.ym;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TeamListInputCalculatorActivity_ViewBinding implements Unbinder {
    private TeamListInputCalculatorActivity target;

    private View llSaveView;

    public TeamListInputCalculatorActivity_ViewBinding(TeamListInputCalculatorActivity target) {
        // Uses the window's decor view as the root that all view ids are searched under.
        this(target, target.getWindow().getDecorView());
    }

    public TeamListInputCalculatorActivity_ViewBinding(final TeamListInputCalculatorActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ll_save, "method 'll_save'");
        // The save view is kept so that unbind can detach its listener later.
        llSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ll_save();
            }
        });
    }

    @Override
    public void unbind() {
        TeamListInputCalculatorActivity target = this.target;
        // Clearing target on the first call makes any second unbind throw instead of acting on
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tv_total_volume = null;
        target.tv_desc = null;
        target.fl_ad_content = null;

        llSaveView.setOnClickListener(null);
        llSaveView = null;
    }
}
