/*
 * Binds BaseUploadCircleActivity's six annotated view fields and its two click methods. Views are
 * looked up by id in the source view, and each id is required. The two clickable views are kept in
 * fields so that unbind can remove their listeners. unbind nulls every field and drops the target,
 * so a second call throws.
 */
package com.bririvan.fcassistant.activitys.circle.base;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class BaseUploadCircleActivity_ViewBinding implements Unbinder {
    private BaseUploadCircleActivity target;

    /**
     * Kept only so unbind can detach the listeners set in the constructor.
     */
    private View viewLlLocation;
    private View viewLlType;

    public BaseUploadCircleActivity_ViewBinding(BaseUploadCircleActivity target) {
        // With no source view given, the lookups search the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BaseUploadCircleActivity_ViewBinding(final BaseUploadCircleActivity target, View source) {
        this.target = target;

        target.gl_pics = Utils.findRequiredViewAsType(source, R.id.gl_image_pics, "field 'gl_pics'", GridLayout.class);
        target.rl_video_res = Utils.findRequiredViewAsType(source, R.id.rl_video_res, "field 'rl_video_res'", RelativeLayout.class);
        target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_location, "method 'll_location'");
        viewLlLocation = view;
        // DebouncingOnClickListener forwards each click to the target's package-private handler
        // method; ll_type is wired the same way below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ll_location();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_type, "method 'll_type'");
        viewLlType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ll_type();
            }
        });
    }

    @Override
    public void unbind() {
        BaseUploadCircleActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gl_pics = null;
        target.rl_video_res = null;
        target.iv_thumb = null;
        target.tv_location = null;
        target.tv_type = null;
        target.et_content = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the released target.
        viewLlLocation.setOnClickListener(null);
        viewLlLocation = null;
        viewLlType.setOnClickListener(null);
        viewLlType = null;
    }
}
