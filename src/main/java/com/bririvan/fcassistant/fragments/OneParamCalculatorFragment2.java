/*
 * Shows a vertical list of calculator rows, each drawn by a LimuCalculatorItem against the
 * selected standard pair held in mBiaozhunji and mBiaozhun. Picking a new pair in the title
 * spinner, editing any row, or clearing all counts leads to refreshCalculateData, which redraws
 * every row and tells the owning DataChangeListener. The owner then reads sums through
 * getTotalInfo, which adds up counts and per-row volumes under the current pair. The row list
 * comes from the caller and is held by reference, so count changes and loadCacheDatas show up in
 * the caller's list too.
 */
package com.bririvan.fcassistant.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.newcalculator.CaAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.bean.OneParamCalculatorData;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;
import com.bririvan.fcassistant.util.limu.oneparam.DB11_T_2153_2023_ONE_Utils;
import com.bririvan.fcassistant.util.limu.oneparam.OneParameterCaijiUtils;
import com.bririvan.fcassistant.view.LimuCalculatorItem;
import com.bririvan.fcassistant.view.TitleLimuSpinner;

import java.math.BigDecimal;
import java.util.List;

/**
 * Both listener interfaces lead to refreshCalculateData, so a change reported by an adapter or by
 * a row item has the same effect.
 */
public class OneParamCalculatorFragment2 extends BaseFragment implements CaAdapter.DataChangeListener,LimuCalculatorItem.OnvalueChageListener {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.config_spinner)
    TitleLimuSpinner titleSpinner;

    /**
     * Built in initView; refreshCalculateData and loadCacheDatas call it without a null check, so
     * they need initView to have run first.
     */
    private CommAdapter<OneParamCalculatorData> adapter;
    private List<OneParamCalculatorData> datas;
    private DataChangeListener dataChangeListener;

    /**
     * These defaults stay in place unless newInstance or setBiaozhun passes a non-null value.
     */
    LimuBiaozhunjiInfo mBiaozhunji = OneParameterCaijiUtils.DB11_T_2153_2023;
    LimuBiaozhunInfo mBiaozhun = DB11_T_2153_2023_ONE_Utils.DB11_CEBAI;


    /**
     * Null standard arguments keep the field defaults; datas is kept as given, not copied.
     */
    public static OneParamCalculatorFragment2 newInstance(LimuBiaozhunjiInfo biaozhunjiInfo,LimuBiaozhunInfo biaozhunInfo, List<OneParamCalculatorData> datas,DataChangeListener dataChangeListener){
        OneParamCalculatorFragment2 pFragment2 = new OneParamCalculatorFragment2();
        pFragment2.setDatas(datas);
        pFragment2.setBiaozhun(biaozhunjiInfo,biaozhunInfo);
        pFragment2.setDataChangeListener(dataChangeListener);
        return pFragment2;
    }

    public void setBiaozhun(LimuBiaozhunjiInfo mBiaozhunji,LimuBiaozhunInfo mBiaozhun){
        // Each value is replaced only when non-null, so one half of the pair can be updated while
        // the other keeps its current value.
        if(mBiaozhunji!=null)this.mBiaozhunji = mBiaozhunji;
        if(mBiaozhun!=null)this.mBiaozhun = mBiaozhun;
    }

    private void setDatas(List<OneParamCalculatorData> datas){
        this.datas = datas;
    }

    private void setDataChangeListener(DataChangeListener dataChangeListener){
        this.dataChangeListener = dataChangeListener;
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_limu_calculator2;
    }

    @Override
    protected void initView() {
        super.initView();
        titleSpinner.setDefBiaozhun(mBiaozhunji,mBiaozhun);
        titleSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the spinner to this fragment's current pair before the popup opens, so
                // the popup starts from the pair in use.
                titleSpinner.setDefBiaozhun(mBiaozhunji,mBiaozhun);
                titleSpinner.getPopupWindow().showAsDropDown(titleSpinner);
            }
        });
        titleSpinner.setOnSelectChangeListener(new TitleLimuSpinner.OnSelectChangeListener() {
            @Override
            public void onSelectChange(LimuBiaozhunjiInfo limuBiaozhunjiInfo, LimuBiaozhunInfo limuBiaozhunInfo) {
                mBiaozhunji = limuBiaozhunjiInfo;
                mBiaozhun = limuBiaozhunInfo;
                // Redraws all rows, because convert passes the new pair to every item.
                refreshCalculateData();
            }
        });
        (this.adapter = new CommAdapter<OneParamCalculatorData>(getActivity(), datas, R.layout.item_calculator_limu) {
            @Override
            public void convert(CommViewHolder holder, OneParamCalculatorData odata, int pos, int position) {
                LimuCalculatorItem view = holder.getView(R.id.v_limu_item);
                // Set on every bind because row views are recycled; the callback is this
                // fragment's onValueChage.
                view.setOnvalueChageListener(OneParamCalculatorFragment2.this);
                view.setData(odata,mBiaozhunji,mBiaozhun);
            }
            @Override
            public long getItemId(int position) {
                // With stable ids equal to positions, an id names a slot in the list, not a
                // particular row object.
                return position;
            }
        }).setHasStableIds(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshCalculateData();
    }

    /**
     * Rows are kept and only their counts go to zero, so the list length does not change.
     */
    public void clear(){
        for (OneParamCalculatorData data:datas){
            data.setCount(0);
        }
        refreshCalculateData();
    }

    public void refreshCalculateData() {
        adapter.notifyDataSetChanged();
        // The owner is told after the redraw, so it can read fresh totals from getTotalInfo.
        if(dataChangeListener!=null) dataChangeListener.onFragmentDataChange();
    }

    public void loadCacheDatas(List<OneParamCalculatorData> datas) {
        // Null or empty input leaves the current rows unchanged; the adapter is still told to
        // redraw, but the owner is not notified.
        if (datas != null && datas.size() != 0) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Before initView the adapter is null and zeros are returned. Example: rows with counts 3 and
     * 2 give total_count 5, and total_volume is the sum of each row's getTotal_volume under the
     * current pair.
     */
    public MTotalInfo getTotalInfo(){
        MTotalInfo info = new MTotalInfo();
        if(adapter==null) return info;
        BigDecimal total_volume  = BigUtil.getBigDecimal(0.0);
        int total_count  = 0;
        if(datas==null||datas.size()==0){
            info.setTotal_count(total_count);
            info.setTotal_volume(total_volume);
            return info;
        }
        for(int i=0;i<datas.size();i++){
            OneParamCalculatorData data = datas.get(i);
            total_count = total_count + data.getCount();
            total_volume = BigUtil.add(total_volume,data.getTotal_volume(mBiaozhunji,mBiaozhun));
        }
        info.setTotal_count(total_count);
        info.setTotal_volume(total_volume);
        return info;
    }

    @Override
    public void onDataChange() {
        refreshCalculateData();
    }

    public String getTitle(){
        return mBiaozhun.getBiaozhun_name();
    }

    public LimuBiaozhunjiInfo getBiaozhunji(){
        return mBiaozhunji;
    }

    public LimuBiaozhunInfo getBiaozhun(){
        return mBiaozhun;
    }

    public List<OneParamCalculatorData> getDatas(){
        return datas;
    }

    @Override
    public void onValueChage() {
        refreshCalculateData();
    }

    public interface DataChangeListener{
        void onFragmentDataChange();
    }

    /**
     * Inner class, so it needs a fragment instance; a fresh instance holds count 0 and volume 0.0.
     */
    public class MTotalInfo{
        int total_count ;
        public BigDecimal getTotal_volume() {
            return total_volume;
        }
        public void setTotal_volume(BigDecimal total_volume) {
            this.total_volume = total_volume;
        }
        BigDecimal total_volume = BigUtil.getBigDecimal(0.0);
        public int getTotal_count() {
            return total_count;
        }
        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }
    }
}
