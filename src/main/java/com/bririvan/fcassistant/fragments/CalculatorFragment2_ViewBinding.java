/*
 * Sets CalculatorFragment2's rv_list from the required RecyclerView with that id under the given
 * root view, and clears the field again on unbind.
 */
package com.bririvan.fcassistant.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class CalculatorFragment2_ViewBinding implements Unbinder {
    private CalculatorFragment2 target;

    public CalculatorFragment2_ViewBinding(CalculatorFragment2 target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CalculatorFragment2 target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
    }
}
