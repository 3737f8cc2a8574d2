/*
 * Connects the calculator screen's annotated fields and its save click to the views in its layout.
 * The constructor looks up the list, the keypad, the input panel and the totals label, assigns
 * them to the screen, and wires the save area to the screen's save method. Unbind reverses this:
 * it nulls the fields and removes the listener.
 */
package com.bririvan.fcassistant.activitys.jucai2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.FcJucaiInputOptionView;
import com.bririvan.fcassistant.view.FcKeyboardView;

public class JuCaiCalculatorActivity2_ViewBinding implements Unbinder {
    private JuCaiCalculatorActivity2 target;

    /**
     * Kept so that unbind can remove the click listener it set on the save area.
     */
    private View saveView;

    public JuCaiCalculatorActivity2_ViewBinding(JuCaiCalculatorActivity2 target) {
        // Uses the window's decor view as the root, so the lookups search the whole screen.
        this(target, target.getWindow().getDecorView());
    }

    public JuCaiCalculatorActivity2_ViewBinding(final JuCaiCalculatorActivity2 target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.fc_key_board = Utils.findRequiredViewAsType(source, R.id.fc_key_board, "field 'fc_key_board'", FcKeyboardView.class);
        target.fc_jucai_input_option = Utils.findRequiredViewAsType(source, R.id.fc_jucai_input_option, "field 'fc_jucai_input_option'", FcJucaiInputOptionView.class);
        target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_save, "method 'save'");
        saveView = view;
        // The debouncing listener filters out rapid repeat clicks before calling save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        JuCaiCalculatorActivity2 target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.fc_key_board = null;
        target.fc_jucai_input_option = null;
        target.tv_total_volume = null;

        // Removing the listener stops the view from keeping a reference to the screen.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
