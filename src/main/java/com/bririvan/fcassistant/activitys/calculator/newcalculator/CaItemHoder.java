/*
 * Row holder that binds the NewCalculatorItem view with id item in its constructor, so CaAdapter
 * can fill it when a row is bound.
 */
package com.bririvan.fcassistant.activitys.calculator.newcalculator;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.NewCalculatorItem;

public class CaItemHoder extends RecyclerView.ViewHolder {
    @BindView(R.id.item)
    NewCalculatorItem item;

    public CaItemHoder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

}
