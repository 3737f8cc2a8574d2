/*
 * Shows the user-defined cost items stored in the CostConfigs table and lets the user add, edit
 * and delete them. initData loads every row into datas, which the RecyclerView adapter displays.
 * Each change writes both the table and datas before redrawing, so the two stay in step without a
 * reload. Adding and editing share showInputDialog, which collects a name and a "+" or "-"
 * operator and hands them to a callback.
 */
package com.bririvan.fcassistant.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.greendao.bean.CostConfigs;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用配置页
 */
public class CostConfigActivity extends BaseTitleActivity {

    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport                rv_list;
    @BindView(R.id.empty_view)
    EmptyView                               empty_view;

    /**
     * In-memory copy of the table rows. It is created in initView and filled in initData, so
     * initView has to run first or addAll throws NullPointerException.
     */
    private List<CostConfigs>          datas;
    private CommAdapter<CostConfigs>   adapter;

    @Override protected int getContentViewId() {
        return R.layout.activity_cost_configs;
    }

    @Override protected void initData() {
        super.initData();

        // loadAll returns every stored row, and the null check guards the addAll.
        List<CostConfigs> result = App.getDaoSession().getCostConfigsDao().loadAll();
        if (result != null) {
            datas.addAll(result);
        }
        adapter.notifyDataSetChanged();
    }

    @Override protected void initView() {
        super.initView();
        setTitle("料单费用配置");
        addImageButtonRight(R.drawable.wenhao_w, new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(CostConfigActivity.this, CostHelpActivity.class));
            }
        });

        datas = new ArrayList<>();

        (adapter = new CommAdapter<CostConfigs>(this, datas, R.layout.item_title_configs) {
            @Override public void convert(CommViewHolder holder, final CostConfigs data, int position, int type) {
                // Row text is the operator followed by the name, so operator "-" and name "运费"
                // read "-运费".
                holder.setText(R.id.tv_name, data.getOperator() + data.getName());
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Removes the entity bound to this row by object, not by position, from
                        // both the list and the table, then redraws.
                        datas.remove(data);
                        App.getDaoSession().getCostConfigsDao().delete(data);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override public void onItemClick(int position) {
                // The entity is edited in place and written back with update, which relies on the
                // id it got from load or insert.
                final CostConfigs data = datas.get(position);
                showInputDialog("修改自定义费用配置", data.getName(), data.getOperator(), new InputListener() {
                    @Override public void onInput(String input, String operator) {
                        data.setName(input);
                        data.setOperator(operator);

                        App.getDaoSession().getCostConfigsDao().update(data);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setEmptyView(empty_view);

    }

    @OnClick(R.id.fab)
    void add() {
        showInputDialog("添加自定义费用配置", "", "", new InputListener() {
            @Override public void onInput(String input, String operator) {
                // The id is null so the table assigns one. insert returns the new row id, which is
                // copied back so a later update or delete from this screen reaches the right row.
                CostConfigs data = new CostConfigs(null, input, operator);
                long insert = App.getDaoSession().getCostConfigsDao().insert(data);
                data.setId(insert);

                datas.add(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Presetinput and presetOperator prefill the dialog when editing. inputListener receives the
     * typed text and the selected operator only once the text is non-empty.
     */
    private void showInputDialog(String title, String Presetinput, String presetOperator, final InputListener inputListener) {
        View content_view = View.inflate(this, R.layout.dialog_add_cost, null);
        final EditText et_input = content_view.findViewById(R.id.et_input);
        final Spinner spinner_operator = content_view.findViewById(R.id.spinner_operator);
        // Index 0 is "+" and index 1 is "-"; the preset selection below depends on this order.
        List<String> operators = new ArrayList<>();
        operators.add("+");
        operators.add("-");
        spinner_operator.setAdapter(new ListCommAdapter<String>(this,operators,R.layout.item_jucai_spinner50) {
            @Override public void convert(ListViewHolder viewHolder, String o) {
                TextView tv_name = viewHolder.getView(R.id.tv_name);
                tv_name.setText(o);
            }
        });
        // Presets apply only when a name is given. Adding passes empty strings, so the spinner
        // stays on "+". When editing, any operator other than "-" selects index 0, "+".
        if (!TextUtils.isEmpty(Presetinput)) {
            et_input.setText(Presetinput);
            if("-".equals(presetOperator)){
                spinner_operator.setSelection(1);
            }else{
                spinner_operator.setSelection(0);
            }
        }

        // The positive button gets a null listener here and its real handler is attached after
        // show(), because getButton returns the button only once the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setView(content_view)
            .setPositiveButton("确定", null).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    Utils.hideSoftKeyboard(CostConfigActivity.this);
                    Utils.hideSoftKeyboard(CostConfigActivity.this,et_input);
                    dialog.dismiss();
                }
            }).create();
        dialog.show();

        // 覆盖确定按钮的点击，输入为空时不关闭对话框
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String txt = et_input.getText().toString();
                if (TextUtils.isEmpty(txt)) {
                    toastShort("请输入费用名称");
                    return;
                }
                Utils.hideSoftKeyboard(CostConfigActivity.this);
                Utils.hideSoftKeyboard(CostConfigActivity.this,et_input);
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                // The spinner's selected item is cast to String and passed on as the operator.
                String operator = (String)spinner_operator.getSelectedItem();
                if (inputListener != null) {
                    inputListener.onInput(txt, operator);
                }
            }
        });
    }

    /**
     * Callback from showInputDialog that carries the non-empty name and the chosen operator.
     */
    private interface InputListener{
         void onInput(String input ,String operator);
    }
}
