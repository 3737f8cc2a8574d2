/*
 * Fills the three view fields of TaoBaoActivity by id and routes clicks on the tv_buy view to
 * target.tv_buy(). The clicked view is kept in tvBuyView so unbind can remove the listener later.
 * unbind nulls the fields and the target, and a second call throws IllegalStateException.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TaoBaoActivity_ViewBinding implements Unbinder {
    private TaoBaoActivity target;

    /**
     * Kept only so unbind can detach the click listener; the activity has no field for this view.
     */
    private View tvBuyView;

    public TaoBaoActivity_ViewBinding(TaoBaoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TaoBaoActivity_ViewBinding(final TaoBaoActivity target, View source) {
        this.target = target;

        target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
        target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
        target.ll_images = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'll_images'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_buy, "method 'tv_buy'");
        tvBuyView = view;
        // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the
        // first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener holds the final target parameter, so it keeps the
                // activity reachable until it is removed.
                target.tv_buy();
            }
        });
    }

    @Override
    public void unbind() {
        TaoBaoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.video_view = null;
        target.rl_video = null;
        target.ll_images = null;

        // Removing the listener drops the view's reference to the activity that the listener
        // holds.
        tvBuyView.setOnClickListener(null);
        tvBuyView = null;
    }
}
