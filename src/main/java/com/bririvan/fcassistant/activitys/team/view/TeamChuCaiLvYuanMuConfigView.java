/*
 * Collects raw log volumes (原料) and returned-material volumes (退料) for a team yield calculation,
 * shows each entry as a row with a total per section, and derives the net raw volume and yield
 * rate against a sawn-timber total set from outside. Entries come either from a picker activity or
 * from a number dialog; picker results reach this view only when the host activity passes them
 * into onActivityResult. Every add or delete rebuilds a section through refreshRaws or
 * refreshReturns, which recompute that section's total, call refreshChuCaiLv and then notify the
 * DataChangeListener. The two lists, the totals and the sawn total are shared state read by
 * refreshChuCaiLv and by the public getters.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.activitys.team.activity.ym.TeamYmHistoryDetailActivity;
import com.bririvan.fcassistant.activitys.team.activity.ym.TeamYmHistoryListActivity;
import com.bririvan.fcassistant.activitys.team.bean.TeamYuanmuInfo;
import com.bririvan.fcassistant.http.entry.team.YmDetailInfo;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 团队计算原木出材率计算view
 */

public class TeamChuCaiLvYuanMuConfigView extends LinearLayout implements View.OnClickListener {

    private final Context mContext;
    /**
     * These values match the type stored in each TeamYuanmuInfo here: 1 for entries picked from
     * the calculator history, 2 for manually typed volumes; the code below passes the literals
     * rather than these constants.
     */
    public static final int TYPE_CALCULATOR = 1;//从材积计算器选取数据
    public static final int TYPE_INPUT = 2;//手动输入木材体积

    private DataChangeListener dataChangeListener;

    /**
     * Entries of the raw section and the return section; each row's delete button removes its
     * entry from whichever list it was built with.
     */
    private List<TeamYuanmuInfo> raw_list = new ArrayList<>();
    private List<TeamYuanmuInfo> return_list = new ArrayList<>();

    private LinearLayout ll_yuanliao_content, ll_tuiliao_content;
    private TextView tv_yuanliao_total_volume, tv_tuiliao_total_volume;
    private TextView tv_chu_cai_lv;
    /**
     * Running totals that are reset to zero and summed again on every refresh of their section.
     */
    private double total_raw_volume;//原料部分总材积
    private double total_return_volume;//退料部分总材积

    /**
     * Sawn-timber volume supplied by setJucaiTotal_volume; it is the numerator of the yield rate.
     */
    private double jucai_total_volume;//锯材总材积

    /**
     * Yield as a fraction, the same yield scaled by 100 for display, and net raw volume (raw minus
     * returns); all three are written only by refreshChuCaiLv.
     */
    private double chucailv;
    private double chucailv100;
    private double yuanliao_volume;

    /**
     * Holds the current choice dialog so the item callback can dismiss it; each add click replaces
     * it with a new dialog.
     */
    private Dialog listSelectDialog;

    /**
     * Request codes that tell onActivityResult whether the picked calculator records go to the raw
     * list or the return list.
     */
    private static final int SELECT_RAW_MATERIAL_TYPE_CALCULATOR = 111;
    private static final int SELECT_RETURN_WOOD_TYPE_CALCULATOR = 113;

    /**
     * Choices in the add dialog: index 0 opens the calculator history picker and any other index
     * opens the manual volume input.
     */
    private static final String[] selectArray = new String[]{"从材积计算器选取",
            "手动输入材积",
    };
    private final List<String> selectList;

    public TeamChuCaiLvYuanMuConfigView(Context context) {
        this(context, null);
    }

    public TeamChuCaiLvYuanMuConfigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamChuCaiLvYuanMuConfigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        selectList = Arrays.asList(selectArray);
        // Inflating with this as root attaches the layout directly to this view, so the returned
        // view is this and the lookups below search its children.
        View view = View.inflate(context, R.layout.view_chucailv_yuanmu_config, this);

        ll_yuanliao_content = view.findViewById(R.id.ll_yuanliao_content);
        ll_tuiliao_content = view.findViewById(R.id.ll_tuiliao_content);
        tv_yuanliao_total_volume = view.findViewById(R.id.tv_yuanliao_total_volume);
        tv_tuiliao_total_volume = view.findViewById(R.id.tv_tuiliao_total_volume);
        tv_chu_cai_lv = view.findViewById(R.id.tv_chu_cai_lv);

        view.findViewById(R.id.iv_title_hint).setOnClickListener(this);
        view.findViewById(R.id.iv_yuanliao_hint).setOnClickListener(this);
        view.findViewById(R.id.iv_tuiliao_hint).setOnClickListener(this);
        view.findViewById(R.id.iv_yuanliao_add).setOnClickListener(this);
        view.findViewById(R.id.iv_tuiliao_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_hint) {//顶部提示
            // The page address comes from a string resource and is handed to the web activity
            // under the "url" extra.
            String url = mContext.getResources().getString(R.string.chucailv_url);
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", url);
            ((Activity) mContext).startActivity(intent);
        } else if (v.getId() == R.id.iv_yuanliao_hint) {//原料提示
            showHintDialog("什么是原料？", "加工此锯材的原木称为原料，锯材材积除以原料材积等于出材率");
        } else if (v.getId() == R.id.iv_tuiliao_hint) {//退料提示
            showHintDialog("什么是退料？", "剩余的原料称为退料，在计算出材率时原料部分需要减去退料");
        } else if (v.getId() == R.id.iv_yuanliao_add) {//添加到原料中
            // Both add buttons show the same choice list; the dialog is dismissed right after a
            // choice, while the picked records or typed number arrive later through
            // onActivityResult or the input callback.
            listSelectDialog = DialogUtil.createListSelectDialog((Activity) mContext, selectList,
                    new DialogUtil.ListSelectDialogCallBack() {
                        @Override
                        public void onItemClick(Dialog dialog, int position) {
                            if (position == 0) {//材积计算器中选取材积信息
                                Intent intent = new Intent(mContext, TeamYmHistoryListActivity.class);
                                // Opens the history list in selection mode; the chosen records are
                                // read back in onActivityResult from the "datas_json" extra.
                                intent.putExtra("is_for_result", true);
                                startActivityForResult_2(intent, SELECT_RAW_MATERIAL_TYPE_CALCULATOR);
                            } else {
                                DialogUtil.showInputNumberDecimalDialog(mContext, "请输入原料材积",
                                        "请输入原料材积",
                                        "", new DialogUtil.InputNumberDecimalDialogCallBack() {
                                            @Override
                                            public void onInputed(double number) {
                                                // Manual entries get type 2 and -1 for both ids, so
                                                // tapping their rows opens no detail page.
                                                raw_list.add(new TeamYuanmuInfo(2, -1, -1,
                                                        "输入材积", number));
                                                refreshRaws();
                                            }
                                        });
                            }
                            if (listSelectDialog.isShowing())
                                listSelectDialog.dismiss();
                        }
                    });
            listSelectDialog.show();
        } else if (v.getId() == R.id.iv_tuiliao_add) {//添加到退料中
            listSelectDialog = DialogUtil.createListSelectDialog((Activity) mContext, selectList,
                    new DialogUtil.ListSelectDialogCallBack() {
                        @Override
                        public void onItemClick(Dialog dialog, int position) {
                            if (position == 0) {//材积计算器中选取材积信息
                                Intent intent = new Intent(mContext, TeamYmHistoryListActivity.class);
                                intent.putExtra("is_for_result", true);
                                startActivityForResult_2(intent, SELECT_RETURN_WOOD_TYPE_CALCULATOR);
                            } else {
                                DialogUtil.showInputNumberDecimalDialog(mContext, "请输入原料材积",
                                        "请输入原料材积",
                                        "", new DialogUtil.InputNumberDecimalDialogCallBack() {
                                            @Override
                                            public void onInputed(double number) {
                                                return_list.add(new TeamYuanmuInfo(2, -1, -1,
                                                        "输入材积", number));
                                                refreshReturns();
                                            }
                                        });
                            }
                            if (listSelectDialog.isShowing())
                                listSelectDialog.dismiss();
                        }
                    });
            listSelectDialog.show();
        }
    }

    /**
     * 显示提示信息弹窗
     */
    private void showHintDialog(String title, String msg) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)//设置对话框标题
                .setMessage(msg)//设置显示的内容
                .setNegativeButton("关闭", null).show();//显示此对话框
    }

    /**
     * Returns null when the context is not an Activity, and in that case the two start helpers
     * below do nothing.
     */
    private Activity getActivity() {
        if (mContext != null && mContext instanceof Activity)
            return (Activity) mContext;
        return null;
    }

    private void startActivityForResult_2(Intent intent, int requestCode) {
        if (getActivity() != null) {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    private void startActivity(Intent intent) {
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }


    /**
     * The host activity must call this with its own results. Unknown request codes, non-OK
     * results, a missing intent, an empty JSON string or a null parse result leave the lists
     * untouched. Otherwise each parsed record becomes a type 1 entry carrying its ids, name and
     * total volume, and the section is refreshed once after the loop.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == SELECT_RAW_MATERIAL_TYPE_CALCULATOR) {
            if (data == null)
                return;
            String datas_json = data.getStringExtra("datas_json");
            if (!TextUtils.isEmpty(datas_json)) {
                List<YmDetailInfo> ymDetailInfos = JsonUtil.toList(datas_json, YmDetailInfo.class);
                if (ymDetailInfos != null) {
                    for (YmDetailInfo ymDetailInfo : ymDetailInfos) {
                        raw_list.add(new TeamYuanmuInfo(1,
                                ymDetailInfo.getTeam_ym_id(),
                                ymDetailInfo.getTeam_id(),
                                ymDetailInfo.getDetail_name(),
                                ymDetailInfo.getTotal_volume()));
                    }
                    refreshRaws();
                }
            }
        } else if (requestCode == SELECT_RETURN_WOOD_TYPE_CALCULATOR) {
            if (data == null)
                return;
            String datas_json = data.getStringExtra("datas_json");
            if (!TextUtils.isEmpty(datas_json)) {
                List<YmDetailInfo> ymDetailInfos = JsonUtil.toList(datas_json, YmDetailInfo.class);
                if (ymDetailInfos != null) {
                    for (YmDetailInfo ymDetailInfo : ymDetailInfos) {
                        return_list.add(new TeamYuanmuInfo(1,
                                ymDetailInfo.getTeam_ym_id(),
                                ymDetailInfo.getTeam_id(),
                                ymDetailInfo.getDetail_name(),
                                ymDetailInfo.getTotal_volume()));
                    }
                    refreshReturns();
                }
            }
        }
    }

    /**
     * Rebuilds the return rows from return_list, sums their volumes through BigUtil and shows the
     * total. It recomputes the rate before notifying the listener, so a listener that reads
     * getChucailv already sees the new value.
     */
    private void refreshReturns() {
        total_return_volume = 0;
        ll_tuiliao_content.removeAllViews();
        for (TeamYuanmuInfo info : return_list) {
            addItem(ll_tuiliao_content, info, return_list);
            total_return_volume = BigUtil.add(total_return_volume, info.getTotal_volume()).doubleValue();
        }
        tv_tuiliao_total_volume.setText(BigUtil.valueOf(total_return_volume) + "m³");
        refreshChuCaiLv();
        if (dataChangeListener != null)
            dataChangeListener.onConfigChange();
    }

    /**
     * Same steps as refreshReturns for the raw section; for example, raw entries of 2.5 and 1.5
     * leave total_raw_volume at 4.0 before the rate is recomputed.
     */
    private void refreshRaws() {
        total_raw_volume = 0;
        ll_yuanliao_content.removeAllViews();
        for (TeamYuanmuInfo info : raw_list) {
            addItem(ll_yuanliao_content, info, raw_list);
            total_raw_volume = BigUtil.add(total_raw_volume,
                    info.getTotal_volume()).doubleValue();
        }
        tv_yuanliao_total_volume.setText(BigUtil.valueOf(total_raw_volume) + "m³");
        refreshChuCaiLv();
        if (dataChangeListener != null)
            dataChangeListener.onConfigChange();
    }

    /**
     * Builds one row for an entry and attaches it to the given container; the list argument is the
     * list the delete button removes the entry from.
     */
    private void addItem(LinearLayout ll_content, TeamYuanmuInfo info, List<TeamYuanmuInfo> list) {
        View view = View.inflate(mContext, R.layout.view_chucailv_yuanmu_config_item, null);
        ll_content.addView(view);
        TextView tvTotalVolume = view.findViewById(R.id.tv_total_volume);
        TextView tvName = view.findViewById(R.id.tv_name);
        ImageView ivDelete = view.findViewById(R.id.iv_delete);

        tvTotalVolume.setText(BigUtil.valueOf(info.getTotal_volume()) + "m³");
        tvName.setText(info.getDetail_name());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only calculator-picked entries link to their history detail, keyed by
                // team_ym_id.
                if (info.getType() == 1) {
                    Intent intent = new Intent(mContext, TeamYmHistoryDetailActivity.class);
                    intent.putExtra("team_ym_id", info.getTeam_ym_id());
                    startActivity(intent);
                }
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the removal both sections are rebuilt, so each delete recomputes the rate
                // and notifies the listener twice, and the container is cleared and refilled after
                // removeView.
                list.remove(info);
                ll_content.removeView(view);
                refreshRaws();
                refreshReturns();
            }
        });
    }


    /**
     * Updates the sawn-timber numerator and redisplays the rate; unlike the section refreshes, it
     * does not notify the DataChangeListener.
     */
    public void setJucaiTotal_volume(double jucaiTotal_volume) {
        this.jucai_total_volume = jucaiTotal_volume;
        refreshChuCaiLv();
    }

    private void refreshChuCaiLv() {
        yuanliao_volume = 0;
        chucailv = 0;
        chucailv100 = 0;
        // Example: raw 5.0, returns 1.0 and sawn 3.0 give a net of 4.0, a chucailv of 0.75 from
        // the division called with 5 as its last argument, and a chucailv100 of 75.0.
        yuanliao_volume = BigUtil.sub(total_raw_volume, total_return_volume).doubleValue();
        // A net of exactly zero, which includes the case with no entries, skips the division,
        // shows 0% and leaves both rate fields at zero; every other value, negative ones included,
        // goes through the division.
        if (yuanliao_volume == 0) {
            String resultStr = String.format("原料：%sm³  出材率：%s",
                    BigUtil.valueOf(yuanliao_volume),
                    "0" + "%");
            tv_chu_cai_lv.setText(resultStr);
            return;
        }

        this.chucailv = BigUtil.div(jucai_total_volume,
                yuanliao_volume, 5).doubleValue();
        this.chucailv100 = BigUtil.mul(chucailv, 100.0).doubleValue();

        String resultStr = String.format("原料：%sm³  出材率：%s",
                BigUtil.valueOf(yuanliao_volume),
                BigUtil.valueOf(chucailv100) + "%");
        tv_chu_cai_lv.setText(resultStr);
    }

    public double getYuanLiao_volume() {
        return yuanliao_volume;
    }

    public double getChucailv() {
        return this.chucailv;
    }

    public double getChucailv100() {
        return chucailv100;
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * Returns the field itself, so edits made through it show up only on the next refresh.
     */
    public List<TeamYuanmuInfo> getRaw_list() {
        return raw_list;
    }

    /**
     * Replaces the list without redrawing the rows, totals or rate; those change on the next
     * refresh of that section.
     */
    public void setRaw_list(List<TeamYuanmuInfo> raw_list) {
        this.raw_list = raw_list;
    }

    public List<TeamYuanmuInfo> getReturn_list() {
        return return_list;
    }

    public void setReturn_list(List<TeamYuanmuInfo> return_list) {
        this.return_list = return_list;
    }

    /**
     * Fired after an add, a delete or a picker result has rebuilt a section and recomputed the
     * rate.
     */
    public interface DataChangeListener {
        void onConfigChange();
    }

}
