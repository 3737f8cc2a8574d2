/*
 * Tallies how many logs of each diameter have been entered and turns the counts into total and
 * in-range volumes. newInstance stores the default options and the change listener and asks
 * TeamUtils for the team config. initView then builds the diameter rows from the SystemConfig
 * range and applies the cached options to the option view. Every edit in a row (add, minus,
 * delete, typed count) changes m_diameter_datas, a map from diameter to count. It then calls
 * refreshCalculateData, which recomputes the totals and notifies the listener. Each volume is
 * derived from the option view's selected length, so the option view must be bound before any
 * calculation.
 */
package com.bririvan.fcassistant.activitys.team.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.activitys.team.view.TeamYmCalculatorOptionView;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.util.BigUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hosts the diameter list and the option view, and reacts to option changes by recalculating and
 * redrawing every row.
 */
public class TeamListCalculatorFragment extends BaseFragment implements TeamYmCalculatorOptionView.OnSelectChangeListener {
    @BindView(R.id.rv_list_diameter)
    RecyclerView rv_list_diameter;
    @BindView(R.id.optionView)
    TeamYmCalculatorOptionView optionView;

    private List<Integer> diameters = new ArrayList<>();
    private CommAdapter<Integer> diameterAdapter;

    /**
     * Receives a call after every recalculation so the host can read the new totals through the
     * public getters.
     */
    public interface DataChangeListener{
        void onFragmentDataChange();
    }

    private DataChangeListener dataChangeListener;
    private TeamConfigBean mTeamConfig;

    // 初始化化时需要设置的参数
    private String cache_treeType;
    private double cache_length;
    private String cache_dengji;

    /**
     *
     * @param cache_treeType 默认树种
     * @param cache_length 默认材长
     * @param cache_dengji 默认等级
     */
    public static TeamListCalculatorFragment newInstance(String cache_treeType, double cache_length, String cache_dengji, DataChangeListener dataChangeListener){
        TeamListCalculatorFragment fragment = new TeamListCalculatorFragment();
        fragment.setDataChangeListener(dataChangeListener);
        fragment.setCacheOptions(cache_treeType, cache_length, cache_dengji);
        TeamUtils.getDefTeamConfigs(new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onResult(TeamConfigBean bean) {
                fragment.setTeamConfig(bean);
            }
        });
        return fragment;
    }

    private void setCacheOptions(String cache_treeType, double cache_length, String cache_dengji) {
        this.cache_treeType = cache_treeType;
        this.cache_length = cache_length;
        this.cache_dengji = cache_dengji;
    }


    /**
     * The config may arrive before initView has created the adapter and bound the views; the guard
     * then skips the refresh, and initDiameters later reads mTeamConfig when it builds the list.
     */
    private void setTeamConfig(TeamConfigBean bean) {
        this.mTeamConfig = bean;
        if(diameterAdapter != null && optionView != null){
            refreshDiameterDatas();
            refreshCalculateData();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initDiameters();
        optionView.setOnSelectChangeListener(this);
        if(cache_treeType != null){
            optionView.setSelect(cache_treeType, cache_length, cache_dengji);
        }
    }

    private HashMap<Integer, Integer> m_diameter_datas = new HashMap<>();// 所输入的数据， First=%d, Second=%d
    /**
     * Each row's handlers close over that row's diameter, so every button or text edit updates
     * only that diameter's entry in m_diameter_datas.
     */
    private void initDiameters() {
        diameterAdapter = new CommAdapter<Integer>(getActivity(), diameters, R.layout.item_calculator_team_list) {
            @Override
            public void convert(CommViewHolder holder, Integer item, int position, int viewType) {
                final Integer item_diameter = item;
                View v_calculator_bg = holder.getView(R.id.v_calculator_bg);
                TextView tv_diameter = holder.getView(R.id.tv_diameter);
                TextView tv_total_volume = holder.getView(R.id.tv_total_volume);
                ImageView iv_minus = holder.getView(R.id.iv_minus);
                ImageView iv_add = holder.getView(R.id.iv_add);
                ImageView iv_delete = holder.getView(R.id.iv_delete);
                final EditText et_count = holder.getView(R.id.et_count);
                // Removes the diameter's entry entirely, then redraws every row so the cleared
                // count shows as an empty field.
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.vibrator();
                        m_diameter_datas.remove(item_diameter);
                        refreshCalculateData();
                        diameterAdapter.notifyDataSetChanged();
                    }
                });
                iv_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.vibrator();
                        Integer count = m_diameter_datas.get(item_diameter);
                        // A null or zero count is left alone; going from 1 to 0 keeps the key with
                        // value 0, and refreshCalculateData treats that as adding no volume.
                        if(count != null && count > 0){
                            count--;
                            m_diameter_datas.put(item_diameter, count);
                            refreshCalculateData();
                        }
                        diameterAdapter.notifyDataSetChanged();
                    }
                });
                iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.vibrator();
                        Integer count = m_diameter_datas.get(item_diameter);
                        // A diameter with no entry yet starts from 0, so the first tap stores 1.
                        if(count == null){
                            count = 0;
                        }
                        count++;
                        m_diameter_datas.put(item_diameter, count);
                        refreshCalculateData();
                        diameterAdapter.notifyDataSetChanged();
                    }
                });

                // 复用的输入框须换成绑定当前根径的监听
                TextWatcher tag = (TextWatcher)et_count.getTag();
                if (tag != null) {
                    et_count.removeTextChangedListener(tag);
                }
                tag = new TextWatcher() {//对文本内容改变进行监听
                    @Override//输入文本之前的状态
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override//输入文本中的状态
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override//输入文本之后的状态
                    public void afterTextChanged(Editable s) {
                        // Empty or unparsable text leaves count at 0, and any count of 0 or less
                        // drops the key, so typing "0" or clearing the field removes the diameter.
                        String countStr = et_count.getText().toString().trim();
                        int count = 0;
                        if(!TextUtils.isEmpty(countStr)){
                            try{
                                count = Integer.parseInt(countStr);
                            }catch (Exception e){}
                        }
                        if(count <= 0){
                            m_diameter_datas.remove(item_diameter);
                        }else{
                            m_diameter_datas.put(item_diameter, count);
                        }
                        // Only this row's total and the overall figures are updated here; the list
                        // is not redrawn while the user types.
                        refreshItemTotal(tv_total_volume, item_diameter, count);
                        refreshCalculateData();
                    }

                };
                et_count.setTag(tag);
                tv_diameter.setText(String.valueOf(item_diameter));
                Integer countObj = m_diameter_datas.get(item_diameter);
                if(countObj == null){
                    countObj = 0;
                }
                // A zero count shows as an empty field rather than "0".
                if(countObj > 0){
                    et_count.setText(String.valueOf(countObj));
                }else{
                    et_count.setText("");
                }
                refreshItemTotal(tv_total_volume, item_diameter, countObj);
                // The watcher is attached only after setText, so filling the field while binding
                // does not run afterTextChanged and write the value back into the map.
                et_count.addTextChangedListener(tag);

                // Rows inside the config's start..end diameter range use the normal drawables;
                // rows outside it use the "_b" set.
                if(isSelect(item_diameter)){
                    v_calculator_bg.setBackgroundResource(R.drawable.calculator_bg);
                    iv_minus.setImageResource(R.drawable.calculator_minus);
                    iv_add.setImageResource(R.drawable.calculator_add);
                    iv_delete.setImageResource(R.drawable.calculator_delete);
                }else{
                    v_calculator_bg.setBackgroundResource(R.drawable.calculator_bg_b);
                    iv_minus.setImageResource(R.drawable.calculator_minus_b);
                    iv_add.setImageResource(R.drawable.calculator_add_b);
                    iv_delete.setImageResource(R.drawable.calculator_delete_b);
                }
            }
            // Shows 0 for an empty row without calling the volume code, otherwise count times
            // single-log volume, followed by "m³".
            private void refreshItemTotal(TextView tv, int d, int c){
                double total = 0;
                if(c > 0){
                    total = getTotalTeamVolume(c, d);
                }
                tv.setText(String.format("%sm³", BigUtil.valueOf(total)));
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list_diameter.setLayoutManager(manager);
        rv_list_diameter.setAdapter(diameterAdapter);

        refreshDiameterDatas();
    }

    /**
     * Rebuilds the diameter list in place, because the adapter holds the same list object.
     */
    private void refreshDiameterDatas(){
        diameters.clear();
        int v1 = SystemConfig.getDefCalculatorStart();
        int v2 = SystemConfig.getDefCalculatorEnd();
        // The list runs from start to end inclusive in steps of 2 when diameters must be even,
        // e.g. 4..10 gives 4, 6, 8, 10. If end is below start, the list is empty. The team's
        // even-number rule stands in for the local one once its config is loaded.
        boolean even = mTeamConfig != null ? mTeamConfig.isYm_must_even_number() : SystemConfig.isDiameterMustEven();
        int step = even ? 2 : 1;
        // An odd start is moved up to the next even number, e.g. 5..10 gives 6, 8, 10.
        if(even && v1 % 2 != 0){
            v1++;
        }
        for(int i = v1; i <= v2; i += step){
            diameters.add(i);
        }

        Collections.sort(diameters);
        diameterAdapter.notifyDataSetChanged();
    }

    /**
     * With no config or no range loaded, every diameter counts as selected and is drawn
     * highlighted.
     */
    private boolean isSelect(int d){
        if(mTeamConfig == null || mTeamConfig.getYm_baifenbi() == null){
            return true;
        }
        int v1 = mTeamConfig.getYm_baifenbi().getStart();
        int v2 = mTeamConfig.getYm_baifenbi().getEnd();
        return d >= v1 && d <= v2;
    }


    private HashMap<Integer, TextWatcher> mTextWatchers = new HashMap<>();

    /**
     * Results of the last refreshCalculateData call, read through the public getters; every field
     * is reset at the start of each call.
     */
    int m_total_count = 0;
    double m_total_volume = 0;
    double m_select_volume  = 0;
    String m_baifenbiStr = "0%";
    double m_baifenbi = 0;
    private void refreshCalculateData(){
        m_total_count = 0;
        m_total_volume = 0;
        m_select_volume  = 0;
        m_baifenbiStr = "0%";
        m_baifenbi = 0;

        // Volumes are summed as BigDecimal, and each sum is rounded with BigUtil.sisheWuRu only at
        // the end.
        if(m_diameter_datas != null && !m_diameter_datas.isEmpty()){
            BigDecimal total_volume = BigUtil.getBigDecimal(0.0);
            BigDecimal select_volume = BigUtil.getBigDecimal(0.0);

            Set<Map.Entry<Integer, Integer>> entrySet = m_diameter_datas.entrySet();
            int total_count = 0;
            for(Map.Entry<Integer, Integer> entry : entrySet){
                int d = entry.getKey();
                int count = entry.getValue();
                System.out.println("D = " + d + ", count = " + count);
                double volume = getTotalTeamVolume(count, d);
                total_volume = BigUtil.add(total_volume, volume);
                if(mTeamConfig != null && mTeamConfig.getYm_baifenbi() != null){
                    int v1 = mTeamConfig.getYm_baifenbi().getStart();
                    int v2 = mTeamConfig.getYm_baifenbi().getEnd();
                    // Only diameters inside the config's inclusive start..end range add to the
                    // selected volume; without a config the selected volume stays 0.
                    if(d >= v1 && d <= v2){
                        select_volume = BigUtil.add(select_volume, volume);
                    }
                }
                total_count += count;
            }
            m_total_count = total_count;
            m_total_volume = BigUtil.sisheWuRu(total_volume.doubleValue());
            m_select_volume = BigUtil.sisheWuRu(select_volume.doubleValue());
        }
        // Skipped when nothing is counted or the total volume is not positive, which avoids
        // dividing by zero. For example, selected 1.2 and total 4.8 give 0.25 × 100 = 25.0, stored
        // as 25.0 and shown as "25.0%".
        if(m_total_count != 0 && !(m_total_volume <= 0)){
            BigDecimal bigDecimal = BigUtil.mul(BigUtil.div(m_select_volume, m_total_volume, 6), 100.0);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            m_baifenbi = bigDecimal.doubleValue();
            m_baifenbiStr = m_baifenbi + "%";
        }
        if(dataChangeListener != null){
            dataChangeListener.onFragmentDataChange();
        }
    }

    /**
     * 获取一个材组的材积
     * @param d 根径
     * @return 材积
     */
    private double getTotalTeamVolume(int count, int d){
        double single = getSigleTeamVolume(d);
        return BigUtil.sisheWuRu(BigUtil.mul(single, count).doubleValue());
    }

    /**
     * 获取单件材积
     * @param d 根径
     * @return 单件材积
     */
    private double getSigleTeamVolume(int d){
        return TeamUtils.getTeamCaiji(optionView.getSelectLength(), d);
    }

    @Override
    public void onSelectChange() {
        refreshCalculateData();
        diameterAdapter.notifyDataSetChanged();
    }

    private void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_team_list_calculator;
    }

    /**
     * Empties every count, then resets the totals and notifies the listener through
     * refreshCalculateData.
     */
    public void clear(){
        m_diameter_datas.clear();
        refreshCalculateData();
        diameterAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the fragment's own map rather than a copy, so changes the caller makes affect later
     * calculations.
     */
    public HashMap<Integer, Integer> getDatas(){
        return m_diameter_datas;
    }

    /**
     * Merges the given counts into the current ones; for a diameter present in both, the loaded
     * count replaces the existing one.
     */
    public void loadCacheDatas(HashMap<Integer,Integer> m_diameter_datas){
        this.m_diameter_datas.putAll(m_diameter_datas);
        refreshCalculateData();
        diameterAdapter.notifyDataSetChanged();
    }

    // ================================分界线============================
    public String getTreeType(){
        // Before the view is bound these getters return "" or 0 instead of reading the option
        // view.
        if(optionView == null){
            return "";
        }
        return optionView.getSelectTreeType();
    }
    public double getLength(){
        if(optionView == null){
            return 0;
        }
        return optionView.getSelectLength();
    }
    public String getDengji(){
        if(optionView == null){
            return "";
        }
        return optionView.getSelectDengji();
    }

    public int getTotalCount(){
        return m_total_count;
    }

    public double getTotalVolume(){
        return m_total_volume;
    }

    /**
     * 百分比内材积
     */
    public double getSelectVolume(){
        return m_select_volume;
    }
}
