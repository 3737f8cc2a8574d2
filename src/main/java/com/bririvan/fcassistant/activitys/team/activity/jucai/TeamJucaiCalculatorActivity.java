/*
 * A keyboard-driven calculator for team sawn timber rows. Keys go to the input option view; the
 * Add key reads its fields, checks them, appends a JucaiData2 row, then refreshes the list, the
 * bottom totals and the cache stored through SpTools under DATA_SAVE_KEY. initView builds the
 * list, adapter and menu and requests the team config, whose reply sets the default unit price and
 * whether it is locked. initData then restores the cached rows. Save groups the rows by length,
 * merging matching specs, and passes the map to TeamJuCaiDetailActivity through a static field.
 */
package com.bririvan.fcassistant.activitys.team.activity.jucai;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.jucai2.bean.JucaiData2;
import com.bririvan.fcassistant.activitys.jucai2.bean.JucaiDetailData2;
import com.bririvan.fcassistant.activitys.jucai2.bean.JucaiDetailKeyData2;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.view.FcJucaiInputOptionView;
import com.bririvan.fcassistant.view.FcKeyboardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团队锯材计算器：键盘输入 宽×厚×长×根/件×件 和单价，单价默认取团队配置的锯材单价，
 * 团队不允许修改单价时锁定单价。生成收料单进入 TeamJuCaiDetailActivity。
 */
public class TeamJucaiCalculatorActivity extends BaseTitleActivity implements FcKeyboardView.OnKeyClickListaner {
    /**
     * 与个人版锯材计算器的缓存分开保存
     */
    private static final String DATA_SAVE_KEY = "team_j_c_datas_key";
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.fc_key_board)
    FcKeyboardView fc_key_board;
    @BindView(R.id.fc_jucai_input_option)
    FcJucaiInputOptionView fc_jucai_input_option;
    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;
    private CommAdapter<JucaiData2> adapter;
    /**
     * This is the same list instance the adapter holds, so it is only changed in place;
     * reassigning it would leave the adapter showing the old list.
     */
    List<JucaiData2> datas;
    /**
     * Null until the team config arrives; the lock menu treats null as an editable price.
     */
    private TeamConfigBean mTeamConfig;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_jucai_calculator2;
    }

    /**
     * Uses datas and adapter, which initView creates, so it must run after initView.
     */
    @Override
    protected void initData() {
        super.initData();
        List<JucaiData2> datas_ = getDataCache();
        // A missing cache gives null and leaves the list empty; the totals still refresh and show
        // zeros.
        if (datas_ != null) {
            datas.addAll(datas_);
        }
        adapter.notifyDataSetChanged();
        smoothScrollToBottom();
        refreshBottomData();
    }

    private void smoothScrollToBottom() {
        // Skipped on an empty list, where the last position would be -1.
        if (datas.size() > 0) {
            rv_list.smoothScrollToPosition(datas.size() - 1);
        }
    }

    private List<JucaiData2> getDataCache() {
        // An empty string means nothing has been saved yet, and the method then returns null.
        String json = SpTools.getString(DATA_SAVE_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtil.toList(json, JucaiData2.class);
        }
        return null;
    }

    private void saveDataCache() {
        // The whole list is serialized again after each add, delete and clear.
        String json = JsonUtil.toJson(datas);
        SpTools.setString(DATA_SAVE_KEY, json);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("锯材计算");
        fc_key_board.setOnKeyClickListaner(this);

        TitleMenu menu = new TitleMenu(this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> item_datas = new ArrayList<>();
        item_datas.add(new TitleMenuItem(R.id.menu_lock, R.drawable.lock_w, "锁定设置"));
        item_datas.add(new TitleMenuItem(R.id.menu_voice_settings, R.drawable.setting_w2, "语音震动"));
        item_datas.add(new TitleMenuItem(R.id.menu_clear, R.drawable.delete_1f_w, "清空数据"));
        menu.setMenus(item_datas);
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id) {
                    case R.id.menu_clear:
                        // Clearing also saves, so the empty list replaces the cache and the old
                        // rows do not return on the next launch.
                        datas.clear();
                        adapter.notifyDataSetChanged();
                        refreshBottomData();
                        saveDataCache();
                        break;
                    case R.id.menu_lock:
                        // 团队不允许修改单价时，单价的锁定不能取消
                        fc_jucai_input_option.showLockDialog(mTeamConfig != null && !mTeamConfig.isJc_price_canedit());
                        break;
                    case R.id.menu_voice_settings:
                        fc_key_board.showVoiceVibratorDialog();
                        break;
                }
            }
        });

        // Created before the adapter, which keeps this reference.
        datas = new ArrayList<>();
        (adapter = new CommAdapter<JucaiData2>(this, datas, R.layout.item_jucai_calculator_data2) {
            @Override
            public void convert(CommViewHolder holder, JucaiData2 data, int layout_res, int position) {
                // Rows are numbered from 1.
                holder.setText(R.id.tv_pos, String.valueOf(position + 1));
                // The spec text reads width × thickness × length × pieces per bundle × bundles,
                // each value formatted through BigUtil.valueOf.
                String guige = String.format("%s×%s×%s×%s根/件×%s件",
                        BigUtil.valueOf(data.getKuan()),
                        BigUtil.valueOf(data.getHou()),
                        BigUtil.valueOf(data.getChang()),
                        BigUtil.valueOf(data.getCount()),
                        BigUtil.valueOf(data.getJian_count()));
                String total = String.format("%sm³ %s元/m³ %s元",
                        BigUtil.valueOf(data.getTotal_volume()),
                        BigUtil.valueOf(data.getUnit_price()),
                        BigUtil.valueOf(data.getTotal_price()));
                holder.setText(R.id.tv_guige, guige);
                holder.setText(R.id.tv_total, total);
            }
        }).setOnItemLongClickListener(new CommAdapter.OnItemLongClickListener() {
            // del_pos is fixed when the long press happens, and that row is removed only after the
            // user confirms in the dialog.
            @Override
            public void onLongClick(final int del_pos) {
                String msg = "是否删除此条记录？";
                DialogUtil.showMsgDialog(TeamJucaiCalculatorActivity.this, msg, "取消", null, "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        datas.remove(del_pos);
                        adapter.notifyDataSetChanged();
                        smoothScrollToBottom();
                        refreshBottomData();
                        saveDataCache();
                    }
                });
            }
        });
        LinearLayoutManager layout_manager = new LinearLayoutManager(this);
        layout_manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layout_manager);
        rv_list.setAdapter(adapter);

        // The team config loads asynchronously. On success the unit price becomes the team's sawn
        // timber price and is locked when the team forbids editing. On error nothing changes and
        // the price field keeps its current value.
        TeamUtils.getDefTeamConfigs(new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean config) {
                mTeamConfig = config;
                // 未设置锯材单价时按 0 处理
                double jc_price = config.getJc_price() != null ? config.getJc_price() : 0;
                // The second argument locks the field, so it is the negation of
                // isJc_price_canedit.
                fc_jucai_input_option.setUnitPrice(jc_price, !config.isJc_price_canedit());
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    private void refreshBottomData() {
        // total_count adds up each row's total pieces and total_num its bundle count. Volume and
        // price are added through BigUtil.add and converted back to double after every row.
        int total_count = 0;
        int total_num = 0;
        double total_volume = 0.0;
        double total_price = 0.0;
        for (int i = 0; i < datas.size(); i++) {
            JucaiData2 data = datas.get(i);
            total_count += data.getTotal_count();
            total_num += data.getJian_count();
            total_volume = BigUtil.add(total_volume, data.getTotal_volume()).doubleValue();
            total_price = BigUtil.add(total_price, data.getTotal_price()).doubleValue();
        }

        // Example: rows with total counts 10 and 5 and bundle counts 2 and 1 read 共计：15根 3件,
        // followed by the summed volume and price.
        String text = String.format(" 共计：%d根 %d件 %sm³ %s元", total_count, total_num,
                BigUtil.valueOf(total_volume), BigUtil.valueOf(total_price));
        tv_total_volume.setText(text);
    }

    @Override
    public void onKeyboardValueInput(String index) {
        fc_jucai_input_option.input(index);
    }

    @Override
    public void onKeyboardBackClick() {
        fc_jucai_input_option.clickBack();
    }

    @Override
    public void onKeyboardNextClick() {
        fc_jucai_input_option.next();
    }

    @Override
    public void onKeyboardAddClick() {
        // The move back to the first field happens before any check, so the cursor returns there
        // whether or not the row is accepted.
        fc_jucai_input_option.goToFirst();
        // Thickness, width, length, pieces and bundles are each required. An empty field shows a
        // prompt, and a value that does not parse shows a conversion error; either case stops
        // without adding a row.
        String hou_ = fc_jucai_input_option.getHou();
        double hou = 0.0d;
        if (!TextUtils.isEmpty(hou_)) {
            try {
                hou = Double.parseDouble(hou_);
            } catch (Exception e) {
                toastShort("厚度数字转换异常");
                return;
            }
        } else {
            toastShort("请输入厚度");
            return;
        }

        String kuan_ = fc_jucai_input_option.getKuan();
        double kuan = 0.0d;
        if (!TextUtils.isEmpty(kuan_)) {
            try {
                kuan = Double.parseDouble(kuan_);
            } catch (Exception e) {
                toastShort("宽度数字转换异常");
                return;
            }
        } else {
            toastShort("请输入宽度");
            return;
        }

        String chang_ = fc_jucai_input_option.getChang();
        double chang = 0.0d;
        if (!TextUtils.isEmpty(chang_)) {
            try {
                chang = Double.parseDouble(chang_);
            } catch (Exception e) {
                toastShort("长度数字转换异常");
                return;
            }
        } else {
            toastShort("请输入长度");
            return;
        }

        String shu_ = fc_jucai_input_option.getCount();
        int shu = 0;
        if (!TextUtils.isEmpty(shu_)) {
            try {
                // Pieces and bundles use Integer.parseInt, so a decimal such as 2.5 is rejected
                // with the conversion message.
                shu = Integer.parseInt(shu_);
            } catch (Exception e) {
                toastShort("数量数字转换异常");
                return;
            }
        } else {
            toastShort("请输入数量");
            return;
        }

        String jian_count_ = fc_jucai_input_option.getJianCount();
        int jian_count = 0;
        if (!TextUtils.isEmpty(jian_count_)) {
            try {
                jian_count = Integer.parseInt(jian_count_);
            } catch (Exception e) {
                toastShort("件数数字转换异常");
                return;
            }
        } else {
            toastShort("请输入件数");
            return;
        }

        // Unit price is optional: an empty field leaves it at 0, but text that fails to parse
        // still stops the add.
        String unit_price_ = fc_jucai_input_option.getUnitPrice();
        double unit_price = 0.0d;
        if (!TextUtils.isEmpty(unit_price_)) {
            try {
                unit_price = Double.parseDouble(unit_price_);
            } catch (Exception e) {
                toastShort("单价数字转换异常");
                return;
            }
        }

        // 两个尺寸中较大的作为宽、较小的作为厚，与个人版一致
        double kuan_new = 0.0d;
        double hou_new = 0.0d;
        // Example: width 10 and thickness 3 give kuan_new 3 and hou_new 10, and width 3 with
        // thickness 10 gives the same pair, so the entry order does not change the stored row.
        if (kuan < hou) {
            kuan_new = kuan;
            hou_new = hou;
        } else {
            kuan_new = hou;
            hou_new = kuan;
        }

        JucaiData2 data = new JucaiData2(hou_new, kuan_new, chang, shu, jian_count, unit_price);
        // After the add, the list, scroll position, totals and cache are updated in the same order
        // as after a delete.
        datas.add(data);
        adapter.notifyDataSetChanged();
        smoothScrollToBottom();
        refreshBottomData();
        saveDataCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the keyboard and the input option view shut down together with the screen.
        fc_key_board.onDestroy();
        fc_jucai_input_option.onDestroy();
    }

    @OnClick(R.id.ll_save)
    void save() {
        if (datas.size() > 0) {
            // 按长度分组，同一长度下相同规格合并数量
            Map<JucaiDetailKeyData2, List<JucaiDetailData2>> data_map = new HashMap<>();
            for (int i = 0; i < datas.size(); i++) {
                JucaiData2 data = datas.get(i);
                // Rows are grouped by length; two rows share a group only when
                // JucaiDetailKeyData2's equals and hashCode match for their lengths.
                JucaiDetailKeyData2 key_data = new JucaiDetailKeyData2(data.getChang());
                List<JucaiDetailData2> list = data_map.get(key_data);
                if (list == null) {
                    list = new ArrayList<>();
                    data_map.put(key_data, list);
                }

                JucaiDetailData2 detail_data = new JucaiDetailData2(data);
                boolean contains = false;
                JucaiDetailData2 data1 = null;
                for (int j = 0; j < list.size(); j++) {
                    data1 = list.get(j);
                    if (data1.equals(detail_data)) {
                        contains = true;
                        break;
                    }
                }
                // A row that equals an existing entry of its group, by JucaiDetailData2.equals,
                // adds its total_count to that entry. Only total_count is summed, and the entry's
                // other fields keep the first row's values. For example, rows of 5 and 7 pieces
                // with equal specs become one entry of 12.
                if (contains) {
                    data1.setTotal_count(data1.getTotal_count() + detail_data.getTotal_count());
                } else {
                    list.add(detail_data);
                }
            }

            // The map is passed through a static field set before startActivity, so the detail
            // screen reads it when it starts; no copy is made.
            TeamJuCaiDetailActivity.datas = data_map;
            startActivity(new Intent(TeamJucaiCalculatorActivity.this, TeamJuCaiDetailActivity.class));

        } else {
            // An empty list shows a message and opens nothing.
            toastShort("数量为0不能生成收料单");
        }
    }
}
