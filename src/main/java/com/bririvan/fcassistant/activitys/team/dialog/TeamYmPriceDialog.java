/*
 * Builds one price rule. Tree type, length and dengji are picked from lists held by the
 * TeamConfigBean, a diameter range and a price are typed in, and the unit comes from three fixed
 * choices. Done checks the three fields for text, parses the range as integers and the price as a
 * double, and enforces range and sign limits, stopping at the first failure with a toast. Only a
 * fully valid entry reaches OnValueSetListner.onValueInput, after which the keyboard is hidden and
 * the dialog dismissed. Cancel just closes it.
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
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * 原木单价输入弹窗
 */
public class TeamYmPriceDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final View view;

    /**
     * Read only in the constructor, where its getters feed the tree type, length and dengji
     * spinners.
     */
    private final TeamConfigBean teamConfig;
    /**
     * The unit spinner shows these strings, and the selected one is passed to the listener
     * unchanged as the unit.
     */
    private final String[] options = new String[]{"元/m³","元/根","元/m"};

    private final AppCompatSpinner spinner_unit,spinner_treetype,spinner_lengths,spinner_dengji;

    private final EditText et_start,et_end,et_price;

    public TeamYmPriceDialog(Context context, TeamConfigBean teamConfig) {
        super(context, R.style.dialog_center_full);
        this.context = context;
        this.teamConfig = teamConfig;


        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = getLayoutInflater().inflate(R.layout.dialog_edit_team_price_config,null);

        List<String> list = Arrays.asList(options);
        spinner_unit = view.findViewById(R.id.spinner_unit);
        spinner_unit.setAdapter(new ListCommAdapter<String>(context,list,R.layout.item_jucai_spinner50) {
            @Override
            public void convert(ListViewHolder holder, String item) {
                ((TextView)holder.getView(R.id.tv_name)).setText(item);
            }
        });

        spinner_treetype = view.findViewById(R.id.spinner_treetype);
        spinner_lengths = view.findViewById(R.id.spinner_lengths);
        spinner_dengji = view.findViewById(R.id.spinner_dengji);

        ListCommAdapter<String> adapter = new ListCommAdapter<String>(context, teamConfig.getYm_treetypes(), R.layout.item_jucai_spinner50) {
            @Override
            public void convert(ListViewHolder holder, String item) {
                ((TextView) holder.getView(R.id.tv_name)).setText(item);
            }
        };
        // Lengths are held as Double and shown as the BigUtil.valueOf text followed by m; done
        // reads back the raw Double, not the label.
        ListCommAdapter<Double> adapter_len = new ListCommAdapter<Double>(context, teamConfig.getYm_lengths(), R.layout.item_jucai_spinner50) {
            @Override
            public void convert(ListViewHolder holder, Double item) {
                ((TextView) holder.getView(R.id.tv_name)).setText(BigUtil.valueOf(item.doubleValue())+"m");
            }
        };
        ListCommAdapter<String> adapter_dj = new ListCommAdapter<String>(context, teamConfig.getYm_dengji(), R.layout.item_jucai_spinner50) {
            @Override
            public void convert(ListViewHolder holder, String item) {
                ((TextView) holder.getView(R.id.tv_name)).setText(item);
            }
        };
        spinner_treetype.setAdapter(adapter);
        spinner_lengths.setAdapter(adapter_len);
        spinner_dengji.setAdapter(adapter_dj);

        et_start = view.findViewById(R.id.et_start);
        et_end = view.findViewById(R.id.et_end);
        et_price = view.findViewById(R.id.et_price);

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
            String str_s = et_start.getText().toString();
            String str_e = et_end.getText().toString();
            String str_p = et_price.getText().toString();
            if(TextUtils.isEmpty(str_s)){
                Toast.makeText(context, "请输入起始径级", Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(str_e)){
                Toast.makeText(context, "请输入结束径级", Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(str_p)){
                Toast.makeText(context, "请输入单价", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both bounds are parsed in one try, so a bad start or a bad end shows the same
            // message and neither value is used.
            int s,e;
            try {
                s = Integer.parseInt(str_s);
                e = Integer.parseInt(str_e);
            } catch (Exception ex) {
                Toast.makeText(context, "径级必须是数字", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each bound must be at least 1, so a start of 0 is rejected here even when the end is
            // valid.
            if(e<1 || s<1){
                Toast.makeText(context, "原木直径必须大于1cm", Toast.LENGTH_SHORT).show();
                return;
            }
            // The range must be strictly increasing: start 20 with end 20 is refused, while start
            // 20 with end 30 passes.
            if(s>=e){
                Toast.makeText(context, "起始径级必须小于结束径级", Toast.LENGTH_SHORT).show();
                return;
            }

            // The price is boxed as Double and unboxed when passed to the listener; zero and
            // negatives are refused below, so 0.5 passes and 0 does not.
            Double p;
            try {
                p = Double.parseDouble(str_p);
            } catch (Exception ex) {
                Toast.makeText(context, "原木单价必须是数字", Toast.LENGTH_SHORT).show();
                return;
            }
            if(p<=0){
                Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
                return;
            }
            // Selections are read only after every check passes, and each is cast to the element
            // type its adapter was built with.
            String treetype = (String) spinner_treetype.getSelectedItem();
            // The cast to Double and then unboxing gives the primitive length handed to the
            // listener.
            double lengths = (Double) spinner_lengths.getSelectedItem();
            String dengji = (String) spinner_dengji.getSelectedItem();

            String unit = (String) spinner_unit.getSelectedItem();
            // Without a listener the dialog still validates and closes, and the entry is dropped.
            if(onValueSetListner!=null){
                onValueSetListner.onValueInput(treetype,lengths,dengji,s,e,p,unit);
            }
            hideSoftKeyboard();
            dismiss();
        }
    }

    /**
     * Hides the keyboard through the activity when the context is one, then asks once for each of
     * the three inputs.
     */
    private void hideSoftKeyboard(){
        if(context!=null && context instanceof Activity){
            Utils.hideSoftKeyboard((Activity) context);
        }
        Utils.hideSoftKeyboard(context,et_start);
        Utils.hideSoftKeyboard(context,et_end);
        Utils.hideSoftKeyboard(context,et_price);
    }

    private TeamYmPriceDialog.OnValueSetListner onValueSetListner;

    public void setOnValueSetListner(TeamYmPriceDialog.OnValueSetListner onValueSetListner) {
        this.onValueSetListner = onValueSetListner;
    }

    /**
     * Arguments arrive in the order tree type, length, dengji, start, end, price, unit; by the
     * time this is called, start is below end and both are at least 1.
     */
    public interface OnValueSetListner{
        void onValueInput(String treetype,double lengths,String dengji,int start,int end,double price,String unit);
    }
}
