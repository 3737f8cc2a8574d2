/*
 * Shows a grid of diameter cells and a list of entered tree rows, and totals tree count and volume
 * for the options picked in the option view. Tapping a cell adds a row of one tree, and
 * long-pressing asks for a count. Row edits, deletions, option changes, clear and loadCacheDatas
 * all end in refreshCalculateData, which recomputes the totals and the share of volume in the team
 * config's diameter range, then notifies the DataChangeListener. The team config comes through a
 * callback from newInstance, so it may land before or after the views are bound. Row volumes are
 * computed from the length selected at that moment.
 */
package com.bririvan.fcassistant.activitys.team.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.GridDetailData;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.activitys.team.view.TeamYmCalculatorOptionView;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.DiameterUtils;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.VoiceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//九宫格式计算器
public class TeamGridCalculatorFragment extends BaseFragment implements TeamYmCalculatorOptionView.OnSelectChangeListener {

    @BindView(R.id.rv_list_datas)
    RecyclerView rv_list_datas;
    @BindView(R.id.rv_list_diameter)
    RecyclerView rv_list_diameter;
    @BindView(R.id.optionView)
    TeamYmCalculatorOptionView optionView;


    /**
     * Cell values, rebuilt from the configured start and end by refreshDiameterDatas.
     */
    private List<Integer> diameters = new ArrayList<>();
    /**
     * Entered rows. getDatas returns this same list, so callers see and share later edits.
     */
    private List<GridDetailData> datas = new ArrayList<>();

    private CommAdapter<Integer> diameterAdapter;
    private CommAdapter<GridDetailData> dataAdapter;

    /**
     * Index into diameters of the highlighted cell. addTreeItem falls back to 0 when the tapped
     * value is not in the list.
     */
    int diameter_select_pos = 0;



    /**
     * Options passed to newInstance and held until initView can apply them to optionView, which
     * does not exist at creation time.
     */
    private String cache_treeType; //缓存的树种
    private double cache_length; //缓存的长度
    private String cache_dengji; //缓存的等级


    /**
     * Results of the last refreshCalculateData. They are reset at its start, so an empty list
     * gives 0, 0, 0 and "0%".
     */
    int m_total_count = 0; //总株数
    double m_total_volume = 0; //总蓄积
    double m_select_volume = 0; //选中蓄积
    String m_baifenbiStr = "0%"; //加了 % 百分号之后的
    double m_baifenbi = 0;

    /**
     * Null until the callback in newInstance delivers it. While null, the local even-number
     * setting is used and no volume counts as selected.
     */
    private TeamConfigBean mTeamConfig;

    public static TeamGridCalculatorFragment newInstance(String treeType, double length, String dengji,DataChangeListener dataChangeListener){
        final TeamGridCalculatorFragment fragment = new TeamGridCalculatorFragment();

        fragment.setDataChangeListener(dataChangeListener);
        fragment.setCacheOptions(treeType,length,dengji);
        // The config may arrive before initView. In that case setTeamConfig only stores it, and
        // the later refreshDiameterDatas in initView picks it up. onError leaves mTeamConfig null.
        TeamUtils.getDefTeamConfigs(new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean config) {
                fragment.setTeamConfig(config);
            }

            @Override
            public void onError(String error) {

            }
        });

        return fragment;
    }

    private void setCacheOptions(String cache_treeType, double cache_length, String cache_dengji){
        this.cache_treeType = cache_treeType;
        this.cache_length = cache_length;
        this.cache_dengji = cache_dengji;
    }

    /**
     * Refreshing needs the adapter and optionView, because getSigleTeamVolume reads the selected
     * length. Before initView the config is only stored.
     */
    private void setTeamConfig(TeamConfigBean config){
        this.mTeamConfig = config;
        if(diameterAdapter != null && optionView != null){
            refreshDiameterDatas();
            refreshCalculateData();
        }
    }


    @Override
    protected void initView() {
        super.initView();

        // initDiameters creates diameterAdapter before calling refreshDiameterDatas, which
        // notifies it, so it must run first.
        initDiameters();
        initLists();

        // The listener is attached before setSelect, so if setSelect reports a change, the totals
        // are recomputed with the cached options.
        this.optionView.setOnSelectChangeListener(this);

        if(cache_treeType != null){
            this.optionView.setSelect(cache_treeType,cache_length,cache_dengji);
        }



    }




    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_team_grid_calculator;
    }


    private void initLists(){


        // Each row shows the diameter, the count and the row volume, which is the per-tree volume
        // at the current length times the count.
        dataAdapter = new CommAdapter<GridDetailData>(getActivity(),datas, R.layout.item_calculator_grid_input_data_team) {
            @Override
            public void convert(CommViewHolder holder, final GridDetailData data, int pos, final int position) {
                holder.setText(R.id.tv_d,String.valueOf(data.getDiameter()));
                holder.setText(R.id.tv_c,String.valueOf(data.getCount()));
                holder.setText(R.id.tv_v, BigUtil.valueOf(getTotalTeamVolume(data)));

                holder.getView(R.id.tv_c).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new count is written into the row object itself, then the list and
                        // totals are refreshed.
                        DiameterUtils.showAddCount(getActivity(),"修改数量", data.getCount(), new DiameterUtils.AddAddCountCallBack() {
                            @Override
                            public void onAdded(int count) {
                                data.setCount(count);
                                dataAdapter.notifyDataSetChanged();
                                refreshCalculateData();
                            }
                        });
                    }
                });
                holder.getView(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.vibrator();
                        DialogUtil.showMsgDialog(getActivity(), "是否确认删除？", "取消", null, "删除", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // position is the one captured when the row was bound.
                                        // notifyDataSetChanged rebinds every row after a removal,
                                        // so later rows get their shifted positions.
                                        datas.remove(position);
                                        dataAdapter.notifyDataSetChanged();
                                        refreshCalculateData();
                                    }
                                }
                        );
                    }
                });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        rv_list_datas.setLayoutManager(manager);
        rv_list_datas.setAdapter(dataAdapter);


    }



    private void initDiameters(){

        // Font size, color and boldness are read from the Utils defaults on every bind, which is
        // why retDefGridSpanFont only needs to notify.
        diameterAdapter = new CommAdapter<Integer>(getActivity(),diameters, R.layout.item_calculator_grid_input) {
            @Override
            public void convert(CommViewHolder holder, Integer diameter, int pos, int position) {
                TextView tv_text = (TextView) holder.getView(R.id.tv_text);

                int fontSize = Utils.getDefGridSpanFontSize();
                int fontColor = Utils.getDefGridSpanFontColor();
                boolean fontBlod = Utils.getDefGridSpanFontBlod();

                tv_text.setTextSize(fontSize);
                tv_text.setTextColor(fontColor);
                tv_text.getPaint().setFakeBoldText(fontBlod);

                tv_text.setText(String.valueOf(diameter));

                // Only the cell at diameter_select_pos gets the dark background.
                if(position == diameter_select_pos){
                    tv_text.setBackgroundResource(R.drawable.yellow_round_dark);
                }else{
                    tv_text.setBackgroundResource(R.drawable.yellow_round);
                }
            }


            @Override
            public void initView(View convertView) {
                super.initView(convertView);
                // Cells are square, with each side equal to the screen width divided by the span
                // count in integer division. For example, 1080 / 5 gives 216 px.
                int spancount = Utils.getDefGridSpanCount();
                int screenWidth = App.getScreenWidth();
                int width = screenWidth / spancount;
                convertView.setLayoutParams(new RecyclerView.LayoutParams(width, width));
            }
        };
        diameterAdapter.setOnItemLongClickListener(new CommAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(final int pos) {

                App.vibrator();

                final int d = diameters.get(pos);

                double length = optionView.getSelectLength();
                String treeType = optionView.getSelectTreeType();
                String dengji = optionView.getSelectDengji();

                // A long press asks for a count starting at 0 and adds a row with that count. It
                // highlights the pressed index directly instead of searching for the value.
                DiameterUtils.showAddCount(getActivity(),"添加数量",0, new DiameterUtils.AddAddCountCallBack() {
                    @Override
                    public void onAdded(int count) {
                        GridDetailData grid = new GridDetailData(d,count);
                        datas.add(grid);
                        diameter_select_pos = pos;
                        diameterAdapter.notifyDataSetChanged();
                        dataAdapter.notifyDataSetChanged();
                        rv_list_datas.smoothScrollToPosition(datas.size() - 1);
                        refreshCalculateData();
                    }
                });
            }
        });
        // A tap adds a row of one tree through addTreeItem.
        diameterAdapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                int d = diameters.get(pos);
                addTreeItem(d);
            }
        });
        int spanCount = Utils.getDefGridSpanCount();

        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), spanCount, RecyclerView.VERTICAL, false);
        rv_list_diameter.setLayoutManager(gridManager);
        rv_list_diameter.setAdapter(diameterAdapter);

        refreshDiameterDatas();


    }

    private void speak(int diameter){
        // A voice setting of 2 or more mutes the spoken diameter. For example, 24 is spoken as
        // "24。".
        if(VoiceUtils.getVoiceSetting() >= 2){
            return;
        }

        final String text = String.format("%d。",diameter);
        Log.d("speak_speak", "speak : " + text);
        App.startSpeaking(text);

    }

    private void addTreeItem(int diameter){


        speak(diameter);

        App.vibrator();


        // Each tap adds a new row even when a row with the same diameter already exists.
        GridDetailData detail = new GridDetailData(diameter,1);
        datas.add(detail);
        diameter_select_pos = 0;
        // Finds the first cell holding this diameter so that its cell is highlighted.
        for(int i = 0;i<diameters.size(); i++){
            int d = diameters.get(i);
            if(diameter == d){
                diameter_select_pos = i;
                break;
            }

        }
        diameterAdapter.notifyDataSetChanged();
        dataAdapter.notifyDataSetChanged();
        // Scrolls to the new last row.
        rv_list_datas.smoothScrollToPosition(datas.size()-1);
        refreshCalculateData();
    }


    /**
     * Totals are rebuilt from scratch on every call rather than adjusted by each change.
     */
    private void refreshCalculateData(){

        //计算总株数、总蓄积
        m_total_count = 0;
        m_total_volume = 0;
        m_select_volume = 0;
        m_baifenbiStr = "0%";
        m_baifenbi = 0;

        if(datas != null && datas.size() != 0 ){
            // Row volumes, each already rounded by getTotalTeamVolume, are summed as BigDecimal.
            // Only the two sums are then rounded with sisheWuRu.
            BigDecimal viTotal = BigUtil.getBigDecimal(0.0);
            BigDecimal viSelectTotal = BigUtil.getBigDecimal(0.0);
            int count = 0;
            for(int i=0;i<datas.size();i++){
                GridDetailData data = datas.get(i);
                double totalVolume = getTotalTeamVolume(data);
                viTotal = BigUtil.add(viTotal,totalVolume);

                // The range is inclusive at both ends. With start 6 and end 20, a diameter of 20
                // counts and 22 does not.
                if(mTeamConfig != null && mTeamConfig.getYm_baifenbi() != null){
                    int start = mTeamConfig.getYm_baifenbi().getStart();
                    int end = mTeamConfig.getYm_baifenbi().getEnd();
                    if(data.getDiameter() >= start && data.getDiameter()<=end){
                        viSelectTotal = BigUtil.add(viSelectTotal,totalVolume);
                    }
                }



                count += data.getCount();
            }

            this.m_total_count = count;
            this.m_total_volume = BigUtil.sisheWuRu(viTotal.doubleValue());
            this.m_select_volume = BigUtil.sisheWuRu(viSelectTotal.doubleValue());
        }

        //计算百分比值
        if(m_total_count != 0 && m_total_volume>0){
            final BigDecimal div = BigUtil.div(m_select_volume, m_total_volume,6);
            BigDecimal bfb = BigUtil.mul(div,100.0);
            // The percentage is rounded half-up to two places, so 41.6667 becomes 41.67 and is
            // stored both as a number and as "41.67%".
            double decimal = bfb.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
            m_baifenbiStr = decimal + "%";
            m_baifenbi = decimal;
        }



        // Rows are redrawn too, because their volumes depend on the selected length.
        if(dataAdapter != null){
            dataAdapter.notifyDataSetChanged();
        }
        if(dataChangeListener != null){
            dataChangeListener.onFragmentDataChange();
        }
    }

    private double getTotalTeamVolume(GridDetailData data){
        // Row volume is the per-tree volume times the count, rounded by sisheWuRu.
        double total = BigUtil.mul(getSigleTeamVolume(data),data.getCount()).doubleValue();
        return BigUtil.sisheWuRu(total);
    }

    private double getSigleTeamVolume(GridDetailData data){
        // Only the selected length and the row's diameter enter the per-tree volume. Tree type and
        // grade are not passed.
        return TeamUtils.getTeamCaiji(optionView.getSelectLength(),data.getDiameter());
    }


    /**
     * Called by optionView when a selection changes, so every row volume and total follows the new
     * length.
     */
    @Override
    public void onSelectChange() {
        refreshCalculateData();
    }

    private void refreshDiameterDatas(){
        diameters.clear();

        int start = SystemConfig.getDefCalculatorStart();
        int end = SystemConfig.getDefCalculatorEnd();
        // Values step up from start; with step 2 an odd start is raised by one so every value is even.
        // Example: 6..12 gives 6, 8, 10, 12. If start is greater than end, the grid is empty.
        // The team's even-number rule stands in for the local one once its config is loaded.
        boolean even = mTeamConfig != null ? mTeamConfig.isYm_must_even_number() : SystemConfig.isDiameterMustEven();
        final int step = even ? 2 : 1;
        int first = even && start % 2 != 0 ? start + 1 : start;

        // An empty result leaves the grid without cells.
        for(int i=first;i<=end; i+=step){
            diameters.add(i);
        }
        Collections.sort(diameters);
        diameterAdapter.notifyDataSetChanged();

    }

    public void retDefGridSpanCount(){
        int spanCount = Utils.getDefGridSpanCount();
        // A new manager is needed to change the span count. Detaching and reattaching the adapter
        // recreates the cells, so initView resizes them to the new width.
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), spanCount, RecyclerView.VERTICAL, false);
        rv_list_diameter.setLayoutManager(gridManager);
        rv_list_diameter.setAdapter(null);
        rv_list_diameter.setAdapter(diameterAdapter);
    }

    public void retDefGridSpanFont(){
        diameterAdapter.notifyDataSetChanged();
    }

    private DataChangeListener dataChangeListener;
    private void setDataChangeListener(DataChangeListener dataChangeListener){
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * Empties the rows and resets the totals and listener state through refreshCalculateData.
     */
    public void clear(){
        this.datas.clear();
        refreshCalculateData();
    }

    public List<GridDetailData> getDatas(){
        return datas;
    }

    /**
     * Appends to any existing rows instead of replacing them.
     */
    public void loadCacheDatas(List<GridDetailData> cacheDatas){
        datas.addAll(cacheDatas);
        refreshCalculateData();
    }


    public String getTreeType(){
        // These getters return "" or 0 when called before the views are bound or after they are
        // cleared.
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

    /**
     * These getters return the totals as of the last refreshCalculateData, not values recomputed
     * on call.
     */
    public int getTotalCount(){
        return this.m_total_count;
    }

    public double getTotalVolume(){
        return this.m_total_volume;
    }

    public double getSelectVolume(){
        return this.m_select_volume;
    }




    /**
     * Invoked at the end of every refreshCalculateData, so the host can read the totals through
     * the getters.
     */
    public interface DataChangeListener {

        void onFragmentDataChange();

    }



}
