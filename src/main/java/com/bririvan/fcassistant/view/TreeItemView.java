/*
 * Renders one tree species and length group as a header plus one row per diameter grade, and
 * totals count, volume and price across those rows. setData resets the accumulators and sorts the
 * grades by diameter. For each grade it looks up a unit price in the Price table by tree name,
 * length and diameter, fills in the grade's unit and total price, and adds a row. The header
 * labels and the getters then expose the totals from the most recent setData call. A SystemConfig
 * setting switches price display and totals between truncation to whole numbers and CaiJiUtil
 * rounding.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bean.Grade;
import com.bririvan.fcassistant.bean.TreeInfo;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TreeItemView extends LinearLayout {
    private final Context mContext;
    private TextView tv_name;
    private TextView tv_heji;
    private TextView tv_total_volume;
    private TextView tv_total_count;
    private TextView tv_pingjunjin;
    private LinearLayout ll_content;
    /**
     * Set during setData when any grade ends up with no unit price, either from the Price table or
     * from the grade itself; read through hasEmptyPrice().
     */
    private boolean hasEmptyPrice;
    /**
     * Running sums rebuilt by setData; total_price and total_volume stay null until setData first
     * runs, so their getters return null before that.
     */
    private BigDecimal total_price;
    private BigDecimal total_volume;
    private List<ExcelOutItemBeanItem> datas = new ArrayList<>();
    private OnPriceResetListner onPriceResetListner;
    private String shou_liao_dan_id;
    private int total_count;

    public TreeItemView(Context context) {
        this(context, null);
    }

    public TreeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflates the header layout with this view as root, so its widgets become children of
        // this LinearLayout.
        View view = View.inflate(context, R.layout.item_make_shpouliaodan, this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_heji = (TextView) view.findViewById(R.id.tv_heji);
        tv_total_volume = (TextView) view.findViewById(R.id.tv_total_volume);
        tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        tv_pingjunjin = (TextView) view.findViewById(R.id.tv_pingjunjin);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

    }

    /**
     * 价格发生变化时的接口回调
     */
    public interface OnPriceResetListner {
        void onPriceReset();
    }

    public void setData(TreeInfo treeInfo) {
        // Everything is reset first, so calling setData again replaces the rows and totals rather
        // than adding to them. A null treeInfo leaves an empty row list and zero totals, while the
        // header texts keep their old values.
        ll_content.removeAllViews();
        hasEmptyPrice = false;
        total_price = BigUtil.getBigDecimal(0.0);
        total_volume = BigUtil.getBigDecimal(0.0);
        total_count = 0;
        datas.clear();
        if (treeInfo == null) return;
        tv_name.setText(treeInfo.tree_name + treeInfo.length_str + "m");
        List<Grade> grades = treeInfo.grade;
        // Sorts the caller's grade list in place by ascending diameter, e.g. diameters 14, 10, 12
        // become rows 10, 12, 14.
        Collections.sort(grades, new GradeComparator());
        for (int i = 0; i < grades.size(); i++) {
            Grade grade = grades.get(i);
            // Only the first matching Price row is used; when none exists or its price is null,
            // grade.unit_price keeps whatever value the grade already had.
            List<Price> list = App.getDaoSession().getPriceDao().queryBuilder()
                    .where(PriceDao.Properties.Tree_name.eq(treeInfo.tree_name),
                            PriceDao.Properties.Length.eq(treeInfo.length),
                            PriceDao.Properties.Diameter.eq(grade.diameter))
                    .list();
            Price price = null;
            if (list != null && list.size() != 0) {
                price = list.get(0);
            }
            if (price != null && price.getPrice() != null) {
                grade.unit_price = BigUtil.getBigDecimal(price.getPrice().doubleValue());
            }
            View v = View.inflate(mContext, R.layout.item_make_shpouliaodan_item, null);
            // Even indices get white and odd ones light grey, so rows alternate starting with
            // white.
            if (i % 2 == 0) {
                v.setBackgroundColor(0xFFFFFFFF);
            } else {
                v.setBackgroundColor(0xFFE8E8E8);
            }
            TextView tv_diameter = (TextView) v.findViewById(R.id.tv_diameter);
            TextView tv_count = (TextView) v.findViewById(R.id.tv_count);
            TextView tv_volume = (TextView) v.findViewById(R.id.tv_volume);
            TextView tv_unit_price = (TextView) v.findViewById(R.id.tv_unit_price);
            TextView tv_total_price = (TextView) v.findViewById(R.id.tv_total_price);
            tv_diameter.setText(grade.diameter + "");
            tv_count.setText(grade.count + "");
            tv_volume.setText(BigUtil.valueOf(CaiJiUtil.sisheWuRu(grade.total_volume)));
            if (grade.unit_price != null) {
                tv_unit_price.setText(BigUtil.valueOf(grade.unit_price));
                // Grade total is unit price times grade volume, e.g. 800 × 0.35 = 280; in truncate
                // mode the int cast drops the fraction, so 281.75 becomes 281.
                grade.total_price = BigUtil.mul(grade.unit_price, grade.total_volume);
                if ("舍去小数".equals(SystemConfig.getXJJD())) {
                    grade.total_price = BigUtil.getBigDecimal((int) grade.total_price.doubleValue());//舍去小数部分
                }
            } else {
                hasEmptyPrice = true;
            }
            // Adds to the running total whenever the grade carries a total price, including one it
            // already had when no unit price was found.
            if (grade.total_price != null) {
                total_price = BigUtil.add(total_price, grade.total_price);
                if ("舍去小数".equals(SystemConfig.getXJJD())) {
                    tv_total_price.setText(String.valueOf((int) grade.total_price.doubleValue()));//舍去小数部分
                } else {
                    tv_total_price.setText(BigUtil.valueOf(CaiJiUtil.sisheWuRu(grade.total_price)));
                }
            }
            if (grade.total_volume != null) {
                total_volume = BigUtil.add(total_volume, grade.total_volume);
            }
            // Counts are summed for every grade, priced or not.
            total_count += grade.count;
            setOnPriceClick(tv_unit_price, treeInfo, grade);
            ll_content.addView(v);
        }
        tv_total_count.setText("数量：" + total_count);
        tv_total_volume.setText("材积：" + BigUtil.valueOf(CaiJiUtil.sisheWuRu(total_volume)) + "m³");
        if ("舍去小数".equals(SystemConfig.getXJJD())) {
            // In truncate mode the summed total is cut to a whole number and written back, so
            // getTtemTotalPrice returns the truncated value too.
            double num_total_price = (int) total_price.doubleValue();
            total_price = BigUtil.getBigDecimal(num_total_price); //舍去小数部分
            tv_heji.setText("合计：" + BigUtil.valueOf(num_total_price) + "元");
        } else {
            tv_heji.setText("合计：" + BigUtil.valueOf(CaiJiUtil.sisheWuRu(total_price)) + "元");
        }
        // Average diameter text comes from CaiJiUtil.pingJunJinStr, using the group length
        // together with the summed count and volume.
        String pingJunJin = CaiJiUtil.pingJunJinStr(treeInfo.length, total_count, total_volume);
        tv_pingjunjin.setText("平均径：" + pingJunJin + "cm");
    }

    private void setOnPriceClick(final TextView tv_unit_price, final TreeInfo treeInfo, final Grade grade) {
    }


    public void toastShort(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void setOnPriceResetListner(OnPriceResetListner onPriceResetListner) {
        this.onPriceResetListner = onPriceResetListner;
    }

    public BigDecimal getTtemTotalPrice() {
        return total_price;
    }

    public BigDecimal getTtemTotalVolume() {
        return total_volume;
    }

    public int getTtemTotalCount() {
        return total_count;
    }

    public boolean hasEmptyPrice() {
        return hasEmptyPrice;
    }

    public void setShouliaoid(String shou_liao_dan_id) {
        this.shou_liao_dan_id = shou_liao_dan_id;
    }

    /**
     * Orders grades by ascending diameter; equal diameters compare as 0, so their relative order
     * is kept by the stable Collections.sort.
     */
    public class GradeComparator implements Comparator<Grade> {
        @Override
        public int compare(Grade o1, Grade o2) {
            if (o1.diameter < o2.diameter) {
                return -1;
            } else if (o1.diameter > o2.diameter) {
                return 1;
            }
            return 0;
        }
    }

    public List<ExcelOutItemBeanItem> getDatas() {
        return datas;
    }
}
