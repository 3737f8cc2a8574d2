/*
 * Shows the calculator for one log length as a RecyclerView over a CaData list handed in by the
 * caller, whose elements this fragment changes in place. Rows inside the ZhanBiConf diameter range
 * get the selected background. Each row change or clear runs refreshCalculateData, which notifies
 * the DataChangeListener, posts a redraw and, with load-latest on, saves the whole list as JSON
 * under a key built from the title. initData reads that JSON back into matching rows, and totals
 * are summed on demand by getTotalInfo rather than stored.
 */
package com.bririvan.fcassistant.fragments;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.bean.CaData;
import com.bririvan.fcassistant.activitys.calculator.bean.TotalInfo;
import com.bririvan.fcassistant.activitys.calculator.utils.MultiLengthCalculatorCountCache;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.view.CalculatorItem2;

import java.math.BigDecimal;
import java.util.List;

public class CalculatorFragment2 extends BaseFragment implements CalculatorItem2.OnvalueChageListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private BigDecimal length = BigUtil.getBigDecimal(0.0);//原木长度
    private DataChangeListener dataChangeListener;
    private DataProvide provide;
    /**
     * Kept as passed, with no copy made here; clear and the cache restore change its elements in
     * place.
     */
    private List<CaData> datas;
    private CommAdapter<CaData> adapter;

    public static CalculatorFragment2 newInstance(BigDecimal length, List<CaData> data, DataProvide provide, DataChangeListener dataChangeListener) {
        CalculatorFragment2 fragment = new CalculatorFragment2();
        fragment.new_Instance(length, data, provide, dataChangeListener);
        return fragment;
    }

    private void new_Instance(BigDecimal length, List<CaData> data, DataProvide provide, DataChangeListener dataChangeListener) {
        this.length = length;
        this.provide = provide;
        this.dataChangeListener = dataChangeListener;
        this.datas = data;
    }

    @Override
    protected void initView() {
        super.initView();
        // Every bind sets the row's data, background and listener; the listener is this fragment,
        // so any edit in a row leads to refreshCalculateData.
        adapter = new CommAdapter<CaData>(getActivity(), datas, R.layout.item_calculator_item2) {
            @Override
            public void convert(CommViewHolder holder, CaData calculatorData, int position, int layoutId) {
                CalculatorItem2 view = (CalculatorItem2) holder.getView(R.id.item);
                view.setData(calculatorData);
                if (isSelectItem(calculatorData.getDiameter())) {
                    view.setSelectBg();
                } else {
                    view.setNomallBg();
                }
                view.setOnvalueChageListener(CalculatorFragment2.this);
            }

            // With stable ids on, each row's id is its position, so ids follow data only while the
            // list order does not change.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        rv_list.setItemAnimator(null);
        adapter.setHasStableIds(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
    }

    /**
     * 是否在选中范围内
     */
    private boolean isSelectItem(int diameter) {
        // provide and its ZhanBiConf must be non-null here; the range is inclusive, e.g. 20 to 30
        // selects 20 and 30.
        return diameter >= provide.getBaiFenBi().getStart() && diameter <= provide.getBaiFenBi().getEnd();
    }

    public BigDecimal getLength() {
        return length;
    }

    public void setLength(BigDecimal length) {
        this.length = length;
        refreshCalculateData();
    }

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
        // Restoring runs only with load-latest on; cached entries with no row of the same diameter
        // and length are ignored, and rows absent from the cache keep their counts.
        if (SystemConfig.isLoadLatest()) {
            String cacheString = MultiLengthCalculatorCountCache.getCacheString(getCecheKey());
            if (!TextUtils.isEmpty(cacheString)) {
                List<CaData> datas = JsonUtil.toList(cacheString, CaData.class);
                if (datas != null && datas.size() != 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        CaData data = datas.get(i);
                        CaData dataFromList = getDataFromList(data);
                        if (dataFromList != null) {
                            if (data != null)
                                dataFromList.setCount(data.getCount());
                        }
                    }
                }
            }
            // The refresh also writes the merged list back to the cache.
            refreshCalculateData();
        }
    }

    /**
     * Linear search for the list element with the same diameter and length as the cached entry;
     * null input, a null list or an empty list give null.
     */
    private CaData getDataFromList(CaData data) {
        if (data == null) return null;
        if (datas == null) return null;
        if (datas.size() == 0) return null;
        for (CaData caData : datas) {
            if (caData.getDiameter() == data.getDiameter() && caData.getLength() == data.getLength()) {
                return caData;
            }
        }
        return null;
    }

    /**
     * Zeroes every count but keeps the rows; datas must be non-null here.
     */
    public void clear() {
        for (CaData data : datas) {
            data.setCount(0);
        }
        refreshCalculateData();
    }

    @Override
    public void onValueChage() {
        refreshCalculateData();
    }

    /**
     * The listener is told first, then the redraw is posted to run later on the list's thread,
     * then the cache is written; any exception from notifyDataSetChanged is swallowed.
     */
    public void refreshCalculateData() {
        if (dataChangeListener != null) {
            dataChangeListener.onFragmentDataChange();
        }
        if (adapter != null && rv_list != null) {
            rv_list.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            });
        }
        if (SystemConfig.isLoadLatest()) {
            String json = JsonUtil.toJson(datas);
            MultiLengthCalculatorCountCache.setCacheString(getCecheKey(), json);
        }
    }

    /**
     * 存储key
     */
    private String getCecheKey() {
        // Fragments whose titles match share one cache entry, e.g. a title of "4m" gives
        // "cache_4m".
        return "cache_" + getTitle();
    }


    /**
     * 标题
     */
    public String getTitle() {
        return length + "m";
    }

    /**
     * Counts and volumes are summed over all rows on each call, e.g. counts 3 and 2 give a total
     * of 5; the selected volume adds only rows in the ZhanBiConf range, so provide must be set.
     */
    public TotalInfo getTotalInfo() {
        TotalInfo info = new TotalInfo();
        BigDecimal mtotal_volume = BigUtil.getBigDecimal(0.0);
        BigDecimal mselect_volume = BigUtil.getBigDecimal(0.0);
        int mtotal_count = 0;
        if (datas != null && datas.size() != 0) {
            for (int i = 0; i < datas.size(); i++) {
                CaData data = datas.get(i);
                mtotal_count += data.getCount();
                mtotal_volume = BigUtil.add(mtotal_volume, data.getTotalVolume());
                if (isSelectItem(data.getDiameter())) {
                    mselect_volume = BigUtil.add(mselect_volume, data.getTotalVolume());
                }
            }
        }
        info.setTotal_count(mtotal_count);
        info.setTotal_volume(mtotal_volume);
        info.setTotal_select_volume(mselect_volume);
        return info;
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_calculator2;
    }
}
