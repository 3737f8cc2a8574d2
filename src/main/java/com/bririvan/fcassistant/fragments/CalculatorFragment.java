/*
 * Shows the calculator for one log length as a vertical list of CalculatorItem rows, one per
 * diameter, kept in ascending diameter order with no duplicates. Rows come from a typed diameter
 * or diameter range, checked against the even-diameter setting. Any row change, length change or
 * clear runs refreshCalculateData, which pushes the shared length, tree type and ZhanBiConf into
 * every row, sums volumes and counts into the total fields, then notifies the DataChangeListener.
 * With load-latest on, row counts are written to and read from MultiLengthCalculatorCountCache
 * under keys made of the length and diameter.
 */
package com.bririvan.fcassistant.fragments;

import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.utils.MultiLengthCalculatorCountCache;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.CalculatorItem;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CalculatorFragment extends BaseFragment implements CalculatorItem.OnvalueChageListener {

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Totals as of the last refreshCalculateData run: volume of all rows, count of all rows, and
     * volume of rows inside the ZhanBiConf range; the getters return these stored values without
     * recomputing.
     */
    private BigDecimal mTotal_volume = BigUtil.getBigDecimal(0.0);
    private int mTotal_count;
    private BigDecimal mSelect_volume = BigUtil.getBigDecimal(0.0);
    /**
     * Either may be null; refreshCalculateData then skips the notification and gives rows no tree
     * type or ZhanBiConf.
     */
    private DataChangeListener dataChangeListener;
    private DataProvide provide;
    private BigDecimal length = BigUtil.getBigDecimal(0.0);//原木长度

    /**
     * The length, provider and listener are set straight on the new instance's fields rather than
     * passed as fragment arguments.
     */
    public static CalculatorFragment newInstance(BigDecimal length, DataProvide provide, DataChangeListener dataChangeListener) {
        CalculatorFragment fragment = new CalculatorFragment();
        fragment.new_Instance(length, provide, dataChangeListener);
        return fragment;
    }

    private void new_Instance(BigDecimal length, DataProvide provide, DataChangeListener dataChangeListener) {
        this.length = length;
        this.provide = provide;
        this.dataChangeListener = dataChangeListener;
    }

    public BigDecimal getmTotal_volume() {
        return mTotal_volume;
    }

    public int getmTotal_count() {
        return mTotal_count;
    }

    public BigDecimal getmSelect_volume() {
        return mSelect_volume;
    }

    public BigDecimal getLength() {
        return length;
    }

    /**
     * Changing the length recomputes every row's volume and the totals at once.
     */
    public void setLength(BigDecimal length) {
        this.length = length;
        refreshCalculateData();
    }

    /**
     * Read afresh on each refresh; a null ZhanBiConf counts every row as selected.
     */
    public interface DataProvide {
        TreeType getTreeType();

        ZhanBiConf getBaiFenBi();
    }

    // 通知更新 小计 接口
    public interface DataChangeListener {
        void onFragmentDataChange();
    }

    @Override
    protected void initData() {
        super.initData();
        // The default range is turned into strings so it passes through the same checks as typed
        // input, then the first totals are computed.
        addItem("" + SystemConfig.getDefCalculatorStart(), "" + SystemConfig.getDefCalculatorEnd());
        refreshCalculateData();
    }

    public void clear() {
        // Clears every cached count, not only this length's, then blanks each row's input; the
        // rows themselves stay.
        MultiLengthCalculatorCountCache.clearAll();//清除所有缓存
        if (ll_content != null) {
            int childCount = ll_content.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Every child of ll_content is assumed to be a CalculatorItem.
                CalculatorItem childAt = (CalculatorItem) ll_content.getChildAt(i);
                childAt.clearInput();
            }
        }
        refreshCalculateData();
    }

    /**
     * One filled field adds a single diameter; two filled fields add every diameter from start to
     * end; two empty fields add nothing. Filled fields must hold only digits, since
     * Integer.parseInt throws NumberFormatException and nothing here catches it. Each failed check
     * shows a toast and returns before any row is added.
     */
    public void addItem(String diameter_start, String diameter_end) {
        if (!TextUtils.isEmpty(diameter_start) && TextUtils.isEmpty(diameter_end)) {
            int start = Integer.parseInt(diameter_start);
            if (start <= 0) {
                toastShort("径级必须大于0");
                return;
            }
            if (SystemConfig.isDiameterMustEven()) {//开启径级必须是偶数
                if (Utils.isOdd(start)) {
                    toastLong("径级必须是偶数，请在设置中修改");
                    return;
                }
            }
            Diameter diameter = new Diameter(null, start);
            if (diameter.getDiameter() < 1) {
                toastShort("原木直径必须大于1cm");
            } else {
                addItem(diameter);
            }
        } else if (TextUtils.isEmpty(diameter_start) && !TextUtils.isEmpty(diameter_end)) {
            int end = Integer.parseInt(diameter_end);
            if (end <= 0) {
                toastShort("径级必须大于0");
                return;
            }
            if (SystemConfig.isDiameterMustEven()) {//开启径级必须是偶数
                if (Utils.isOdd(end)) {
                    toastLong("径级必须是偶数，请在设置中修改");
                    return;
                }
            }
            Diameter diameter = new Diameter(null, end);
            if (diameter.getDiameter() < 1) {
                toastShort("原木直径必须大于1cm");
            } else {
                addItem(diameter);
            }
        } else if (!TextUtils.isEmpty(diameter_start) && !TextUtils.isEmpty(diameter_end)) {
            int start = Integer.parseInt(diameter_start);
            int end = Integer.parseInt(diameter_end);
            if (end <= 0 || start <= 0) {
                toastShort("径级必须大于0");
                return;
            }
            // In even mode both ends are checked, so the loop below starts and ends on even
            // values.
            if (SystemConfig.isDiameterMustEven()) {//开启径级必须是偶数
                if (Utils.isOdd(start)) {
                    toastLong("径级必须是偶数，请在设置中修改");
                    return;
                }
                if (Utils.isOdd(end)) {
                    toastLong("径级必须是偶数，请在设置中修改");
                    return;
                }
            }
            if (start > end) {
                toastShort("起始径级必须小于结束径级");
                return;
            }
            // Equal ends add one diameter; a start above the end was already refused above.
            if (start == end) {
                Diameter diameter = new Diameter(null, end);
                if (diameter.getDiameter() < 1) {
                    toastShort("原木直径必须大于1cm");
                } else {
                    addItem(diameter);
                }
            } else {
                if (start < 1) {
                    toastShort("原木直径必须大于1cm");
                } else {
                    //循环创建
                    int step = 1;
                    if (SystemConfig.isDiameterMustEven()) {//开启径级必须是偶数
                        step = 2;
                    }
                    while (start <= end) {
                        Diameter diameter = new Diameter(null, start);
                        addItem(diameter);
                        start += step;
                    }
                }
            }
        }
    }

    /**
     * Puts one row at its sorted place; a diameter already present is dropped. The search assumes
     * the children are already ascending, which holds while rows are added only through this
     * method.
     */
    private void addItem(Diameter diameter) {
        if (diameter == null) return;
        if (ll_content == null) return; //在列表已经清空了情况下 提交数据可能会空指针
        int dia = diameter.getDiameter();
        int index = 0;
        int childCount = ll_content.getChildCount();
        if (childCount == 0) {//为空不需要其他操作直接添加
            index = 0;
        } else if (childCount == 1) {
            //唯一
            CalculatorItem firest = (CalculatorItem) ll_content.getChildAt(0);// 获取第一个子控件
            if (dia < firest.getDiameter()) {//插入第一个前面
                index = 0;
            } else if (dia > firest.getDiameter()) { //插入第一个后面
                index = 1;
            } else {//与父一样没必要添加
                return;
            }
        } else {//大于两个进行比较插入 至少有两个view
            CalculatorItem firest = (CalculatorItem) ll_content.getChildAt(0);// 获取第一个子控件
            CalculatorItem last = (CalculatorItem) ll_content.getChildAt(childCount - 1);//获取最后的子控件
            if (dia < firest.getDiameter()) {//比第一个小
                index = 0;
            } else if (dia > last.getDiameter()) {//比最后一个大//则将其插入到最后一个分支的下一个分支
                index = childCount;
            } else {//比第一个大 且 比最后一个小 则逐个对比防抖 插入中间方便计算
                for (int i = 0; i < childCount; i++) {
                    CalculatorItem itemi = (CalculatorItem) ll_content.getChildAt(i);
                    int index_i = itemi.getDiameter();
                    if (dia == index_i) {//重复直接跳过
                        return;
                    } else if (dia < index_i) {
                        index = i;//正好插入到当前索引的位置
                        break;
                    }
                }
            }
        }
        CalculatorItem item = new CalculatorItem(getActivity());
        item.setDiameter(diameter);
        item.setOnvalueChageListener(this);
        // A new row starts from the count cached for this length and diameter; a missing or zero
        // count leaves it as created.
        if (SystemConfig.isLoadLatest()) {
            int cacheCount = MultiLengthCalculatorCountCache.getCacheCount("multi_key_" + BigUtil.valueOf(length) + diameter.getDiameter());
            if (cacheCount > 0) {
                item.setCount(cacheCount);
            }
        }
        ll_content.addView(item, index);
    }

    @Override
    public void onValueChage() {
        refreshCalculateData();
    }

    /*总立方米
    选定立方米
            控制长度
    树种方式
    */
    public void refreshCalculateData() {
        // Totals are rebuilt from zero over every row; each row first gets the current length,
        // tree type and ZhanBiConf, so the volume summed already reflects them.
        final Length length = new Length(0L, this.length.doubleValue());
        ZhanBiConf baiFenBi = null;
        TreeType treeType = null;
        if (provide != null) {
            treeType = provide.getTreeType();
            baiFenBi = provide.getBaiFenBi();
        }
        BigDecimal total_count = BigUtil.getBigDecimal(0.0);
        BigDecimal total_select = BigUtil.getBigDecimal(0.0);
        int mcount = 0;
        if (ll_content != null) {
            int childCount = ll_content.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CalculatorItem childAt = (CalculatorItem) ll_content.getChildAt(i);
                //设置相对公共信息
                childAt.setLength(length);
                childAt.setTreeType(treeType);
                childAt.setZhanBiConf(baiFenBi);
                total_count = BigUtil.add(total_count, childAt.getTotalVolume());
                mcount += childAt.getTotalCount();
                // The ZhanBiConf range is inclusive, e.g. 20 to 30 selects 20 and 30 but not 32.
                if (baiFenBi == null) {//如果占比为空则其所有径级都占比100%
                    total_select = BigUtil.add(total_select, childAt.getTotalVolume());
                } else {//不为空判断当径级是否在 范围内选择
                    int dia = childAt.getDiameter();
                    if (dia >= baiFenBi.getStart() && dia <= baiFenBi.getEnd()) {
                        total_select = BigUtil.add(total_select, childAt.getTotalVolume());
                    }
                }
                // Saving each row's count lets a row created later for the same length and
                // diameter start from it.
                if (SystemConfig.isLoadLatest()) {
                    MultiLengthCalculatorCountCache.setCacheCount("multi_key_" + BigUtil.valueOf(length.getLength().doubleValue()) + childAt.getDiameter(), childAt.getTotalCount());
                }
            }
        }
        this.mTotal_count = mcount;
        this.mTotal_volume = total_count;
        this.mSelect_volume = total_select;
        // The listener runs after the fields are set, so it reads the new totals through the
        // getters.
        if (dataChangeListener != null) {
            dataChangeListener.onFragmentDataChange();
        }
    }

    /**
     * calkey 根据直径所以存储不会冲突
     */
    public Map<Integer, Integer> getDataForCache() {
        // Keys each row's count by its diameter; since diameters are unique in the list, no entry
        // overwrites another. An empty map is returned before the view is bound.
        if (ll_content != null) {
            int childCount = ll_content.getChildCount();
            Map<Integer, Integer> map = new HashMap<>();
            for (int i = 0; i < childCount; i++) {
                CalculatorItem childAt = (CalculatorItem) ll_content.getChildAt(i);
                map.put(childAt.getDiameter(), childAt.getTotalCount());
            }
            return map;
        }
        return new HashMap<>();
    }

    /**
     * 重新载入长度缓存单位
     */
    public void setCacheData(Map<Integer, Integer> map) {
        // Copies counts onto rows with matching diameters; rows missing from the map or mapped to
        // zero keep their count. The map must not be null, and totals stay as they were until
        // refreshCalculateData runs.
        if (ll_content != null) {
            int childCount = ll_content.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CalculatorItem childAt = (CalculatorItem) ll_content.getChildAt(i);
                Integer integer = map.get(childAt.getDiameter());
                if (integer == null || integer == 0) continue;
                childAt.setCount(integer);
            }
        }
    }

    public LinearLayout getCalculatorLayout() {
        return ll_content;
    }

    /**
     * 标题
     */
    public String getTitle() {
        // BigDecimal.toString keeps the scale, so a length of 4.0 gives "4.0m".
        return length + "m";
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_calculator;
    }
}
