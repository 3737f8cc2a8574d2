/*
 * Binds LimuBiaozhunOneParamDataActivity's rv_list field to the RecyclerView with id rv_list, and
 * clears that field on unbind.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class LimuBiaozhunOneParamDataActivity_ViewBinding implements Unbinder {

    private LimuBiaozhunOneParamDataActivity target;

    public LimuBiaozhunOneParamDataActivity_ViewBinding(LimuBiaozhunOneParamDataActivity target) {
        // Without an explicit source view, the lookup runs against the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public LimuBiaozhunOneParamDataActivity_ViewBinding(LimuBiaozhunOneParamDataActivity target, View source) {
        this.target = target;
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }


    @Override
    public void unbind() {
        LimuBiaozhunOneParamDataActivity target = this.target;
        // Calling unbind a second time throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_list = null;
    }
}
