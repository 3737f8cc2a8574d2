/*
 * Binds LimuBiaozhunListActivity's rv_list field to the RecyclerView with id rv_list, and clears
 * it again on unbind.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class LimuBiaozhunListActivity_ViewBinding implements Unbinder {

    private LimuBiaozhunListActivity target;

    public LimuBiaozhunListActivity_ViewBinding(LimuBiaozhunListActivity target) {
        // With no source view given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public LimuBiaozhunListActivity_ViewBinding(LimuBiaozhunListActivity target, View source) {
        this.target = target;
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }


    @Override
    public void unbind() {
        LimuBiaozhunListActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_list = null;
    }
}
