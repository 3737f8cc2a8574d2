/*
 * Lists one CostConfigView per cost configuration stored in the database and acts as their single
 * point of contact. It relays each row's edit notice to its own listener and passes saveHistory
 * and setData on to every row. The rows are built once, from the constructor.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.CostConfigs;

import java.util.ArrayList;
import java.util.List;

public class DetailCostConfigView extends LinearLayout implements CostConfigView.OnDataChangeListner {

    private final Context mContext;
    private LinearLayout ll_content;
    private List<CostConfigs> costConfigs;
    /**
     * Kept in the same order as the rows on screen and rebuilt with them by refreshData.
     */
    private List<CostConfigView> costConfigViews = new ArrayList<>();
    private OnDataChangeListner onDataChangeListner;

    public DetailCostConfigView(Context context) {
        this(context, null);
    }

    public DetailCostConfigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailCostConfigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View v = View.inflate(context, R.layout.view_detail_cost_config, this);
        ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
        refreshData();
    }

    /**
     * Clears the old rows first so the view list and the layout stay in step. With no configs the
     * whole section is hidden and the list stays empty, so saveHistory and setData then do
     * nothing.
     */
    private void refreshData() {
        ll_content.removeAllViews();
        costConfigViews.clear();
        costConfigs = App.getDaoSession().getCostConfigsDao().loadAll();
        if(costConfigs == null || costConfigs.size() == 0) {
            setVisibility(GONE);
            return;
        }
        for (int i = 0; i < costConfigs.size(); i++) {
            CostConfigView view = new CostConfigView(mContext, costConfigs.get(i));
            view.setOnDataChangeListner(this);
            ll_content.addView(view);
            costConfigViews.add(view);
        }
        setVisibility(VISIBLE);
    }

    public List<CostConfigView> getCostConfigViews() {
        return costConfigViews;
    }

    public void setOnDataChangeListner(OnDataChangeListner onDataChangeListner) {
        this.onDataChangeListner = onDataChangeListner;
    }


    /**
     * Every row calls this after an edit; forwarding it lets a parent register once instead of on
     * each row.
     */
    @Override
    public void onDataChange() {
        if (onDataChangeListner != null) {
            onDataChangeListner.onDataChange();
        }
    }

    /**
     * Each row replaces its own stored amount for this history with the amount it currently shows.
     */
    public void saveHistory(String historyId) {
        for (CostConfigView c : costConfigViews) {
            c.saveHistory(historyId);
        }
    }

    public void setData(String historyId) {
        for (CostConfigView c : costConfigViews) {
            c.setData(historyId);
        }
    }

    public interface OnDataChangeListner {
        void onDataChange();
    }
}
