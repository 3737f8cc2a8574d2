/*
 * Centred dialog that reads a whole-number d value, an operator from the fixed set plus, minus and
 * equals, and an amount, and reports them together once both numbers parse. Done validates and
 * converts the two fields, hands an int, a double and the operator string to the listener, then
 * hides the keyboard and closes. Cancel just hides the keyboard and closes.
 */
package com.bririvan.fcassistant.activitys.team.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.util.Utils;

import java.util.Arrays;
import java.util.List;

public class SpecialPriceDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final EditText et_price;
    private final EditText et_d;
    private final AppCompatSpinner spinner_options;

    /**
     * Operators offered in the spinner in this order; the selected one is passed to the listener,
     * and the first is shown by default.
     */
    private final String[] options = {"+", "-", "="};
    private final View view;

    private OnValueSetListner onValueSetListner;

    public SpecialPriceDialog(Context context) {
        super(context, R.style.dialog_center_full);
        this.context = context;
        Window dialogWindow = getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = getLayoutInflater().inflate(R.layout.dialog_edit_team_special_price, null);
        List<String> option_list = Arrays.asList(options);
        spinner_options = view.findViewById(R.id.spinner_options);
        spinner_options.setAdapter(new ListCommAdapter<String>(context, option_list, R.layout.item_jucai_spinner50) {
            @Override
            public void convert(ListViewHolder holder, String item) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(item);
            }
        });

        et_d = view.findViewById(R.id.et_d);
        et_price = view.findViewById(R.id.et_price);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_done = view.findViewById(R.id.tv_done);
        tv_cancel.setOnClickListener(this);
        tv_done.setOnClickListener(this);
        dialogWindow.setContentView(view);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            hideSoftKeyboard();
            dismiss();
        } else if (v.getId() == R.id.tv_done) {
            // Checks run in a fixed order: empty d, empty price, price format, then d format. The
            // first failing check shows its toast and returns, so nothing is reported and the
            // dialog stays open.
            String d_str = et_d.getText().toString();
            String price_str = et_price.getText().toString();
            if (TextUtils.isEmpty(d_str)) {
                Toast.makeText(context, "径级不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(price_str)) {
                Toast.makeText(context, "金额不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            double value;
            try {
                // Accepts any form Double.parseDouble does; for example, "12.5" gives 12.5 and
                // "-3" gives -3.0.
                value = Double.parseDouble(price_str);
            } catch (Exception e) {
                Toast.makeText(context, "金额必须是数字", Toast.LENGTH_SHORT).show();
                return;
            }
            int d;
            try {
                // d must be a whole number within int range: "30" gives 30, while "30.5" throws
                // and shows the error toast.
                d = Integer.parseInt(d_str);
            } catch (Exception e) {
                Toast.makeText(context, "径级必须是数字", Toast.LENGTH_SHORT).show();
                return;
            }
            // The operator is read only after both numbers have parsed, so a failed check never
            // reaches the listener.
            String option = (String) spinner_options.getSelectedItem();
            if (onValueSetListner != null) {
                onValueSetListner.onValueSet(d, value, option);
            }
            hideSoftKeyboard();
            dismiss();
        }
    }


    /**
     * Hides the keyboard for the activity when possible, then through each of the two fields,
     * since either may hold focus.
     */
    private void hideSoftKeyboard() {
        if (context != null && context instanceof Activity) {
            Utils.hideSoftKeyboard((Activity) context);
        }
        Utils.hideSoftKeyboard(context, et_d);
        Utils.hideSoftKeyboard(context, et_price);
    }

    public void setOnValueSetListner(OnValueSetListner onValueSetListner) {
        this.onValueSetListner = onValueSetListner;
    }

    /**
     * Receives the parsed whole-number d, the parsed amount and the chosen operator; it runs only
     * after all checks pass.
     */
    public interface OnValueSetListner {
        public void onValueSet(int d, double value, String option);
    }


}
