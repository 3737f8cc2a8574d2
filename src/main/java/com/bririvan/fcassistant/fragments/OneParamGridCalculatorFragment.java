/*
 * Runs a tap-to-tally counter. A grid of diameter buttons, built from a configured start, end and
 * step, sits above a list of tally rows. Tapping a diameter speaks it, vibrates and adds one to
 * the last row if that row has the same diameter, otherwise it appends a new row with count 1. So
 * repeated taps merge into one row, while the same diameter tapped again later starts a new row.
 * Each row can be changed through a count dialog, a minus button (which removes the row at zero)
 * and a plus button. Every change ends in refreshCalculateData, which redraws the rows and
 * notifies the owning DataChangeListener. The owner reads totals through getTotalInfo under the
 * selected standard pair.
 */
package com.bririvan.fcassistant.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.bean.OneParamCalculatorData;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DiameterUtils;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.VoiceUtils;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;
import com.bririvan.fcassistant.util.limu.oneparam.DB11_T_2153_2023_ONE_Utils;
import com.bririvan.fcassistant.util.limu.oneparam.OneParameterCaijiUtils;
import com.bririvan.fcassistant.view.TitleLimuSpinner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OneParamGridCalculatorFragment extends BaseFragment {
    @BindView(R.id.rv_list_diameter)
    RecyclerView rv_list_diameter;
    @BindView(R.id.rv_list_datas)
    RecyclerView rv_list_datas;
    @BindView(R.id.config_spinner)
    TitleLimuSpinner titleSpinner;

    private CommAdapter<Integer> diameterAdapter;
    /**
     * Rebuilt from the configured range by refreshDiameterDatas; cleared first, so repeated calls
     * do not add duplicates.
     */
    private List<Integer> diameters = new ArrayList<>();
    /**
     * Owned by this fragment and empty at first; it fills through taps or loadCacheDatas.
     */
    private List<OneParamCalculatorData> datas = new ArrayList<>();

    private CommAdapter<OneParamCalculatorData> dataAdapter;
    private DataChangeListener dataChangeListener;

    LimuBiaozhunjiInfo mBiaozhunji = OneParameterCaijiUtils.DB11_T_2153_2023;
    LimuBiaozhunInfo mBiaozhun = DB11_T_2153_2023_ONE_Utils.DB11_CEBAI;

    /**
     * Index into diameters of the button drawn dark; -1 matches no position, so no button is dark
     * until the first tap.
     */
    int diameter_select_pos = -1;

    /**
     * Unlike the list calculator, no rows are passed in, so a new instance always starts empty.
     */
    public static OneParamGridCalculatorFragment newInstance(LimuBiaozhunjiInfo limuBiaozhunjiInfo,LimuBiaozhunInfo limuBiaozhunInfo,DataChangeListener dataChangeListener){
        OneParamGridCalculatorFragment calculatorFragment = new OneParamGridCalculatorFragment();
        calculatorFragment.setDataChangeListener(dataChangeListener);
        calculatorFragment.setBiaozhun(limuBiaozhunjiInfo, limuBiaozhunInfo);
        return calculatorFragment;
    }

    public void setBiaozhun(LimuBiaozhunjiInfo mBiaozhunji,LimuBiaozhunInfo mBiaozhun){
        if(mBiaozhunji!=null)this.mBiaozhunji = mBiaozhunji;
        if(mBiaozhun!=null)this.mBiaozhun = mBiaozhun;
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_one_param_grid_calculator;
    }

    private void setDataChangeListener(DataChangeListener dataChangeListener){
        this.dataChangeListener = dataChangeListener;
    }

    @Override
    protected void initView() {
        super.initView();
        titleSpinner.setDefBiaozhun(mBiaozhunji,mBiaozhun);
        titleSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the spinner to the pair in use before showing the popup.
                titleSpinner.setDefBiaozhun(mBiaozhunji, mBiaozhun);
                titleSpinner.getPopupWindow().showAsDropDown(titleSpinner);
            }
        });
        titleSpinner.setOnSelectChangeListener(new TitleLimuSpinner.OnSelectChangeListener() {
            @Override
            public void onSelectChange(LimuBiaozhunjiInfo limuBiaozhunjiInfo, LimuBiaozhunInfo limuBiaozhunInfo) {
                mBiaozhunji = limuBiaozhunjiInfo;
                mBiaozhun = limuBiaozhunInfo;
                // Rows redraw with the new pair, and the owner is told so it can recompute totals.
                refreshCalculateData();
            }
        });
        initDiameters();
        initLists();
    }

    @Override
    protected void initData() {
        super.initData();
        refreshCalculateData();
    }

    private void initLists() {
        this.dataAdapter = new CommAdapter<OneParamCalculatorData>(getActivity(), datas, R.layout.item_calculator_grid_input_data_limu_one) {
            @Override
            public void convert(CommViewHolder holder, OneParamCalculatorData data, int pos, int position) {
                holder.setText(R.id.tv_d, String.valueOf(data.getDiameter()));
                holder.setText(R.id.tv_c, String.valueOf(data.getCount()));
                // The volume cell reads the pair from the spinner, while totals use the fields set
                // in onSelectChange.
                holder.setText(R.id.tv_v, BigUtil.valueOf(data.getTotal_volume(titleSpinner.getSelectLimuBiaozhunji(),titleSpinner.getSelectLimuBiaozhun())));
                holder.getView(R.id.tv_c).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog opens with the current count, and the entered value replaces
                        // it. Unlike the minus button, a count entered as zero does not remove the
                        // row.
                        DiameterUtils.showAddCount(getActivity(), "修改数量", data.getCount(), new DiameterUtils.AddAddCountCallBack() {
                            @Override
                            public void onAdded(int count) {
                                data.setCount(count);
                                dataAdapter.notifyDataSetChanged();
                                refreshCalculateData();
                            }
                        });
                    }
                });
                holder.getView(R.id.iv_minus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        App.vibrator();
                        // Clamps at zero. Example: count 1 becomes 0, and the row at this holder's
                        // bound position is then removed from datas.
                        int count2 = data.getCount() - 1;
                        if (count2 < 0) {
                            count2 = 0;
                        }
                        data.setCount(count2);
                        if (count2 == 0) {
                            datas.remove(position);
                        }
                        dataAdapter.notifyDataSetChanged();
                        refreshCalculateData();
                    }
                });
                holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        App.vibrator();
                        // There is no upper limit; each tap adds exactly one.
                        int count2 = data.getCount() + 1;
                        data.setCount(count2);
                        dataAdapter.notifyDataSetChanged();
                        refreshCalculateData();
                    }
                });
            }
        };
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_list_datas.setLayoutManager(manager1);
        rv_list_datas.setAdapter(dataAdapter);
    }

    private void refreshCalculateData() {
        if (datas != null && datas.size() != 0) {
            BigDecimal total_volume = BigUtil.getBigDecimal(0.0);
            BigDecimal total_avg_d = BigUtil.getBigDecimal(0.0);
            for (int i = 0; i < datas.size(); i++) {
                OneParamCalculatorData data = datas.get(i);
                total_volume = BigUtil.add(total_volume, data.getTotal_volume(mBiaozhunji,mBiaozhun));
                data.getCount();
            }
        }
        // dataAdapter is null until initLists runs, so this guard lets a refresh happen earlier
        // without failing.
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
        if (dataChangeListener != null) {
            // Lets the owner re-read totals through getTotalInfo after any change.
            dataChangeListener.onFragmentDataChange();
        }
    }

    private void initDiameters() {
        diameterAdapter = new CommAdapter<Integer>(getActivity(), diameters, R.layout.item_calculator_grid_input) {
            @Override
            public void convert(CommViewHolder holder, Integer s, int pos, int position) {
                TextView tv = holder.getView(R.id.tv_text);
                // Font size, color and bold are read on every bind, so retDefGridSpanFont only
                // needs to trigger a rebind after the settings change.
                int size = Utils.getDefGridSpanFontSize();
                int color = Utils.getDefGridSpanFontColor();
                boolean blod = Utils.getDefGridSpanFontBlod();
                tv.setTextSize(size);
                tv.setTextColor(color);
                tv.getPaint().setFakeBoldText(blod);
                tv.setText(String.valueOf(s));
                // Only the last tapped diameter gets the dark background; all other buttons get
                // the normal one.
                if (position == diameter_select_pos) {
                    tv.setBackgroundResource(R.drawable.yellow_round_dark);
                } else {
                    tv.setBackgroundResource(R.drawable.yellow_round);
                }
            }

            @Override
            public void initView(View view) {
                super.initView(view);
                // Makes each cell square, one column wide. Example: a 1080-pixel-wide screen with
                // a span count of 6 gives cells of 180 by 180.
                int spanCount = Utils.getDefGridSpanCount();
                int width = App.getScreenWidth() / spanCount;
                view.setLayoutParams(new RecyclerView.LayoutParams(width, width));
            }
        };
        diameterAdapter.setOnItemLongClickListener(new CommAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(int position) {
                // A long press only vibrates and does not change any counts.
                App.vibrator();
            }
        });
        diameterAdapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The diameter value, not its grid index, is passed on to the tally.
                int size = diameters.get(position);
                addTreeItem(size);
            }
        });
        int spanCount = Utils.getDefGridSpanCount();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount, LinearLayoutManager.VERTICAL, false);
        rv_list_diameter.setLayoutManager(manager);
        rv_list_diameter.setAdapter(diameterAdapter);
        refreshDiameterDatas();
    }

    private void speak(int diameter) {
        // Speaks only when the voice setting is below 2; otherwise the tap is silent.
        if (VoiceUtils.getVoiceSetting() >= 2) {
            return;
        }
        // An integer string never ends with "。", so it is always appended. Example: 24 is spoken
        // as "24。".
        String voice = String.format("%d", diameter);
        if (!voice.endsWith("。")) {
            voice = voice + "。";
        }
        App.startSpeaking(voice);
    }

    private void addTreeItem(int diameter) {
        speak(diameter);
        App.vibrator();
        // Only the last row is compared. Example: tapping 20, 20, 22, 20 gives the rows (20,2),
        // (22,1), (20,1).
        if (datas.size() == 0) {
            OneParamCalculatorData data = new OneParamCalculatorData(diameter, 1);
            datas.add(data);
        } else {
            OneParamCalculatorData data = datas.get(datas.size() - 1);
            if ((data.getDiameter() == diameter)) {
                int dcount = data.getCount();
                data.setCount(dcount + 1);
            } else {
                data = new OneParamCalculatorData(diameter, 1);
                datas.add(data);
            }
        }
        // Searches the grid for the tapped value to highlight it, and falls back to position 0 if
        // the value is not found.
        diameter_select_pos = 0;
        for (int i = 0; i < diameters.size(); i++) {
            int s = diameters.get(i);
            if (diameter == s) {
                diameter_select_pos = i;
                break;
            }
        }
        diameterAdapter.notifyDataSetChanged();
        dataAdapter.notifyDataSetChanged();
        // datas has at least one row here, so the index is never negative.
        rv_list_datas.smoothScrollToPosition(datas.size() - 1);
        refreshCalculateData();
    }

    private void refreshDiameterDatas() {
        diameters.clear();
        // Example: start 10, end 20 and even-only give 10, 12, 14, 16, 18, 20. A step of 2 keeps
        // the parity of start, and if start is greater than end the grid is empty.
        int start = SystemConfig.getDefCalculatorStart();
        int end = SystemConfig.getDefCalculatorEnd();
        int addstep = SystemConfig.isDiameterMustEven() ? 2 : 1;
        for (int i = start; i <= end; i = i + addstep) {
            diameters.add(i);
        }
        Collections.sort(diameters);
        diameterAdapter.notifyDataSetChanged();
    }

    public String getTitle(){
        // Null before the view is bound; after that, the name of the standard selected in the
        // spinner.
        if(titleSpinner!=null){
            LimuBiaozhunInfo selectBiaozhun = titleSpinner.getSelectLimuBiaozhun();
            return selectBiaozhun.getBiaozhun_name();
        }
        return null;
    }

    public List<OneParamCalculatorData> getDatas(){
        return datas;
    }

    public MTotalInfo getTotalInfo(){
        MTotalInfo info = new MTotalInfo();
        // Zeros are returned until initLists has built the row adapter; otherwise counts and
        // volumes are summed under the fields' standard pair.
        if(dataAdapter==null) return info;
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

    public void clear(){
        // Removes the rows entirely, unlike the list calculator, which keeps rows and zeroes their
        // counts.
        datas.clear();
        refreshCalculateData();
    }

    public LimuBiaozhunjiInfo getBiaozhunji(){
        return mBiaozhunji;
    }

    public LimuBiaozhunInfo getBiaozhun(){
        return mBiaozhun;
    }

    public void loadCacheDatas(List<OneParamCalculatorData> datas) {
        // Rows are replaced only when the input is non-empty. dataAdapter must already exist, and
        // the owner is not notified here.
        if (datas != null && datas.size() != 0) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Installs a new grid manager with the current span count and resets the adapter, so the
     * buttons are laid out again in the new number of columns.
     */
    public void retDefGridSpanCount() {
        int spanCount = Utils.getDefGridSpanCount();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount, LinearLayoutManager.VERTICAL, false);
        rv_list_diameter.setLayoutManager(manager);
        rv_list_diameter.setAdapter(null);
        rv_list_diameter.setAdapter(diameterAdapter);
    }

    public void retDefGridSpanFont() {
        diameterAdapter.notifyDataSetChanged();
    }

    public interface DataChangeListener{
        void onFragmentDataChange();
    }

    /**
     * Inner holder for the totals, starting at count 0 and volume 0.0 until getTotalInfo sets
     * them.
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
