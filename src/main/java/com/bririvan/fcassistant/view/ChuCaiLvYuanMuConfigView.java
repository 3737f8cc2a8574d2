/*
 * A custom LinearLayout that collects raw-material volume entries and return volume entries,
 * totals each list, and shows the yield: the sawn volume divided by raw minus return. Each entry
 * comes from one of three sources picked in a list dialog: calculator history or assistant
 * history, both opened through startActivityForResult on the hosting Activity, or a typed number.
 * The host must forward its onActivityResult calls to this view so that picked histories arrive
 * here. It must also call setJucaiTotal_volume to supply the sawn volume. Each add or delete
 * rebuilds the item rows, recomputes the totals and the yield, then notifies the optional
 * DataChangeListener.
 */
package com.bririvan.fcassistant.view;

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
import com.bririvan.fcassistant.activitys.assistant.MakeShouliaoDanActivity;
import com.bririvan.fcassistant.activitys.assistant.SelectAssistantHistoryActivity;
import com.bririvan.fcassistant.activitys.calculator.HistoryDetailActivity;
import com.bririvan.fcassistant.activitys.calculator.SelectCalculatorHistoryActivity;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implementing OnClickListener lets one onClick handle all five icons registered in the
 * constructor, told apart by view id.
 */
public class ChuCaiLvYuanMuConfigView extends LinearLayout implements View.OnClickListener {
    private final Context mContext;
    private LinearLayout ll_yuanliao_content;
    private LinearLayout ll_tuiliao_content;
    private TextView tv_yuanliao_total_volume, tv_tuiliao_total_volume, tv_chu_cai_lv;
    /**
     * The add, delete and refresh code all read these two fields, so a list passed to setRaw_list
     * or setReturn_list is the one used from the next refresh on.
     */
    private List<YuanmuInfo> raw_list    = new ArrayList<>();
    private List<YuanmuInfo> return_list = new ArrayList<>();
    /**
     * Both totals are rebuilt from zero by the refresh methods, so they stay 0 until the first
     * entry is added.
     */
    private double total_raw_volume, total_return_volume;
    /**
     * The sawn volume, which is the numerator of the yield; it stays 0, giving a 0% yield, until
     * setJucaiTotal_volume is called.
     */
    private double jucai_total_volume;
    /**
     * The order matters: onItemClick maps position 0 to calculator history, 1 to assistant history
     * and any other position to manual input.
     */
    private static final String[] selectArray ={"从材积计算器历史记录中选取","从检尺助手历史记录中选取","手动输入材积"};
    private final List<String> selectList;

    /**
     * Each request code tells onActivityResult which list receives the result and which source
     * type to tag it with, so these values must stay distinct from other request codes the host
     * Activity uses.
     */
    private static final int SELECT_RAW_MATERIAL_TYPE_CALCULATOR   = 111;
    private static final int SELECT_RAW_MATERIAL_TYPE_ASSISTANT    = 112;
    private static final int SELECT_RETURN_WOOD_TYPE_CALCULATOR    = 113;
    private static final int SELECT_RETURN_WOOD_TYPE_ASSISTANT     = 114;

    /**
     * The one dialog reference is replaced on each add tap; the item callback reads it back to
     * dismiss the dialog.
     */
    private Dialog listSelectDialog;

    public ChuCaiLvYuanMuConfigView(Context context) {
        this(context, null);
    }

    public ChuCaiLvYuanMuConfigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Inflating with this as the parent attaches the layout to this view, so the lookups below
     * find children of this view.
     */
    public ChuCaiLvYuanMuConfigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        selectList = Arrays.asList(selectArray);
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
        if (v.getId() == R.id.iv_title_hint) {
            String url = mContext.getResources().getString(R.string.chucailv_url);
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", url);
            ((Activity) mContext).startActivity(intent);
        } else if (v.getId() == R.id.iv_yuanliao_hint) {
            showHintDialog("什么是原料？", "加工此锯材的原木称为原料，锯材材积除以原料材积等于出材率");
        } else if (v.getId() == R.id.iv_tuiliao_hint) {
            showHintDialog("什么是退料？", "剩余的原料称为退料，在计算出材率时原料部分需要减去退料");
        } else if (v.getId() == R.id.iv_yuanliao_add) {
            // The cast requires the context to be an Activity.
            listSelectDialog = DialogUtil.createListSelectDialog((Activity) mContext,  selectList, new DialogUtil.ListSelectDialogCallBack() {
                @Override
                public void onItemClick(Dialog dialog, int position) {
                    if (position == 0) {
                        startActivityForResult(new Intent(mContext, SelectCalculatorHistoryActivity.class), SELECT_RAW_MATERIAL_TYPE_CALCULATOR);
                    }else if(position==1){
                        startActivityForResult(new Intent(mContext, SelectAssistantHistoryActivity.class), SELECT_RAW_MATERIAL_TYPE_ASSISTANT);
                    }else {
                        // A typed value gets an empty history id and TYPE_INPUT, so tapping its
                        // row later opens nothing.
                        DialogUtil.showInputNumberDecimalDialog(mContext, "请输入原料材积", "请输入原料材积", "", new DialogUtil.InputNumberDecimalDialogCallBack() {
                            @Override
                            public void onInputed(double newVolume) {
                                raw_list.add(new YuanmuInfo("", "输入材积", newVolume,TYPE_INPUT));
                                refreshRaws();
                            }
                        });
                    }
                    // Runs after every choice, so the picker closes once an activity has been
                    // launched or the input dialog shown.
                    if (listSelectDialog.isShowing()) {
                        listSelectDialog.dismiss();
                    }
                }
            });
            listSelectDialog.show();
        }else if (v.getId() == R.id.iv_tuiliao_add) {
            listSelectDialog = DialogUtil.createListSelectDialog((Activity) mContext, selectList, new DialogUtil.ListSelectDialogCallBack() {
                @Override
                public void onItemClick(Dialog dialog, int position) {
                    if (position == 0) {
                        startActivityForResult(new Intent(mContext, SelectCalculatorHistoryActivity.class), SELECT_RETURN_WOOD_TYPE_CALCULATOR);
                    }else if(position==1){
                        startActivityForResult(new Intent(mContext, SelectAssistantHistoryActivity.class), SELECT_RETURN_WOOD_TYPE_ASSISTANT);
                    }else {
                        DialogUtil.showInputNumberDecimalDialog(mContext, "请输入原料材积", "请输入原料材积", "", new DialogUtil.InputNumberDecimalDialogCallBack() {
                            @Override
                            public void onInputed(double newVolume) {
                                // Typed values from this branch go to the return list rather than
                                // the raw list.
                                return_list.add(new YuanmuInfo("", "输入材积", newVolume,TYPE_INPUT));
                                refreshReturns();
                            }
                        });
                    }
                    if (listSelectDialog.isShowing()) {
                        listSelectDialog.dismiss();
                    }
                }
            });
            listSelectDialog.show();
        }

    }

    private void showHintDialog(String title, String message) {
        // The close button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(mContext).setTitle(title).setMessage(message).setNegativeButton("关闭", null).show();
    }
    /**
     * Returns null when the context is not an Activity; the two start helpers then do nothing.
     */
    private Activity getActivity(){
        if (mContext != null && (mContext instanceof Activity)) {
            return (Activity) mContext;
        }
        return null;
    }
    /**
     * The result goes to the host Activity's onActivityResult, not to this view, which is why the
     * host must forward it.
     */
    public void startActivityForResult(Intent intent,int requestCode){
        if(getActivity()!=null) {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }
    private void startActivity(Intent intent){
        if(getActivity()!=null){
            getActivity().startActivity(intent);
        }
    }

    /**
     * Only RESULT_OK with non-null data adds an entry, so a cancelled pick changes nothing. The
     * picker is read for history_id, name and total_volume extras, and a missing total_volume
     * counts as 0. The four branches differ only in the target list and the type tag.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_RAW_MATERIAL_TYPE_CALCULATOR) {
                if (data != null) {
                    String history_id = data.getStringExtra("history_id");
                    String name = data.getStringExtra("name");
                    double total_volume = data.getDoubleExtra("total_volume", 0);
                    raw_list.add(new YuanmuInfo(history_id, name, total_volume, TYPE_CALCULATOR));
                    refreshRaws();
                }
            } else if (requestCode == SELECT_RAW_MATERIAL_TYPE_ASSISTANT) {
                if (data != null) {
                    String history_id = data.getStringExtra("history_id");
                    String name = data.getStringExtra("name");
                    double total_volume = data.getDoubleExtra("total_volume", 0);
                    raw_list.add(new YuanmuInfo(history_id, name, total_volume, TYPE_ASSISTANT));
                    refreshRaws();
                }
            } else if (requestCode == SELECT_RETURN_WOOD_TYPE_CALCULATOR) {
                if (data != null) {
                    String history_id = data.getStringExtra("history_id");
                    String name = data.getStringExtra("name");
                    double total_volume = data.getDoubleExtra("total_volume", 0);
                    return_list.add(new YuanmuInfo(history_id, name, total_volume, TYPE_CALCULATOR));
                    refreshReturns();
                }
            } else if (requestCode == SELECT_RETURN_WOOD_TYPE_ASSISTANT) {
                if (data != null) {
                    String history_id = data.getStringExtra("history_id");
                    String name = data.getStringExtra("name");
                    double total_volume = data.getDoubleExtra("total_volume", 0);
                    return_list.add(new YuanmuInfo(history_id, name, total_volume, TYPE_ASSISTANT));
                    refreshReturns();
                }
            }
        }
    }

    /**
     * Rebuilds every return row from scratch and sums the volumes through BigUtil.add, turning the
     * sum back into a double after each step. For example, entries of 1.2 and 0.35 give a
     * total_return_volume of 1.55.
     */
    private void refreshReturns() {
        total_return_volume = 0;
        ll_tuiliao_content.removeAllViews();
        for (YuanmuInfo info : return_list) {
            addItem(ll_tuiliao_content, info, return_list);
            total_return_volume = BigUtil.add(total_return_volume, info.getTotal_volume()).doubleValue();
        }
        tv_tuiliao_total_volume.setText(BigUtil.valueOf(total_return_volume) + "m³");
        // The yield depends on both totals, so it is recomputed before the listener fires; the
        // listener's getters then see the new values.
        refreshChuCaiLv();
        if(dataChangeListener!=null){
            dataChangeListener.onConfigChange();
        }
    }

    /**
     * Mirrors refreshReturns for the raw list, updating total_raw_volume and its label.
     */
    private void refreshRaws() {
        total_raw_volume = 0;
        ll_yuanliao_content.removeAllViews();
        for (YuanmuInfo info : raw_list) {
            addItem(ll_yuanliao_content, info, raw_list);
            total_raw_volume = BigUtil.add(total_raw_volume, info.getTotal_volume()).doubleValue();
        }

        tv_yuanliao_total_volume.setText(BigUtil.valueOf(total_raw_volume) + "m³");
        refreshChuCaiLv();
        if(dataChangeListener!=null){
            dataChangeListener.onConfigChange();
        }
    }

    /**
     * Type tags decide where a row tap leads: TYPE_ASSISTANT opens the receipt screen, and the
     * other types open history detail only when the history id is non-empty.
     */
    public static final int TYPE_CALCULATOR = 1;
    public static final int TYPE_ASSISTANT  = 2;
    public static final int TYPE_INPUT = 3;
    /**
     * Each row's listeners capture its info, its list and its container, so the same code serves
     * both lists.
     */
    private void addItem(LinearLayout ll_content, YuanmuInfo info, List<YuanmuInfo> list) {
        View view = View.inflate(mContext, R.layout.view_chucailv_yuanmu_config_item, null);
        ll_content.addView(view);
        TextView tv_total_volume = view.findViewById(R.id.tv_total_volume);
        TextView tv_name = view.findViewById(R.id.tv_name);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        tv_total_volume.setText(BigUtil.valueOf(info.getTotal_volume()) + "m³");
        tv_name.setText(info.getName());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assistant entries pass their history id under a different extra key,
                // shou_liao_dan_id.
                if(info.type == TYPE_ASSISTANT){
                    Intent intent = new Intent(mContext, MakeShouliaoDanActivity.class);
                    intent.putExtra("shou_liao_dan_id", info.getHistory_id());
                    startActivity(intent);
                }else if(!TextUtils.isEmpty(info.getHistory_id())){
                    Intent intent = new Intent(mContext, HistoryDetailActivity.class);
                    intent.putExtra("history_id", info.getHistory_id());
                    startActivity(intent);
                }
            }
        });
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // YuanmuInfo does not override equals, so remove matches this exact instance even
                // when two entries hold the same values.
                list.remove(info);
                ll_content.removeView(view);
                // Both refreshes run whichever list held the entry, so both totals are rebuilt and
                // the listener fires twice on each delete.
                refreshRaws();
                refreshReturns();
            }
        });
    }

    /**
     * Recomputes the yield at once, but unlike the list refreshes it does not notify the
     * DataChangeListener.
     */
    public void setJucaiTotal_volume(double jucaiTotal_volume) {
        this.jucai_total_volume = jucaiTotal_volume;
        refreshChuCaiLv();
    }

    /**
     * Cached results for the getters, written only by refreshChuCaiLv.
     */
    private double yuanliao_volume, chucailv, chucailv100;

    /**
     * The yield is the sawn volume divided by (raw minus return) to 5 decimal places, then
     * multiplied by 100. For example, sawn 6, raw 10 and return 2 give a yuanliao_volume of 8, a
     * chucailv of 0.75 and a chucailv100 of 75, shown as 75%. Sawn 1 over raw 3 gives 0.33333,
     * shown as 33.333%.
     */
    private void refreshChuCaiLv() {
        yuanliao_volume = 0;
        chucailv = 0;
        chucailv100 = 0;
        double yuanliao_m = BigUtil.sub(total_raw_volume, total_return_volume).doubleValue();
        yuanliao_volume = yuanliao_m;
        // A zero denominator, from no entries or from a return equal to the raw total, skips the
        // division and shows 0%.
        if (yuanliao_m == 0) {
            String text = String.format("原料：%sm³  出材率：%s", BigUtil.valueOf(yuanliao_m), "0%");
            tv_chu_cai_lv.setText(text);
        } else {
            chucailv = BigUtil.div(jucai_total_volume, yuanliao_m, 5).doubleValue();
            chucailv100 = BigUtil.mul(chucailv, 100.00).doubleValue();
            String text = String.format("原料：%sm³  出材率：%s", BigUtil.valueOf(yuanliao_volume), BigUtil.valueOf(chucailv100) + "%");
            tv_chu_cai_lv.setText(text);
        }
    }

    /**
     * Each getter returns the value from the last refreshChuCaiLv call, or 0 before any call.
     */
    public double getYuanLiao_volume() {
        return yuanliao_volume;
    }

    public double getChucailv() {
        return chucailv;
    }

    public double getChucailv100() {
        return chucailv100;
    }
    /**
     * Optional; when it is null, changes are only shown on screen.
     */
    private DataChangeListener dataChangeListener;
    public void setDataChangeListener(DataChangeListener l) {
        this.dataChangeListener = l;
    }

    /**
     * Called after any list change, once the totals and the yield have been recomputed.
     */
    public interface DataChangeListener {
        void onConfigChange();
    }
    /**
     * Being a non-static inner class, each entry is bound to an instance of this view; code
     * outside must create entries through one. history_id is empty for typed entries, and type
     * holds one of the TYPE_ constants.
     */
    public class YuanmuInfo {
        private String history_id, name;
        private double total_volume;
        private int type;

        public YuanmuInfo(String history_id, String name, double total_volume,int type) {
            this.history_id = history_id;
            this.name = name;
            this.total_volume = total_volume;
            this.type=type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getHistory_id() {
            return history_id;
        }

        public void setHistory_id(String history_id) {
            this.history_id = history_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getTotal_volume() {
            return total_volume;
        }

        public void setTotal_volume(double total_volume) {
            this.total_volume = total_volume;
        }
    }

    /**
     * Returns the live list itself, so changes made through it do not update the rows or totals
     * until this view next refreshes.
     */
    public List<YuanmuInfo> getRaw_list() {
        return raw_list;
    }

    /**
     * Only swaps the field; the rows, totals and yield stay as they are until the next add or
     * delete.
     */
    public void setRaw_list(List<YuanmuInfo> raw_list) {
        this.raw_list = raw_list;
    }

    public List<YuanmuInfo> getReturn_list() {
        return return_list;
    }

    public void setReturn_list(List<YuanmuInfo> return_list) {
        this.return_list = return_list;
    }
}
