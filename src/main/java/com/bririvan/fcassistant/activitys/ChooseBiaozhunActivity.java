/*
 * Lists every calculation standard and lets the user pick, delete or add one. Selection, deletion
 * and storage all go through BiaozhunUtils, while the activity keeps only a display copy in datas.
 * initView builds the menu, the adapter and the list listeners. refreshData reloads datas from
 * BiaozhunUtils.getAllBiaozhun() and redraws after each add or delete, so the list matches
 * storage. A custom formula takes a round trip: showAddDialog validates a name,
 * AddMathExpressionActivity is started with request code 1001, and onActivityResult saves the
 * returned name and value.
 */
package com.bririvan.fcassistant.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.event.CalculatorConnfChangeEvent;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunInfo;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择计算标准
 */
public class ChooseBiaozhunActivity extends BaseTitleActivity {

    @BindView(R.id.lv_list)
    ListView    lv_list;

    /**
     * Display copy of the stored standards; refreshData replaces it wholesale, and both add paths
     * scan it to detect duplicate names.
     */
    private ArrayList<BiaozhunInfo> datas;
    private ListCommAdapter<BiaozhunInfo> adapter;

    @Override protected int getContentViewId() {
        return R.layout.activity_choose_biaozhun;
    }

    @Override protected void initView() {
        super.initView();
        setTitle("计算标准");

        TitleMenu menu = new TitleMenu(this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menus = new ArrayList<>();
        menus.add(new TitleMenuItem(R.id.menu_add_formula, R.drawable.ic_add, "添加公式"));
        menus.add(new TitleMenuItem(R.id.menu_add_biao, R.drawable.ic_add, "添加材积表"));
        menu.setMenus(menus);
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override public void onMenuItemClick(TitleMenuItem titleMenuItem) {
                // Dispatches on the menu id: the table entry opens the table dialog and the
                // formula entry opens the name dialog; any other id is ignored.
                switch (titleMenuItem.menu_id) {
                case R.id.menu_add_biao:
                    showAddBiaoDialog();
                    break;
                case R.id.menu_add_formula:
                    showAddDialog();
                    break;
                }
            }
        });

        datas = new ArrayList<>();
        // Each row shows a name and an expression. The check icon is filled only when the row's
        // name equals the currently selected name, so with rows A, B and C and selection B, only B
        // shows check2_full.
        adapter = new ListCommAdapter<BiaozhunInfo>(this, datas, R.layout.item_choose_biaozhun) {
            @Override public void convert(ListViewHolder holder, BiaozhunInfo biaozhunBean) {
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_desc = holder.getView(R.id.tv_desc);
                ImageView iv_check = holder.getView(R.id.iv_check);
                if (biaozhunBean.getBiaozhun_name().equals(BiaozhunUtils.getCurrentSelectBiaozhunName())) {
                    iv_check.setImageResource(R.drawable.check2_full);
                } else {
                    iv_check.setImageResource(R.drawable.check2_default);
                }

                tv_title.setText(biaozhunBean.getBiaozhun_name());
                tv_desc.setText(biaozhunBean.getBiaozhun_expression());

            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped row's name as the current standard; the redraw below moves the
                // check mark because convert compares each row against this stored name.
                BiaozhunUtils.setCurrentSelectBiaozhunName(datas.get(position).getBiaozhun_name());
                // Tells listeners that the calculator settings changed, so screens that use the
                // current standard can react.
                EventBusUtils.post(new CalculatorConnfChangeEvent());
                adapter.notifyDataSetChanged();

                // Asks BiaozhunUtils whether a range hint should be shown for the newly chosen
                // standard.
                BiaozhunUtils.checkIsNeedShowRangeHint(ChooseBiaozhunActivity.this, true);
            }
        });
        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row is captured as final because the anonymous confirm listener reads it
                // later.
                final BiaozhunInfo info = datas.get(i);
                // 内置标准不允许删除
                if ("GB/T4814-2013(新)".equals(info.getBiaozhun_name()) || "GB4814-1984(旧)".equals(info.getBiaozhun_name())
                    || "\u0413OCT 2708-75-(1-9.5m 俄罗斯)".equals(info.getBiaozhun_name())
                    || "\u0413OCT 2708-75-(0.5-0.9m 俄罗斯)".equals(info.getBiaozhun_name())
                    || "\u0413OCT 2708-75-(10-13.5m 俄罗斯)".equals(info.getBiaozhun_name())
                    || "\u0413OCT 2708-75-(树干顶部2-7m 俄罗斯)".equals(info.getBiaozhun_name())
                    || "ISO 4480-83(1-9.5m)".equals(info.getBiaozhun_name()) || "日本 JAS".equals(info.getBiaozhun_name())
                    || "ATIBT标准".equals(info.getBiaozhun_name()) || "杉原条（旧）GB4815-1984".equals(info.getBiaozhun_name())
                    || "杉原条（新）GB/T4815-2009".equals(info.getBiaozhun_name())
                    || "小原条LY/T 1079-2006".equals(info.getBiaozhun_name())
                    || "原条(中央直径)GB 198-1963".equals(info.getBiaozhun_name())) {
                    toastShort("只能删除自定义的计算标准");
                    // Returning false leaves the long press unconsumed, and no delete dialog is
                    // shown for a built-in name.
                    return false;
                }

                // Deletion happens only after the user confirms; the negative button does nothing.
                new AlertDialog.Builder(ChooseBiaozhunActivity.this).setTitle("提示")
                    .setMessage("是否要删除选中的记录？")//设置显示的内容
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {//添加确定按钮

                        @Override public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件

                            // Removes the standard by name, then reloads so the row disappears
                            // from the list.
                            BiaozhunUtils.removeBiaozhun(info.getBiaozhun_name());
                            refreshData();
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {//添加返回按钮

                        @Override public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();

                return true;
            }
        });
    }

    private void showAddBiaoDialog() {
        DialogUtil.showAddYuanmuBiaozhunChat(this, new DialogUtil.AddYuanmuBiaozhunChatCallback() {
            @Override public void done(String name, String json) {

                // Compares the entered name with every loaded name using exact, case-sensitive
                // equals; a match shows a toast and stops without saving.
                for (int i = 0; i < datas.size(); i++) {
                    BiaozhunInfo info = datas.get(i);
                    if (info != null && info.getBiaozhun_name().equals(name)) {
                        toastShort("此标准名称已存在");
                        return;
                    }

                }
                // The reserved name is checked after the duplicate check, so it is refused even
                // when no row uses it.
                if ("ALL（全部）".equals(name)) {
                    toastShort("系统保留名称，不能使用");
                    return;
                }
                // Saves the table contents under the name and reloads the list.
                BiaozhunUtils.addBiaozhunChat(name, json);
                refreshData();
            }
        });
    }

    /**
     * Asks for the name of a new formula standard; only the name is checked here, and
     * AddMathExpressionActivity supplies the expression.
     */
    private void showAddDialog() {

        final EditText et = new EditText(this);
        et.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et.setHint("请输入自定义标准名称");
        // A button set through setPositiveButton closes the dialog after its listener runs. On
        // empty, duplicate or reserved input the dialog therefore closes with just a toast, and
        // nothing is started.
        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("添加自定义计算标准名称").setView(et)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    String txt = et.getText().toString();
                    // TextUtils.isEmpty catches only a null or zero-length name, so a name made
                    // only of spaces passes.
                    if (TextUtils.isEmpty(txt)) {
                        toastShort("名称不能为空");
                        return;
                    }

                    for (int i = 0; i < datas.size(); i++) {
                        BiaozhunInfo info = datas.get(i);
                        if (info != null && info.getBiaozhun_name().equals(txt)) {
                            toastShort("此标准名称已存在");
                            return;
                        }

                    }
                    if ("ALL（全部）".equals(txt)) {
                        toastShort("系统保留名称，不能使用");
                        return;
                    }

                    // Passes the validated name under the extra "name" and waits for a result with
                    // request code 1001, which onActivityResult matches.
                    Intent i = new Intent(ChooseBiaozhunActivity.this, AddMathExpressionActivity.class);
                    i.putExtra("name", txt);
                    startActivityForResult(i, 1001);
                }
            }).setNegativeButton("取消", null).show();
    }

    @Override protected void initData() {
        super.initData();
        refreshData();
    }

    /**
     * Uses datas and adapter, both created in initView, so calling it earlier throws
     * NullPointerException. Clearing before addAll stops deleted entries from lingering.
     */
    private void refreshData() {
        datas.clear();

        datas.addAll(BiaozhunUtils.getAllBiaozhun());

        adapter.notifyDataSetChanged();
    }

    /**
     * Only request 1001 with RESULT_OK and non-null data saves anything; cancelling the editor
     * leaves storage untouched.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1001:
            if (resultCode == RESULT_OK) {

                if (data != null) {
                    // The name and expression come back as the extras "name" and "value"; the
                    // duplicate and reserved-name checks ran before the editor opened, not here.
                    BiaozhunUtils.addBiaozhun(data.getStringExtra("name"), data.getStringExtra("value"));

                    refreshData();
                }
            }
            break;
        }
    }
}
