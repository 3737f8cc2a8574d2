/*
 * Handles one page of a volume calculator: rows of CaData2, each matched by diameter and carrying
 * a count, shown through CaAdapter. newInstance injects the page position, the row list, a range
 * provider and a change listener, and initView builds the adapter from them. When
 * SystemConfig.isLoadLatest() is true, initData restores counts from a cache keyed by position,
 * and every refreshCalculateData writes them back. getTotalInfo sums counts and volumes over all
 * rows, plus a separate volume for diameters inside the provider's range.
 */
package com.bririvan.fcassistant.fragments;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.bean.CaData2;
import com.bririvan.fcassistant.activitys.calculator.bean.TotalInfo2;
import com.bririvan.fcassistant.activitys.calculator.newcalculator.CaAdapter;
import com.bririvan.fcassistant.activitys.calculator.utils.NewCalculatorCountCache;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.JsonUtil;

import java.math.BigDecimal;
import java.util.List;

public class NewCalculatorFragment extends BaseFragment implements CaAdapter.DataChangeListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private CaAdapter adapter;
    private DataProvide provide;
    private List<CaData2> datas;
    private int posstion;
    private DataChangeListener dataChangeListener;

    /**
     * The row list is stored by reference, so count changes made on this page change the caller's
     * CaData2 objects.
     */
    public static NewCalculatorFragment newInstance(int posstion, List<CaData2> datas, DataProvide provide, DataChangeListener dataChangeListener) {
        NewCalculatorFragment fragment = new NewCalculatorFragment();
        fragment.setPosstion(posstion);
        fragment.setDatas(datas);
        fragment.setProvide(provide);
        fragment.setDataChangeListener(dataChangeListener);
        return fragment;
    }

    private void setProvide(DataProvide provide) {
        this.provide = provide;
    }

    private void setDatas(List<CaData2> datas) {
        this.datas = datas;
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_new_calculator;
    }

    private void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    private void setPosstion(int posstion) {
        this.posstion = posstion;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new CaAdapter(getActivity(), posstion, provide, datas, this);
        // setHasStableIds must be called before setAdapter, because RecyclerView throws once the
        // adapter has observers.
        rv_list.setItemAnimator(null);
        adapter.setHasStableIds(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        if (SystemConfig.isLoadLatest()) {
            // Cached rows are matched to current rows by diameter, and only their counts are
            // copied. Cached diameters with no matching row are ignored.
            String cacheString = NewCalculatorCountCache.getCacheString(getCecheKey());
            if (!TextUtils.isEmpty(cacheString)) {
                List<CaData2> caData2List = JsonUtil.toList(cacheString, CaData2.class);
                if (caData2List != null && caData2List.size() != 0) {
                    for (int i = 0; i < caData2List.size(); i++) {
                        CaData2 caData2 = caData2List.get(i);
                        CaData2 caDataFromList = getDataFromList(caData2);
                        if (caDataFromList != null && caData2 != null) {
                            caDataFromList.setCount(caData2.getCount());
                        }
                    }
                }
            }
            // Notifies the listener, redraws the list and rewrites the cache with the merged
            // counts.
            refreshCalculateData();
        }
    }

    /**
     * Linear search that returns the first row with an equal diameter. It returns null for a null
     * argument, an empty list or no match.
     */
    private CaData2 getDataFromList(CaData2 caData2) {
        if (caData2 == null) return null;
        if (datas == null || datas.size() == 0) return null;
        for (CaData2 caData : datas) {
            if (caData.getDiameter() == caData2.getDiameter()) {
                return caData;
            }
        }
        return null;
    }

    /**
     * Sets every row's count to zero, then saves and notifies just like an edit.
     */
    public void clear() {
        for (CaData2 caData2 : datas) {
            caData2.setCount(0);
        }
        refreshCalculateData();
    }

    /**
     * Runs the listener first, then redraws, then saves. The adapter must already exist, so this
     * needs initView to have run.
     */
    public void refreshCalculateData() {
        if (dataChangeListener != null) {
            dataChangeListener.onFragmentDataChange();
        }
        adapter.notifyDataSetChanged();
        if (SystemConfig.isLoadLatest()) {
            String cacheString = JsonUtil.toJson(datas);
            NewCalculatorCountCache.setCacheString(getCecheKey(), cacheString);
        }
    }

    /**
     * Returns an empty TotalInfo2 before initView. Example: diameters 10, 12 and 14 with counts 2,
     * 3 and 1, and a range from 12 to 14. total_count is 6, total_volume covers all three rows,
     * and total_select_volume covers only the 12 and 14 rows.
     */
    public TotalInfo2 getTotalInfo() {
        TotalInfo2 totalInfo = new TotalInfo2();
        if (adapter == null) return totalInfo;
        int totalCount = 0;
        BigDecimal totalVolume = BigUtil.getBigDecimal(0.0);
        BigDecimal totalSelectVolume = BigUtil.getBigDecimal(0.0);
        Length length = adapter.getLength();

        if (datas != null && datas.size() != 0) {
            for (int i = 0; i < datas.size(); i++) {
                CaData2 caData2 = datas.get(i);
                totalCount += caData2.getCount();
                totalVolume = BigUtil.add(totalVolume, caData2.getTotalVolume(length));
                if (isSelectItem(caData2.getDiameter())) {
                    totalSelectVolume = BigUtil.add(totalSelectVolume, caData2.getTotalVolume(length));
                }
            }
        }
        totalInfo.setTotal_count(totalCount);
        totalInfo.setTotal_volume(totalVolume);
        totalInfo.setTotal_select_volume(totalSelectVolume);
        totalInfo.setLength(length);
        totalInfo.setTreeType(adapter.getTreeType());
        totalInfo.setDengji(adapter.getDengji());
        return totalInfo;
    }

    @Override
    public void onDataChange() {
        refreshCalculateData();
    }

    /**
     * Position 0 gives "key_0", so each page position has its own cache entry.
     */
    private String getCecheKey() {
        return "key_" + posstion;
    }

    public interface DataProvide {
        ZhanBiConf getBaiFenBi();
    }


    public interface DataChangeListener {
        void onFragmentDataChange();
    }

    /**
     * The range includes both ends. A start of 12 and an end of 14 selects diameters 12, 13 and
     * 14.
     */
    private boolean isSelectItem(int diameter) {
        return diameter >= provide.getBaiFenBi().getStart() &&
                diameter <= provide.getBaiFenBi().getEnd();
    }
}
