/*
 * ButterKnife view binding for TeamYmCalculatorOptionView. It fills the tv_options field and
 * routes clicks on ll_options to clickOptions through a debouncing click listener; unbind removes
 * both.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TeamYmCalculatorOptionView_ViewBinding implements Unbinder {
    private TeamYmCalculatorOptionView target;
    private View llOptionsView;

    public TeamYmCalculatorOptionView_ViewBinding(TeamYmCalculatorOptionView target) {
        this(target, target);
    }

    public TeamYmCalculatorOptionView_ViewBinding(final TeamYmCalculatorOptionView target, View source) {
        this.target = target;
        // These lookups throw if the layout lacks the required id, and the description names the
        // field or method that needed it.
        target.tv_options = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tv_options'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.ll_options, "method 'clickOptions'");
        llOptionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOptions();
            }
        });
    }

    @Override
    public void unbind() {
        TeamYmCalculatorOptionView target = this.target;
        // A second unbind finds target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_options = null;

        llOptionsView.setOnClickListener(null);
        llOptionsView = null;
    }
}
