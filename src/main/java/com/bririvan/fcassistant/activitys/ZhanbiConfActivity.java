/*
 * Lets the user list, add, edit and delete ZhanBiConf entries; each entry is a name plus a start
 * and end diameter range stored through SystemConfig. The shown list is an in-memory copy:
 * initData reloads it from SystemConfig.getZhanbiConf() and notifies the adapter, and every change
 * calls initData again. Long-pressing a row offers edit or delete, and both the title-bar add
 * button and the edit option open showAddAlertDialog, which validates input before saving. After
 * each save or delete, a CalculatorConnfChangeEvent is posted through EventBusUtils.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.event.CalculatorConnfChangeEvent;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ZhanbiConfActivity extends BaseTitleActivity {
    @BindView(R.id.lv_list)
    ListView lv_list;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private List<ZhanBiConf> datas;
    private ListCommAdapter<ZhanBiConf> adapter;
    /**
     * Long-press options; the index picked (0 edit, 1 delete) is the which value handled in the
     * switch below.
     */
    private String[] items={"编辑","删除"};
    @Override
    protected int getContentViewId() {
        return R.layout.activity_zhanbi;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("材积计算器百分比配置");
        this.datas = new ArrayList<>();
        this.adapter = new ListCommAdapter<ZhanBiConf>(this, this.datas, R.layout.item_zhanbi) {
            @Override
            public void convert(ListViewHolder holder, ZhanBiConf bean) {
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);

                tv_title.setText(bean.getName());
                // Shows the range as start and end joined by a dash, e.g. 10 - 30.
                tv_desc.setText("径级范围： " + bean.getStart() +"  -  " + bean.getEnd());
            }
        };
        lv_list.setAdapter(adapter);
        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty uuid and zero bounds mean a new entry: all fields start blank, and
                // saving goes to addZhanbiConf.
                showAddAlertDialog("","",0,0);
            }
        });
        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Read when the menu opens; the chosen action then works by this entry's uuid, not
                // by row position.
                ZhanBiConf zhanBiConf = datas.get(position);
                new AlertDialog.Builder(ZhanbiConfActivity.this)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which){
                                    case 0:
                                        showAddAlertDialog(zhanBiConf.getUuid(),zhanBiConf.getName(), zhanBiConf.getStart(), zhanBiConf.getEnd());
                                        break;
                                    case 1:
                                        // Deletes by uuid, then reloads the whole list from
                                        // SystemConfig instead of removing the row locally, so the
                                        // view matches storage.
                                        SystemConfig.removeZhanbiConfById(zhanBiConf.getUuid());
                                        initData();
                                        //当计算器配置改变时触发
                                        EventBusUtils.post(new CalculatorConnfChangeEvent());
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).show();
                return true;
            }
        });
    }

    /**
     * 显示添加或编辑对话框
     */
    private void showAddAlertDialog( String uuid, String name, int start, int end) {
        final EditText et_name = new EditText(this);
        final EditText et_start = new EditText(this);
        final EditText et_end = new EditText(this);
        // Names are capped at 30 characters and both diameters at 3 characters, so at most 999.
        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        et_start.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        et_end.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});


        LinearLayout linearLayout = new LinearLayout(ZhanbiConfActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        et_name.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et_name.setHint("请输入名称");
        if (!TextUtils.isEmpty(name)) {
            et_name.setText(name);
        }
        et_start.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et_start.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_start.setHint("请输入起始径级");
        // A bound of 0, as in add mode, leaves the field empty so its hint shows instead of a 0.
        if (start > 0) {
            et_start.setText(String.valueOf(start));
        }

        et_end.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et_end.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_end.setHint("请输入结束径级");
        if (end > 0) {
            et_end.setText(String.valueOf(end));
        }

        linearLayout.addView(et_name);
        linearLayout.addView(et_start);
        linearLayout.addView(et_end);

        // The positive button gets a null listener here and its real listener after show(),
        // because the button exists only once the dialog is shown; the replaced click listener
        // doesn't dismiss, so invalid input keeps the dialog open.
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(ZhanbiConfActivity.this)
                .setTitle("材积计算器百分比配置包含的径级")
                .setView(linearLayout)
                .setPositiveButton("确定", null) //设置确定按钮
                .setNegativeButton("取消", new DialogInterface.OnClickListener() { //设置取消按钮
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();


        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {   //点击按钮事件代码
            @Override
            public void onClick(View view) {
                String nameStr = et_name.getText().toString();
                String startStr = et_start.getText().toString();
                String endStr = et_end.getText().toString();
                if (TextUtils.isEmpty(nameStr)) {
                    toastShort("请输入名称");
                    return;
                }
                if (TextUtils.isEmpty(startStr)) {
                    toastShort("请输入起始径级");
                    return;
                }
                if (TextUtils.isEmpty(endStr)) {
                    toastShort("请输入结束径级");
                    return;
                }
                int startInt = Integer.parseInt(startStr);
                int endInt = Integer.parseInt(endStr);
                // Checks run in order, and the first failure shows one toast and keeps the dialog
                // open: both values at least 1, then even values if the setting requires them,
                // then start below end. Example: start 12 and end 12 pass the first checks but
                // fail startInt >= endInt.
                if (endInt < 1 || startInt < 1) {
                    toastShort("原木直径必须大于1cm");
                    return;
                }
                // Parity is checked only while SystemConfig.isDiameterMustEven() is on; e.g. start
                // 11 is rejected then and accepted otherwise.
                if (SystemConfig.isDiameterMustEven() && Utils.isOdd(startInt)) {
                    toastShort("径级必须是偶数，请在设置中修改");
                    return;
                }
                if (SystemConfig.isDiameterMustEven() && Utils.isOdd(endInt)) {
                    toastShort("径级必须是偶数，请在设置中修改");
                    return;
                }
                if (startInt >= endInt) {
                    toastShort("起始径级必须小于结束径级");
                    return;
                }
                // An empty uuid means the dialog came from the add button; otherwise the entry
                // with that uuid is updated in place.
                if (TextUtils.isEmpty(uuid)) {
                    SystemConfig.addZhanbiConf(nameStr, startInt, endInt);
                } else {
                    SystemConfig.updateZhanbiConf(uuid, nameStr, startInt, endInt);
                }

                // The list is reloaded before the event is posted and the dialog closes, so the
                // new values are already shown when it disappears.
                initData();

                //当计算器配置改变时触发
                EventBusUtils.post(new CalculatorConnfChangeEvent());
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Replaces the whole list with SystemConfig's current entries; an empty result just leaves
        // the list view empty.
        List<ZhanBiConf> list = SystemConfig.getZhanbiConf();
        datas.clear();
        datas.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
