/*
 * Binds FeedbackActivity's two input fields and its submit button by id. Clicks on tv_done and
 * tv_history go to the activity methods of the same names. The clicked views are kept in fields so
 * unbind can remove their listeners as well as null the activity's fields. Binding against the
 * window's decor view requires the content view to be set first.
 */
package com.bririvan.fcassistant.activitys.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View tvDoneView;
    private View tvHistoryView;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
        target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", EditText.class);
        // tv_done is looked up once and used both for the field and for the click handler. The
        // description names both, so a lookup failure reports each use.
        view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'tv_done'");
        target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
        tvDoneView = view;
        // The debouncing listener ignores clicks that follow the first one in quick succession,
        // which limits repeated submissions from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_done();
            }
        });
        // tv_history has no field in the activity, only this click binding, so only the listener
        // is kept.
        view = Utils.findRequiredView(source, R.id.tv_history, "method 'tv_history'");
        tvHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_history();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw instead of touching released views.
        this.target = null;

        target.et_feedback = null;
        target.et_contact = null;
        target.tv_done = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // into the activity after unbinding.
        tvDoneView.setOnClickListener(null);
        tvDoneView = null;
        tvHistoryView.setOnClickListener(null);
        tvHistoryView = null;
    }
}
