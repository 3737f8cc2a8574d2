/*
 * Shows the ratio of a given lumber volume to the net volume of source material recorded for a
 * history id; the hint texts call this ratio the yield rate. setHistoryInfo resets all state, then
 * queries JucaiYuanliao records for that id through the greenDAO session, with type 0 as source
 * and type 1 as returned material. It lists each record as a clickable row and divides the given
 * volume by source minus returned volume. The view hides itself unless the given volume is
 * positive and at least one type-0 record exists. The getters expose the values from the last
 * call.
 */
package com.bririvan.fcassistant.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.activitys.assistant.MakeShouliaoDanActivity;
import com.bririvan.fcassistant.activitys.calculator.HistoryDetailActivity;
import com.bririvan.fcassistant.greendao.bean.JucaiYuanliao;
import com.bririvan.fcassistant.greendao.gen.JucaiYuanliaoDao;
import com.bririvan.fcassistant.util.BigUtil;

import java.util.List;

public class ChuCaiLvView extends LinearLayout implements View.OnClickListener {

    private final Context mContext;

    private TextView tv_yuanliao_total_volume;
    private TextView tv_tuiliao_total_volume;
    private TextView tv_chu_cai_lv;

    private LinearLayout ll_yuanliao_content;
    private LinearLayout ll_tuiliao_content;

    /**
     * Sums of the type-0 and type-1 record volumes from the last setHistoryInfo call.
     */
    private double total_raw_volume;
    private double total_return_volume;
    private double jucai_total_volume;

    private double yuanliao_volume;

    /**
     * chucailv is the ratio at scale 5; chucailv100 is the same ratio times 100, used for the
     * percent text.
     */
    private double chucailv;
    private double chucailv100;

    public ChuCaiLvView(Context context) {
        this(context, null);
    }

    public ChuCaiLvView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so layout inflation and hint listeners are set up
     * the same way whether the view is created in code or from XML.
     */
    public ChuCaiLvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;

        View v = View.inflate(context, R.layout.view_chucailv_show, this);

        ll_yuanliao_content = v.findViewById(R.id.ll_yuanliao_content);
        ll_tuiliao_content = v.findViewById(R.id.ll_tuiliao_content);
        tv_yuanliao_total_volume = v.findViewById(R.id.tv_yuanliao_total_volume);
        tv_tuiliao_total_volume = v.findViewById(R.id.tv_tuiliao_total_volume);
        tv_chu_cai_lv = v.findViewById(R.id.tv_chu_cai_lv);
        v.findViewById(R.id.iv_title_hint).setOnClickListener(this);
        v.findViewById(R.id.iv_yuanliao_hint).setOnClickListener(this);
        v.findViewById(R.id.iv_tuiliao_hint).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // This branch casts mContext straight to Activity, so it needs an Activity context; the
        // row clicks instead go through the startActivity helper, which checks first.
        if (v.getId() == R.id.iv_title_hint) {
            String url = mContext.getResources().getString(R.string.chucailv_url);
            Intent chucailv_intent = new Intent(mContext, WebViewActivity.class);
            chucailv_intent.putExtra("url", url);
            ((Activity) mContext).startActivity(chucailv_intent);
        } else if (v.getId() == R.id.iv_yuanliao_hint) {
            showHintDialog("什么是原料？", "加工此锯材的原木称为原料，锯材材积除以原料材积等于出材率");
        } else if (v.getId() == R.id.iv_tuiliao_hint) {
            showHintDialog("什么是退料？", "剩余的原料称为退料，在计算出材率时原料部分需要减去退料");

        }
    }

    /**
     * Each call starts from zeroed totals, a hidden view and default texts, so any early return
     * leaves the view hidden or showing 0%.
     */
    public void setHistoryInfo(String history_id, double jucai_total_volume) {
        ll_yuanliao_content.removeAllViews();
        ll_tuiliao_content.removeAllViews();

        total_raw_volume = 0;
        total_return_volume = 0;

        this.jucai_total_volume = jucai_total_volume;
        yuanliao_volume = 0;
        chucailv = 0;
        chucailv100 = 0;

        tv_chu_cai_lv.setText("原料：0m³  出材率：0%");

        tv_yuanliao_total_volume.setText("0m³");
        tv_tuiliao_total_volume.setText("0m³");

        this.setVisibility(GONE);
        // A non-positive lumber volume skips both queries, leaving the view hidden and every
        // getter at zero.
        if (this.jucai_total_volume <= 0) {
            return;
        }
        List<JucaiYuanliao> yuanliaoList = App.getDaoSession().getJucaiYuanliaoDao().queryBuilder()
                .where(JucaiYuanliaoDao.Properties.History_id.eq(history_id),
                        JucaiYuanliaoDao.Properties.Type.eq(0))
                .list();
        // Without type-0 records there is nothing to divide by, so the view stays hidden.
        if (yuanliaoList == null || yuanliaoList.size() == 0) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        for (JucaiYuanliao item : yuanliaoList) {
            // Each item's volume is added through BigUtil.add and converted back to double.
            total_raw_volume = BigUtil.add(total_raw_volume, item.getTotal_volume().doubleValue()).doubleValue();
            addItem(ll_yuanliao_content, item);
        }
        List<JucaiYuanliao> tuiliaoList = App.getDaoSession().getJucaiYuanliaoDao().queryBuilder()
                .where(JucaiYuanliaoDao.Properties.History_id.eq(history_id),
                        JucaiYuanliaoDao.Properties.Type.eq(1))
                .list();
        // Type-1 records are optional; with none, total_return_volume stays 0 and the full type-0
        // volume is used as the divisor.
        if (tuiliaoList != null && tuiliaoList.size() != 0) {
            for (JucaiYuanliao item : tuiliaoList) {
                total_return_volume = BigUtil.add(total_return_volume, item.getTotal_volume().doubleValue()).doubleValue();
                addItem(ll_tuiliao_content, item);
            }
        }
        // A zero net volume returns before dividing, so chucailv stays 0, the 0% text remains, and
        // both total labels keep their 0m³ text even though rows were added.
        yuanliao_volume = BigUtil.sub(total_raw_volume, total_return_volume).doubleValue();
        if (yuanliao_volume == 0) {
            return;
        }
        // Example: lumber 6, a type-0 total of 12 and a type-1 total of 2 give a net of 10, a
        // ratio of 0.6 and a chucailv100 of 60.
        chucailv = BigUtil.div(this.jucai_total_volume, yuanliao_volume,
                5).doubleValue();

        chucailv100 = BigUtil.mul(chucailv, 100.0).doubleValue();
        String chucai_show = String.format("原料：%sm³  出材率：%s", BigUtil.valueOf(yuanliao_volume),
                BigUtil.valueOf(chucailv100) + "%");

        tv_chu_cai_lv.setText(chucai_show);

        tv_yuanliao_total_volume.setText(BigUtil.valueOf(total_raw_volume) + "m³");
        tv_tuiliao_total_volume.setText(BigUtil.valueOf(total_return_volume) + "m³");
    }

    /**
     * 获取原料材积
     */
    public double getYuanLiao_volume() {
        return yuanliao_volume;
    }

    /**
     * 出材率
     */
    public double getChucailv() {
        return chucailv;
    }

    /**
     * 100倍 出材率
     */
    public double getChucailv100() {
        return chucailv100;
    }

    /**
     * 弹出提示对话框
     */
    private void showHintDialog(String title, String content) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton("关闭", null)
                .show();
    }

    /**
     * 获取Activity
     */
    private Activity getActivity() {
        // Returns null for a non-Activity context, so the launch helpers below do nothing instead
        // of failing.
        if (mContext != null && mContext instanceof Activity) {
            return ((Activity) mContext);
        }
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
     * The row shows the record's volume and name; the listener captures info, so each row
     * navigates for its own record.
     */
    private void addItem(LinearLayout parent, JucaiYuanliao info) {
        View v = View.inflate(mContext, R.layout.view_chucailv_yuanmu_show, null);
        parent.addView(v);
        TextView tv_total_volume = v.findViewById(R.id.tv_total_volume);
        TextView tv_name = v.findViewById(R.id.tv_name);
        tv_total_volume.setText(BigUtil.valueOf(info.getTotal_volume().doubleValue()) + "m³");
        tv_name.setText(info.getName());
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Page type 2 opens MakeShouliaoDanActivity with the stored id under
                // "shou_liao_dan_id"; any other type opens HistoryDetailActivity, and only when
                // that id is non-empty.
                if (info.getPage_type() == 2) {
                    //收料单
                    Intent intent = new Intent(mContext, MakeShouliaoDanActivity.class);
                    intent.putExtra("shou_liao_dan_id", info.getCalculator_history_id());
                    startActivity(intent);
                } else {
                    //蓄积
                    if (!TextUtils.isEmpty(info.getCalculator_history_id())) {
                        Intent intent = new Intent(mContext, HistoryDetailActivity.class);
                        intent.putExtra("history_id", info.getCalculator_history_id());
                        startActivity(intent);
                    }
                }
            }
        });
    }

}
