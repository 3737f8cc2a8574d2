/*
 * Generic centred dialog with one text field and one spinner of options, whose labels a subclass
 * supplies through convertShowText. On done it requires non-empty text and passes the text plus
 * the spinner's selected option to the listener, then hides the keyboard and closes. Cancel only
 * hides the keyboard and closes. All views are built and filled in the constructor, so
 * setInputType and setOnValueSetListner can be called any time after construction.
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

public abstract class InputOptionDialog<T> extends Dialog implements View.OnClickListener {
    private final Context context;
    private final String title;
    private final String hint;
    private final String def_value;
    private final String optionName;
    private final int def_option_pos;
    private final T[] options;
    private final EditText et_input;
    private final AppCompatSpinner spinner_options;

    private final View view;

    private OnValueSetListner onValueSetListner;

    /**
     * Defaults the preselected option to position 0.
     */
    public InputOptionDialog(Context context, String title, String hint, String def_value, String optionName, T[] options) {
        this(context, title, hint, def_value, optionName, 0, options);
    }

    public InputOptionDialog(Context context, String title, String hint, String def_value, String optionName, int def_option_pos, T[] options) {
        super(context, R.style.dialog_center_full);
        this.context = context;
        this.title = title;
        this.hint = hint;
        this.def_value = def_value;
        this.optionName = optionName;
        this.def_option_pos = def_option_pos;
        this.options = options;
        Window dialogWindow = getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = getLayoutInflater().inflate(R.layout.dialog_edit_team_title_config, null);
        // Arrays.asList gives a fixed-size list view backed by the options array, so the spinner
        // shows the array's items in array order.
        List<T> option_list = Arrays.asList(options);
        spinner_options = view.findViewById(R.id.spinner_options);
        spinner_options.setAdapter(new ListCommAdapter<T>(context, option_list, R.layout.item_jucai_spinner50) {
            @Override
            public void convert(ListViewHolder holder, T item) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(convertShowText(item));
            }
        });
        // An out-of-range position is ignored and the spinner keeps its own default; for example,
        // 3 with two options, or -1, leaves the first item shown.
        if (def_option_pos >= 0 && def_option_pos < options.length) {
            spinner_options.setSelection(def_option_pos);
        }
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_option_name = view.findViewById(R.id.tv_option_name);
        // The option label gets a full-width colon appended, so callers pass the bare name.
        tv_option_name.setText(optionName + "：");
        tv_title.setText(title);
        et_input = view.findViewById(R.id.et_input);
        et_input.setHint(hint);
        et_input.setText(def_value);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_done = view.findViewById(R.id.tv_done);
        tv_cancel.setOnClickListener(this);
        tv_done.setOnClickListener(this);
        // Content is set on the window after every view is wired, then the layout is widened to
        // full width with its height following the content.
        dialogWindow.setContentView(view);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            hideSoftKeyboard();
            dismiss();
        } else if (v.getId() == R.id.tv_done) {
            // Only emptiness is checked; whitespace-only text counts as input and is passed on.
            String value = et_input.getText().toString();
            if (TextUtils.isEmpty(value)) {
                Toast.makeText(context, "输入不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (onValueSetListner != null) {
                // The listener is stored as a raw type, so the option arrives as the plain object
                // the spinner returns for its current selection.
                onValueSetListner.onValueSet(value, spinner_options.getSelectedItem());
            }
            hideSoftKeyboard();
            dismiss();
        }
    }


    /**
     * Hides the keyboard at the activity level when the context is an activity, then also through
     * the input field, so it is dismissed either way.
     */
    private void hideSoftKeyboard() {
        if (context != null && context instanceof Activity) {
            Utils.hideSoftKeyboard((Activity) context);
        }
        Utils.hideSoftKeyboard(context, et_input);
    }

    public void setOnValueSetListner(OnValueSetListner onValueSetListner) {
        this.onValueSetListner = onValueSetListner;
    }

    /**
     * Label shown for each option in the spinner rows.
     */
    protected abstract String convertShowText(T item);

    /**
     * Listener for the confirmed input; it is not called on cancel or when the field is empty.
     */
    public interface OnValueSetListner<T> {
        public void onValueSet(String value, T option);
    }

    public void setInputType(int inputType) {
        et_input.setInputType(inputType);
    }
}
