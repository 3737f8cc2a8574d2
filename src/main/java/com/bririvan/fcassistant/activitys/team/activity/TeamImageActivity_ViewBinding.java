/*
 * Connects TeamImageActivity's pager, title bar, counter and right-hand text fields to their views
 * and sends taps on the back icon to the activity's back method. unbind reverses every step: it
 * clears the fields, detaches the click listener and drops the kept view reference.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TeamImageActivity_ViewBinding implements Unbinder {
    private TeamImageActivity target;

    /**
     * Keeps the back icon view so unbind can remove its click listener.
     */
    private View view2131296873;

    public TeamImageActivity_ViewBinding(TeamImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeamImageActivity_ViewBinding(final TeamImageActivity target, View source) {
        this.target = target;

        View view;
        target.vp_viewpager2 = Utils.findRequiredViewAsType(source, R.id.vp_viewpager2, "field 'vp_viewpager2'", ViewPager2.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        view2131296873 = view;
        // Butter Knife's DebouncingOnClickListener drops a repeated tap that arrives before the
        // previous click has finished dispatching, so a double tap runs back() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        TeamImageActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_viewpager2 = null;
        target.ll_title = null;
        target.tv_num = null;
        target.tv_right = null;

        // Detaching the listener stops the back icon from keeping a reference to the activity
        // through the anonymous listener.
        view2131296873.setOnClickListener(null);
        view2131296873 = null;
    }
}
