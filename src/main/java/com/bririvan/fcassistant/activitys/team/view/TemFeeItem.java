/*
 * One labelled fee row whose amount is entered through a dialog. Tapping the value text opens an
 * AlertDialog with a numeric EditText prefilled with the current text. On confirm the keyboard is
 * hidden and the input is parsed: a positive number is written back as formatted by
 * BigUtil.valueOf, and anything else clears the field. The listener is then notified. getFeeCost
 * reads the amount back from the shown text, so that text is the only place the row keeps its
 * value.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamFeeConfig;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.Utils;

public class TemFeeItem extends LinearLayout
        implements View.OnClickListener {

    private final Context mContext;
    private final TeamFeeConfig configs;
    private final TextView tv_name;
    private final TextView tv_value;
    private final ImageView iv_arrow;

    private OnDataChangeListner onDataChangeListner;


    public TemFeeItem(Context context, TeamFeeConfig configs) {
        super(context);
        this.mContext = context;
        this.configs=configs;
        //把一个具体文件的各个组件包装成一个View
        View view = View.inflate(context, R.layout.view_detail_cost_config_item, this);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_value= (TextView) view.findViewById(R.id.tv_value);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);

        // Only the value text reacts to taps; the name label and the arrow do nothing.
        tv_value.setOnClickListener(this);

        if (configs!=null){
            tv_name.setText(configs.getName());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_value:
                editValue();
                break;
        }
    }


    /**
     * Parses the shown text, so "12.5" gives 12.5, while empty or unparseable text gives 0 and a
     * cleared row counts as no cost.
     */
    public double getFeeCost(){
        String valStr=tv_value.getText().toString();
        if (!TextUtils.isEmpty(valStr)){
            try {
                return Double.parseDouble(valStr);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    public TeamFeeConfig getCostConfig() {
        return configs;
    }

    private void editValue() {
        final EditText et=new EditText(mContext);
        // Caps input at 20 characters; the input type allows digits and a decimal point but no
        // minus sign.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et.setText(tv_value.getText().toString());
        new AlertDialog.Builder(mContext)
                .setTitle("设置金额")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Hides the keyboard in two ways: through the activity window when the
                        // context is an Activity, and through the EditText itself for any context.
                        if (mContext instanceof Activity){
                            Utils.hideSoftKeyboard((Activity) mContext);
                        }

                        Utils.hideSoftKeyboard(mContext,et);

                        String valStr=et.getText().toString();
                        // val stays 0 if parsing fails, for example on an empty field or a lone
                        // ".", so such input falls into the clearing branch.
                        double val=0;
                        try {
                            val = Double.parseDouble(valStr);
                        } catch (Exception e) {
                        }

                        // Zero or a negative value clears the text instead of showing "0", and
                        // getFeeCost reads that empty text as 0 again.
                        if (val>0){
                            tv_value.setText(BigUtil.valueOf(val));
                        }else {
                            tv_value.setText("");
                        }
                        // Fires on every confirm, even when the value is unchanged; cancelling
                        // fires nothing.
                        if (onDataChangeListner!=null){
                            onDataChangeListner.onDataChange();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }


    private void toastShort(String title) {
        Toast.makeText(mContext, title, Toast.LENGTH_SHORT).show();
    }

    public void setOnDataChangeListner(OnDataChangeListner onDataChangeListner) {
        this.onDataChangeListner = onDataChangeListner;
    }

    public interface OnDataChangeListner{
        void onDataChange();
    }
}
