/*
 * Collects one detail entry: a standard chosen from a spinner plus diameter, length and volume
 * typed into three fields. The constructor inflates the layout, fills the spinner and wires both
 * buttons to onClick. Pressing done checks the fields in turn and stops at the first problem with
 * a toast. Only when every check passes does it hand the values to the registered
 * OnValueSetListner, then hide the keyboard and dismiss. Cancel closes without calling the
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
import com.bririvan.fcassistant.util.biaozhun.BiaozhunInfo;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 异形材积明细输入对话框
 */
public class SpecialVolumeDialog extends Dialog implements View.OnClickListener {
    /**
     * Used for toasts and for hiding the keyboard; when it is an Activity, the activity-wide
     * keyboard hide is also used.
     */
    private final Context context;
    private final View view;

    private final AppCompatSpinner spinner_options;
    private final EditText et_l,et_d,et_v;

    public SpecialVolumeDialog(Context context) {
        super(context, R.style.dialog_center_full);
        this.context = context;

        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // A transparent window background leaves only the inflated layout visible inside the
        // full-width window set at the end of the constructor.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = getLayoutInflater().inflate(R.layout.dialog_edit_team_special_volume,null);

        spinner_options = view.findViewById(R.id.spinner_options);
        List<BiaozhunInfo> list = new ArrayList<>();
        // This first entry has an empty second value and stands for all standards, so the list is
        // never empty even if BiaozhunUtils returns nothing.
        list.add(new BiaozhunInfo("ALL（全部）",""));
        list.addAll(BiaozhunUtils.getAllBiaozhun());
        spinner_options.setAdapter(new ListCommAdapter<BiaozhunInfo>(context,list,R.layout.item_jucai_spinner50) {
            @Override
            public void convert(ListViewHolder holder, BiaozhunInfo item) {
                ((TextView)holder.getView(R.id.tv_name)).setText(item.getBiaozhun_name());
            }
        });

        et_l = view.findViewById(R.id.et_l);
        et_d = view.findViewById(R.id.et_d);
        et_v = view.findViewById(R.id.et_v);

        TextView tv_cancel= view.findViewById(R.id.tv_cancel);
        TextView tv_done = view.findViewById(R.id.tv_done);

        tv_cancel.setOnClickListener(this);
        tv_done.setOnClickListener(this);

        // The content view is set before setLayout so the MATCH_PARENT width applies to the window
        // holding this view; the layout was inflated with no parent, so its root layout parameters
        // are not applied.
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {//取消
            hideSoftKeyboard();
            dismiss();
        }else if (v.getId() == R.id.tv_done) {//完成
            String str_d = et_d.getText().toString();
            String str_l = et_l.getText().toString();
            String str_v = et_v.getText().toString();
            // Empty checks run diameter, length, volume, while the number checks below run length,
            // volume, diameter, so with two bad fields the toast shown depends on which check
            // reaches its field first.
            if(TextUtils.isEmpty(str_d)){
                Toast.makeText(context, "径级不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(str_l)){
                Toast.makeText(context, "长度不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(str_v)){
                Toast.makeText(context, "材积不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            double l,vol;
            try {
                l = Double.parseDouble(str_l);
            } catch (Exception e) {
                Toast.makeText(context, "长度必须是数字", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                vol = Double.parseDouble(str_v);
            } catch (Exception e) {
                Toast.makeText(context, "材积必须是数字", Toast.LENGTH_SHORT).show();
                return;
            }
            // Diameter is parsed as an integer, so text such as 12.5 passes the empty check but is
            // rejected here with the number toast.
            int d;
            try {
                d = Integer.parseInt(str_d);
            } catch (Exception e) {
                Toast.makeText(context, "径级必须是数字", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the name of the selected standard reaches the listener; for the first entry
            // that is the ALL label itself.
            BiaozhunInfo info = (BiaozhunInfo) spinner_options.getSelectedItem();
            // With no listener set, done still validates and closes the dialog, and the values are
            // dropped.
            if(onValueSetListner!=null){
                onValueSetListner.onValueSet(info.getBiaozhun_name(),l,d,vol);
            }
            hideSoftKeyboard();
            dismiss();
        }
    }

    /**
     * Hides the keyboard through the activity when the context is one, then asks once for each of
     * the three input fields.
     */
    private void hideSoftKeyboard(){
        if(context!=null && context instanceof Activity){
            Utils.hideSoftKeyboard((Activity) context);
        }
        Utils.hideSoftKeyboard(context,et_d);
        Utils.hideSoftKeyboard(context,et_l);
        Utils.hideSoftKeyboard(context,et_v);
    }

    private OnValueSetListner onValueSetListner;

    public void setOnValueSetListner(OnValueSetListner onValueSetListner) {
        this.onValueSetListner = onValueSetListner;
    }

    /**
     * Note the argument order: length comes before diameter, although onClick checks diameter
     * first.
     */
    public interface OnValueSetListner{
        void onValueSet(String biaozhun_name, double length, int diameter, double volume);
    }
}
