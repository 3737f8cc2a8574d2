/*
 * Edits a unit price together with one choice from a caller-supplied list of option names. The
 * constructor shows the given default text in the input and preselects the default option when its
 * index is in range. Done parses the text as a double and passes it with the selected option name
 * to OnValueSetListner, then hides the keyboard and dismisses. Cancel closes without calling the
 * listener.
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

/**
 * 单价编辑弹窗
 */
public class TeamEditPriceDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final View view;

    /**
     * The defaults and option array are read only while the views are built; afterwards the
     * spinner and input hold the current state.
     */
    private final String def_value;
    private final int def_option_pos;
    private final String[] options;

    private final AppCompatSpinner spinner_options;

    private final EditText et_input;

    public TeamEditPriceDialog(Context context,String def_value,int def_option_pos,String[] options) {
        super(context, R.style.dialog_center_full);
        this.context = context;
        this.def_value = def_value;
        this.def_option_pos = def_option_pos;
        this.options = options;

        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = getLayoutInflater().inflate(R.layout.dialog_edit_team_item_price,null);

        // Arrays.asList wraps the caller's array without copying it, so the spinner shows the
        // options in array order and their positions match def_option_pos.
        List<String> list = Arrays.asList(options);
        spinner_options = view.findViewById(R.id.spinner_options);
        spinner_options.setAdapter(new ListCommAdapter<String>(context,list,R.layout.item_jucai_spinner50) {
            @Override
            public void convert(ListViewHolder holder, String item) {
                ((TextView)holder.getView(R.id.tv_name)).setText(item);
            }
        });
        // A negative or too-large default index is ignored and the spinner keeps its first entry;
        // for example, position 3 with three options is out of range.
        if(def_option_pos>=0 && def_option_pos<options.length){
            spinner_options.setSelection(def_option_pos);
        }

        et_input = view.findViewById(R.id.et_input);
        // The default text is not checked here, so an invalid default only shows an error when
        // done is pressed.
        et_input.setText(def_value);
        TextView tv_cancel= view.findViewById(R.id.tv_cancel);
        TextView tv_done = view.findViewById(R.id.tv_done);

        tv_cancel.setOnClickListener(this);
        tv_done.setOnClickListener(this);

        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {//取消
            hideSoftKeyboard();
            dismiss();
        }else if (v.getId() == R.id.tv_done) {//完成
            String str = et_input.getText().toString();
            // An empty field or text that is not a number is rejected; there is no range check on
            // the price.
            if(TextUtils.isEmpty(str)){
                Toast.makeText(context, "单价不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            double price = 0;
            try {
                price = Double.parseDouble(str);
            } catch (Exception e) {
                Toast.makeText(context, "单价格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            // The selected option comes back as the option string itself, not its index.
            String optionName = (String)spinner_options.getSelectedItem();
            if(onValueSetListner!=null){
                onValueSetListner.onValueSet(price,optionName);
            }
            hideSoftKeyboard();
            dismiss();
        }
    }

    private void hideSoftKeyboard(){
        if(context!=null && context instanceof Activity){
            Utils.hideSoftKeyboard((Activity) context);
        }
        Utils.hideSoftKeyboard(context,et_input);
    }

    private OnValueSetListner onValueSetListner;

    public void setOnValueSetListner(OnValueSetListner onValueSetListner) {
        this.onValueSetListner = onValueSetListner;
    }

    /**
     * Can be called after construction to change the keyboard or input type; done still parses the
     * text with Double.parseDouble whatever type is set.
     */
    public void setInputType(int inputType){
        et_input.setInputType(inputType);
    }

    /**
     * Called once per successful done press, with the parsed price and the selected option name.
     */
    public interface OnValueSetListner{
        void onValueSet(double price,String optionName);
    }
}
