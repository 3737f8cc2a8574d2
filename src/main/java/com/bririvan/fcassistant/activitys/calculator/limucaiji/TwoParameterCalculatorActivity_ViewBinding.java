/*
 * Binds TwoParameterCalculatorActivity's view fields by id through ButterKnife and sends taps on
 * the save row to its ll_save method. The constructor fills the activity's fields and keeps the
 * save view so that unbind can later detach its listener and clear every field it set. unbind
 * works only once.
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

public class TwoParameterCalculatorActivity_ViewBinding implements Unbinder {
    private TwoParameterCalculatorActivity target;

    /**
     * Held only so unbind can remove the click listener; the save row itself is not stored on the
     * activity.
     */
    private View llSaveView;

    public TwoParameterCalculatorActivity_ViewBinding(TwoParameterCalculatorActivity target) {
        // Without an explicit root, the lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public TwoParameterCalculatorActivity_ViewBinding(TwoParameterCalculatorActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        target.et_area = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'et_area'", EditText.class);
        target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
        target.tv_total_volume2 = Utils.findRequiredViewAsType(source, R.id.tv_total_volume2, "field 'tv_total_volume2'", TextView.class);
        target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);

        // The description string names the handler method in the error raised when the id is
        // missing from the layout.
        llSaveView = Utils.findRequiredView(source, R.id.ll_save, "method 'll_save'");
        // A debouncing listener keeps a rapid double tap from running ll_save twice.
        llSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ll_save();
            }
        });
    }

    @Override
    public void unbind() {
        TwoParameterCalculatorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so a second unbind call fails at the check above instead of
        // touching released views.
        this.target = null;

        target.viewPager = null;
        target.et_area = null;
        target.tv_unit = null;
        target.tv_desc = null;
        target.tv_total_volume = null;
        target.tv_total_volume2 = null;
        target.fl_ad_content = null;

        llSaveView.setOnClickListener(null);
        llSaveView = null;
    }
}
