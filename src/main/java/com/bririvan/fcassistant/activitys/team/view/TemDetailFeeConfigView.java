/*
 * Builds a list of fee-entry rows from the default team configuration and passes their edits on to
 * one listener. The constructor inflates the layout and asks TeamUtils for the default config
 * asynchronously. When the config arrives, refreshData builds one TemFeeItem per detail fee config
 * and registers this view as each row's change listener. It shows this view if any configs exist
 * and hides it otherwise. Callers read the rows back through getTemFeeItems and hear about edits
 * through their own OnDataChangeListner.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.bean.TeamFeeConfig;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;

import java.util.ArrayList;
import java.util.List;

public class TemDetailFeeConfigView extends LinearLayout
        implements TemFeeItem.OnDataChangeListner {
    private final Context mContext;
    private LinearLayout ll_content;
    private TeamConfigBean mTeamConfig;
    /**
     * Kept in step with the children of ll_content so callers can read each row's amount; it is
     * cleared and refilled together with the views.
     */
    private List<TemFeeItem> TemFeeItems = new ArrayList<>();
    private List<TeamFeeConfig> costConfigs;

    private OnDataChangeListner onDataChangeListner;

    public TemDetailFeeConfigView(Context context) {
        this(context, null);
    }

    public TemDetailFeeConfigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemDetailFeeConfigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        //把一个具体文件的各个组件包装成一个View
        View view = View.inflate(context, R.layout.view_detail_cost_config, this);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        // Rows appear only after this callback runs; until then the list is empty, and on error
        // nothing changes.
        TeamUtils.getDefTeamConfigs(new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean teamConfigBean) {
                mTeamConfig = teamConfigBean;
                refreshData();
            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    private void refreshData() {

        // Clearing both the views and the row list first keeps them matching when the config is
        // loaded again.
        ll_content.removeAllViews();
        TemFeeItems.clear();
        costConfigs = mTeamConfig.getDetail_fee_config();
        if (costConfigs != null && costConfigs.size() != 0) {
            for (int i = 0; i < costConfigs.size(); i++) {
                TemFeeItem costItem = new TemFeeItem(mContext, costConfigs.get(i));
                costItem.setOnDataChangeListner(this);
                ll_content.addView(costItem);
                TemFeeItems.add(costItem);
            }
            // With a null or empty fee list the whole view becomes GONE and takes no space in the
            // layout.
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Returns the live list rather than a copy; refreshData empties and refills this same list.
     */
    public List<TemFeeItem> getTemFeeItems() {
        return TemFeeItems;
    }



    @Override
    public void onDataChange() {
        if (onDataChangeListner!=null){
            onDataChangeListner.onDataChange();
        }
    }

    public interface OnDataChangeListner{
        void onDataChange();
    }

    public void setOnDataChangeListner(OnDataChangeListner onDataChangeListner) {
        this.onDataChangeListner = onDataChangeListner;
    }
}
