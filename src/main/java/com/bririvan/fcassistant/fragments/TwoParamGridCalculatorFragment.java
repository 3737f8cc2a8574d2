/*
 * Tallies trees by diameter and height and totals their volume under a chosen pair of volume-table
 * standards. A grid offers candidate diameters built from the configured start, end and step.
 * Tapping a cell asks for a height, and the answer becomes a new row of count 1 that is spoken,
 * highlighted in the grid and scrolled into view. Rows can be raised, lowered (removed at zero) or
 * set directly. Every such change, and any change of standard in the spinner, runs
 * refreshCalculateData, which redraws the rows and tells the optional DataChangeListener so a host
 * can re-read getTotalInfo or getDatas.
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
import com.bririvan.fcassistant.bean.TwoParamCalculatorData;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.dialog.InputTwoParamHeightDialog;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DiameterUtils;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.VoiceUtils;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;
import com.bririvan.fcassistant.util.limu.twoparam.LY_T_1353_1999_TWO_Utils;
import com.bririvan.fcassistant.util.limu.twoparam.TwoParameterCaijiUtils;
import com.bririvan.fcassistant.view.TitleLimuSpinner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TwoParamGridCalculatorFragment extends BaseFragment {


    @BindView(R.id.rv_list_diameter)
    RecyclerView rv_list_diameter;
    @BindView(R.id.rv_list_datas)
    RecyclerView rv_list_datas;

    /**
     * Backing list for the diameter grid; refreshDiameterDatas refills it in place and then
     * notifies the adapter built over it.
     */
    private List<Integer> diameters = new ArrayList<>();
    /**
     * Tally rows in the order they were entered. addTreeItem always appends, so the same diameter
     * and height can appear in several rows. getDatas exposes the list and loadCacheDatas refills
     * it.
     */
    private List<TwoParamCalculatorData> datas = new ArrayList<>();
    private CommAdapter<Integer> diameterAdapter;
    private CommAdapter<TwoParamCalculatorData> dataAdapter;

    //选择的材积表标准
    @BindView(R.id.config_spinner)
    TitleLimuSpinner titleSpinner;
    /**
     * Defaults until setBiaozhun or the spinner picks another pair; refreshCalculateData and
     * getTotalInfo pass these two fields to getTotal_volume.
     */
    LimuBiaozhunjiInfo mBiaozhunji = TwoParameterCaijiUtils.LY_T_1353_1999;
    LimuBiaozhunInfo mBiaozhun = LY_T_1353_1999_TWO_Utils.DONGBEI_LUOYESONG;
    //选中的胸径
    int diameter_select_pos = -1;

    private DataChangeListener dataChangeListener;


    /**
     * Listener and standards are set on the new instance before it has a view; a null standard
     * keeps the field default through setBiaozhun.
     */
    public static TwoParamGridCalculatorFragment newInstance(LimuBiaozhunjiInfo biaozhunjiInfo, LimuBiaozhunInfo biaozhunInfo,
                                                             DataChangeListener dataChangeListener) {
        TwoParamGridCalculatorFragment fragment = new TwoParamGridCalculatorFragment();
        fragment.setDataChangeListener(dataChangeListener);
        fragment.setBiaozhun(biaozhunjiInfo, biaozhunInfo);
        return fragment;
    }

    /**
     * Each argument is applied on its own, so null keeps the current value. This neither updates
     * the spinner nor recomputes; the spinner reads the pair in initView and on each click.
     */
    public void setBiaozhun(LimuBiaozhunjiInfo biaozhunjiInfo, LimuBiaozhunInfo biaozhunInfo) {
        if (biaozhunjiInfo != null) {
            mBiaozhunji = biaozhunjiInfo;
        }
        if (biaozhunInfo != null) {
            mBiaozhun = biaozhunInfo;
        }
    }

    private void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    @Override
    protected void initView() {
        super.initView();
        //标准数据
        titleSpinner.setDefBiaozhun(mBiaozhunji, mBiaozhun);
        // Before the popup opens, the spinner is reset to the fragment's current pair so it shows
        // what the totals are computed with.
        titleSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleSpinner.setDefBiaozhun(mBiaozhunji, mBiaozhun);
                titleSpinner.getPopupWindow().showAsDropDown(titleSpinner);
            }
        });
        // A popup choice becomes the fragment's standard, and every row's volume is recomputed
        // under it.
        titleSpinner.setOnSelectChangeListener(new TitleLimuSpinner.OnSelectChangeListener() {
            @Override
            public void onSelectChange(LimuBiaozhunjiInfo selectBiaozhunjiInfo, LimuBiaozhunInfo selectBiaozhunInfo) {
                mBiaozhunji = selectBiaozhunjiInfo;
                mBiaozhun = selectBiaozhunInfo;
                refreshCalculateData();
            }
        });

        initDiameters();
        initLists();
    }

    @Override
    protected void initData() {
        super.initData();


        // refreshCalculateData checks the adapter and listener for null, so it can run whether or
        // not they exist yet.
        refreshCalculateData();
    }

    private void initLists() {
        dataAdapter = new CommAdapter<TwoParamCalculatorData>(getActivity(), datas, R.layout.item_calculator_grid_input_data_limu_two) {
            @Override
            public void convert(CommViewHolder holder, TwoParamCalculatorData data, int itemPos, int rawPos) {
                holder.setText(R.id.tv_d, String.valueOf(data.getDiameter()));
                holder.setText(R.id.tv_h, String.valueOf(data.getHeight()));
                holder.setText(R.id.tv_c, String.valueOf(data.getCount()));
                // The row volume is computed with the spinner's selected pair rather than the
                // mBiaozhunji and mBiaozhun fields; the spinner listener keeps the two in step.
                holder.setText(R.id.tv_v, BigUtil.valueOf(data.getTotal_volume(titleSpinner.getSelectLimuBiaozhunji(), titleSpinner.getSelectLimuBiaozhun())));
                holder.getView(R.id.tv_c).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The count editor opens seeded with the row's current count, and the
                        // value it returns replaces that count as is.
                        DiameterUtils.showAddCount(getActivity(), "修改数量", data.getCount(), new DiameterUtils.AddAddCountCallBack() {
                            @Override
                            public void onAdded(int v) {
                                data.setCount(v);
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
                        // The decrement is clamped at zero, and a row that reaches zero is removed
                        // at its raw position, so a row at count 1 disappears after one tap.
                        int count = data.getCount() - 1;
                        if (count < 0) count = 0;
                        data.setCount(count);
                        if (count == 0) {
                            datas.remove(rawPos);
                        }
                        dataAdapter.notifyDataSetChanged();
                        refreshCalculateData();
                    }
                });
                holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        App.vibrator();
                        // The increment has no upper bound.
                        int count = data.getCount() + 1;
                        data.setCount(count);
                        dataAdapter.notifyDataSetChanged();
                        refreshCalculateData();
                    }
                });
            }
        };
        LinearLayoutManager dataLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_list_datas.setLayoutManager(dataLayoutManager);
        rv_list_datas.setAdapter(dataAdapter);
    }

    private void refreshCalculateData() {
        if (datas != null && datas.size() != 0) {
            BigDecimal total = BigUtil.getBigDecimal(0.0);
            BigDecimal vv = BigUtil.getBigDecimal(0.0);
            for (int i = 0; i < datas.size(); i++) {
                TwoParamCalculatorData data = datas.get(i);
                total = BigUtil.add(total, data.getTotal_volume(mBiaozhunji, mBiaozhun));
                data.getCount();
            }
        }
        // The adapter check covers a call before initLists has run. The listener is told on every
        // call, including after clear leaves the list empty.
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
        if (dataChangeListener != null) {
            dataChangeListener.onFragmentDataChange();
        }
    }

    private void initDiameters() {
        (diameterAdapter = new CommAdapter<Integer>(getActivity(), diameters, R.layout.item_calculator_grid_input) {
            @Override
            public void convert(CommViewHolder holder, Integer diameter, int itemPos, int rawPos) {
                TextView tv_text = (TextView) holder.getView(R.id.tv_text);
                tv_text.setText(String.valueOf(diameter));
                if (rawPos == diameter_select_pos) {
                    tv_text.setBackgroundResource(R.drawable.yellow_round_dark);
                } else {
                    tv_text.setBackgroundResource(R.drawable.yellow_round);
                }
            }

            @Override
            public void initView(View view) {
                super.initView(view);
                int def_grid_span = Utils.getDefGridSpanCount();
                // Example: a 1080-pixel-wide screen with a span of 5 gives 216 by 216 cells;
                // integer division drops any remainder.
                int width = App.getScreenWidth() / def_grid_span;
                view.setLayoutParams(new RecyclerView.LayoutParams(width, width));
            }
        }).setOnItemLongClickListener(new CommAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(int position) {
                App.vibrator();
            }
        });
        diameterAdapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The diameter is read at tap time and held by the dialog callback, so the row
                // uses the diameter that was tapped.
                int diameter = diameters.get(position);
                InputTwoParamHeightDialog inputDialog = new InputTwoParamHeightDialog(getActivity());
                inputDialog.setInputCallback(new InputTwoParamHeightDialog.InputCallback() {
                    @Override
                    public void onInput(int height) {
                        addTreeItem(diameter, height);
                    }
                });
                inputDialog.show();
            }
        });
        // Uses the same span count as the cell-width calculation in initView above.
        int def_grid_span = Utils.getDefGridSpanCount();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), def_grid_span, RecyclerView.VERTICAL, false);
        rv_list_diameter.setLayoutManager(gridLayoutManager);
        rv_list_diameter.setAdapter(diameterAdapter);
        refreshDiameterDatas();
    }

    // 1：读树高和胸径
    // 2及以上：不播报
    // 其他：只读胸径
    private void speak(int diameter, int height) {
        // Mode 1 example: height 18 and diameter 24 give "18米,24。". A mode below 2 other than 1,
        // such as 0, gives "24。". Neither format ends with the full stop, so it is always
        // appended.
        int mode = VoiceUtils.getVoiceSetting();
        if (mode >= 2) return;
        String height_str = String.valueOf(height);
        String content;
        if (mode == 1) {
            content = String.format("%s米,%d", height_str, diameter);
        } else {
            content = String.format("%d", diameter);
        }
        if (!content.endsWith("。")) {
            content = content + "。";
        }
        App.startSpeaking(content);
    }

    /**
     * Each entry appends a new row with count 1 instead of merging it with an equal row. The
     * highlight moves to the diameter's grid index and falls back to 0 when the diameter is not in
     * the grid. Both lists are redrawn, and the data list scrolls to the new last row before the
     * totals are refreshed.
     */
    private void addTreeItem(int diameter, int height) {
        speak(diameter, height);
        App.vibrator();
        TwoParamCalculatorData data = new TwoParamCalculatorData(diameter, height, 1);
        datas.add(data);

        diameter_select_pos = 0;
        for (int i = 0; i < diameters.size(); i++) {
            if (diameter == diameters.get(i)) {
                diameter_select_pos = i;
                break;
            }
        }
        diameterAdapter.notifyDataSetChanged();
        dataAdapter.notifyDataSetChanged();
        rv_list_datas.smoothScrollToPosition(datas.size() - 1);
        refreshCalculateData();
    }

    private void refreshDiameterDatas() {
        // Example: start 6 and end 20 with even diameters required step by 2 to give 6, 8, … 20;
        // otherwise the step is 1. A start above the end leaves the grid empty.
        diameters.clear();
        int start_value = SystemConfig.getDefCalculatorStart();
        int end_value = SystemConfig.getDefCalculatorEnd();
        int pre = 1;
        if (SystemConfig.isDiameterMustEven()) {
            pre = 2;
        }
        for (int i = start_value; i <= end_value; i = i + pre) {
            diameters.add(i);
        }
        Collections.sort(diameters);
        diameterAdapter.notifyDataSetChanged();
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_two_param_grid_calculator;
    }


    /**
     * Returns null before the spinner is bound; after that, it returns the name of the spinner's
     * selected standard.
     */
    public String getTitle() {
        return titleSpinner != null ? titleSpinner.getSelectLimuBiaozhun().getBiaozhun_name() : null;
    }

    public List<TwoParamCalculatorData> getDatas() {
        return datas;
    }

    /**
     * Returns zero totals while the data adapter does not exist yet. Otherwise it sums counts and
     * volumes over all rows under the fragment's pair. Example: rows with counts 3 and 2 give
     * total_count 5.
     */
    public MTotalInfo getTotalInfo() {
        MTotalInfo info = new MTotalInfo();
        if (dataAdapter == null) {
            return info;
        }
        BigDecimal total = BigUtil.getBigDecimal(0.0);
        int vv = 0;
        if (datas != null && datas.size() != 0) {
            for (int i = 0; i < datas.size(); i++) {
                TwoParamCalculatorData data = datas.get(i);

                vv += data.getCount();
                total = BigUtil.add(total, data.getTotal_volume(mBiaozhunji, mBiaozhun));
            }
        }
        info.setTotal_count(vv);
        info.setTotal_volume(total);
        return info;
    }

    /**
     * Empties the rows and refreshes, so the list and the host listener see the empty state.
     */
    public void clear() {
        datas.clear();
        refreshCalculateData();
    }

    public LimuBiaozhunjiInfo getBiaozhunji() {
        return mBiaozhunji;
    }

    public LimuBiaozhunInfo getBiaozhun() {
        return mBiaozhun;
    }

    /**
     * A null or empty argument leaves the current rows unchanged instead of clearing them.
     * dataAdapter is used without a check, so initLists must have run first. The listener is not
     * notified here.
     */
    public void loadCacheDatas(List<TwoParamCalculatorData> datas) {
        if (datas != null && datas.size() != 0) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the grid layout with the current span count. Detaching and reattaching the adapter
     * makes the grid bind its cells again under the new layout.
     */
    public void retDefGridSpanCount() {
        int def_grid_span = Utils.getDefGridSpanCount();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), def_grid_span, RecyclerView.VERTICAL, false);
        rv_list_diameter.setLayoutManager(gridLayoutManager);
        rv_list_diameter.setAdapter(null);
        rv_list_diameter.setAdapter(diameterAdapter);
    }

    /**
     * Totals produced by getTotalInfo; the volume starts at zero, so an instance with nothing set
     * reads zero volume and zero count.
     */
    public class MTotalInfo {
        BigDecimal total_volume = BigUtil.getBigDecimal(0.0);
        int total_count;

        public BigDecimal getTotal_volume() {
            return total_volume;
        }

        public void setTotal_volume(BigDecimal total_volume) {
            this.total_volume = total_volume;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }
    }


    /**
     * Called at the end of each refreshCalculateData, so the host can re-read totals or rows.
     */
    public interface DataChangeListener {
        public void onFragmentDataChange();
    }
}
