/*
 * Fills the activity's view fields from its layout and routes clicks on the save row to the
 * activity's ll_save method, then undoes both in unbind. The constructor looks up each view by id
 * under a source view and writes it straight into the activity's fields. It keeps only the save
 * row, because unbind needs it to detach the listener. unbind works once per binding, and a second
 * call throws.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class OneParamGridCalculatorActivity_ViewBinding implements Unbinder {
    private OneParamGridCalculatorActivity target;

    /**
     * Held only so unbind can remove the click listener it was given.
     */
    private View llSaveView;

    public OneParamGridCalculatorActivity_ViewBinding(OneParamGridCalculatorActivity target) {
        // Uses the window's decor view as the search root, so every id must be somewhere in the
        // activity's current content.
        this(target, target.getWindow().getDecorView());
    }

    public OneParamGridCalculatorActivity_ViewBinding(OneParamGridCalculatorActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not the given type, using the
        // quoted description in the message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        target.et_area = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'et_area'", EditText.class);
        target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
        target.tv_total_volume2 = Utils.findRequiredViewAsType(source, R.id.tv_total_volume2, "field 'tv_total_volume2'", TextView.class);
        target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);

        llSaveView = Utils.findRequiredView(source, R.id.ll_save, "method 'll_save'");
        // The debouncing listener drops rapid repeat taps, so one burst of taps triggers ll_save
        // only once.
        llSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ll_save();
            }
        });
    }

    @Override
    public void unbind() {
        OneParamGridCalculatorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first is what makes the null check above reject a second unbind.
        this.target = null;

        target.viewPager = null;
        target.et_area = null;
        target.tv_unit = null;
        target.tv_desc = null;
        target.tv_total_volume = null;
        target.tv_total_volume2 = null;
        target.fl_ad_content = null;


        // Detaching the listener stops later taps from calling back into an activity whose fields
        // are now null.
        llSaveView.setOnClickListener(null);
        llSaveView = null;

    }
}
