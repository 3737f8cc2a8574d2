/*
 * Builds a block for one TeamYmDetailInfo: a header with type, length, grade, count, volume and
 * price totals, and below it one row per detail item. Rows are added only once the default team
 * config arrives through TeamUtils, because that config decides whether a row's unit price can be
 * tapped and edited. An edit opens TeamEditPriceDialog, recomputes that row's total from its
 * volume, count and the block length, re-sums all row totals into the header and mData, then
 * notifies the optional OnConfigChangeListner.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.bean.TeamPriceUint;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailInfo;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailItem;
import com.bririvan.fcassistant.activitys.team.dialog.TeamEditPriceDialog;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.util.BigUtil;

import java.util.List;

public class TeamCalculatorDetailItem extends LinearLayout {


    private final Activity mActivity;
    /**
     * Its total price is overwritten whenever a row price is edited.
     */
    TeamYmDetailInfo mData;

    LinearLayout ll_content;

    /**
     * Row data in display order; the row totals here are summed for the header.
     */
    List<TeamYmDetailItem> mDetailDatas;

    /**
     * Null until onResult; addItem reads it and runs only from that callback.
     */
    private TeamConfigBean mTeamConfig;

    private final TextView mTv_total_volume;

    private String tree_type;
    /**
     * Kept for the header text and for every row price recomputation.
     */
    private double length;
    private final TextView mTv_total_price;
    private String dengji;

    public TeamCalculatorDetailItem(Activity activity,TeamYmDetailInfo data) {
        super(activity);
        mActivity = activity;
        mData = data;
        mDetailDatas = mData.getDatas();



        View view = View.inflate(mActivity, R.layout.view_item_ym_team_calculaor_detail, this);
        TextView tv_tree_type = (TextView) view.findViewById(R.id.tv_tree_type);
        TextView tv_pingjunjin = (TextView) view.findViewById(R.id.tv_pingjunjin);
        TextView tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        mTv_total_volume = (TextView) view.findViewById(R.id.tv_total_volume);
        mTv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        // This column of the header row gets a fixed label instead of a value.
        tv_pingjunjin.setText("合计");

        tree_type = data.getTree_type();
        length = data.getLength();
        dengji = data.getDengji();
        tv_tree_type.setText(String.format("%s  %sm  %s",tree_type,BigUtil.valueOf(length),dengji));
        tv_total_count.setText(String.valueOf(data.getTotal_count()));
        mTv_total_volume.setText(BigUtil.valueOf(data.getTotal_volume()));
        mTv_total_price.setText(BigUtil.valueOf(data.getTotal_price()));

        // Rows are built only in onResult. On error nothing is added, so just the header totals
        // show, and the error message is shown to the user.
        TeamUtils.getDefTeamConfigs(new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean configBean) {
                mTeamConfig = configBean;
                refreshData();
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void refreshData() {
        // Rows are appended in list order, so position i matches mDetailDatas index i and drives
        // the stripe color.
        for (int i = 0; i < mDetailDatas.size(); i++) {
            addItem(i,mDetailDatas.get(i));
        }
    }

    private void addItem(final int position,final TeamYmDetailItem detailItem) {
        // Inflated without a parent and added to ll_content at the end, after its views are filled
        // and its listener set.
        View itemView = View.inflate(getContext(), R.layout.view_item_calculaor_detail_diameter, null);

        TextView tv_diameter = (TextView) itemView.findViewById(R.id.tv_diameter);
        TextView tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        TextView tv_volume = (TextView) itemView.findViewById(R.id.tv_volume);
        final TextView tv_unit_price = (TextView) itemView.findViewById(R.id.tv_unit_price);
        final TextView tv_total_price = (TextView) itemView.findViewById(R.id.tv_total_price);

        tv_diameter.setText(String.valueOf(detailItem.getDiameter()));
        tv_count.setText(String.valueOf(detailItem.getCount()));
        tv_volume.setText(BigUtil.valueOf(detailItem.getTotal_volume()));
        tv_total_price.setText(BigUtil.valueOf(detailItem.getTotal_price()));

        tv_unit_price.setText(BigUtil.valueOf(detailItem.getUnit_price().getPrice()));

        tv_unit_price.setBackgroundColor(Color.TRANSPARENT);

        // Stripes rows by position: 0 grey, 1 white, 2 grey, and so on.
        if(position % 2 == 0){
            itemView.setBackgroundColor(0xffe8e8e8);
        }else {
            itemView.setBackgroundColor(0xffffffff);
        }

        // Without permission the price cell gets no click listener and stays display only.
        if(mTeamConfig.isYm_price_canedit()) {/**原木有权限编辑单价*/
            tv_unit_price.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] units = new String[]{"元/m³", "元/根", "元/m"};

                    final TeamPriceUint unit_price = detailItem.getUnit_price();
                    // Maps the stored unit to its position in units; 元/根 gives 1, 元/m gives 2, and
                    // 元/m³ or any other unit falls back to 0.
                    int index = 0;
                    if ("元/根".equals(unit_price.getUnit())) {
                        index = 1;
                    } else if ("元/m".equals(unit_price.getUnit())) {
                        index = 2;
                    }

                    // The dialog opens showing the current price, with the current unit
                    // preselected by index.
                    TeamEditPriceDialog i_TeamEditPriceDialog = new TeamEditPriceDialog(mActivity, BigUtil.valueOf(unit_price.getPrice()), index, units);
                    i_TeamEditPriceDialog.setOnValueSetListner(new TeamEditPriceDialog.OnValueSetListner() {
                        @Override
                        public void onValueSet(double price, String unit) {
                            unit_price.setPrice(price);
                            unit_price.setUnit(unit);

                            // The row total is recomputed by TeamUtils from the new price and
                            // unit, the row's volume and count, and this block's length.
                            double defXiaojiTotalPrice = TeamUtils.getDefXiaojiTotalPrice(unit_price, detailItem.getTotal_volume(), detailItem.getCount(),length);

                            detailItem.setTotal_price(defXiaojiTotalPrice);

                            tv_total_price.setText(BigUtil.valueOf(detailItem.getTotal_price()));
                            tv_unit_price.setText(BigUtil.valueOf(detailItem.getUnit_price().getPrice()));
                            // The header is refreshed only after the row total is stored, since
                            // refreshTotalPrice reads every row's total from mDetailDatas.
                            refreshTotalPrice();
                            // Listeners hear of the change after the row, header and mData are all
                            // updated.
                            if (onConfigChangeListner != null) {
                                onConfigChangeListner.onConfigChange();
                            }
                        }
                    });
                    i_TeamEditPriceDialog.show();

                }
            });
        }

        ll_content.addView(itemView);

    }

    private void refreshTotalPrice(){
        // Example: row totals 10 and 20.5 give running sums 10 then 30.5, each passed through
        // BigUtil.sisheWuRu with 2 places.
        double total_price = 0;
        for (int i = 0; i < mDetailDatas.size(); i++) {
            total_price = BigUtil.add(total_price,mDetailDatas.get(i).getTotal_price()).doubleValue();
            total_price = BigUtil.sisheWuRu(total_price,2);//每次相加后保留两位小数点
        }
        // Writes the new sum back to mData so the data object matches the header text.
        mData.setTotal_price(total_price);
        mTv_total_price.setText(BigUtil.valueOf(total_price));
    }

    /**
     * Optional; when null, price edits still update the view but notify nobody.
     */
    private OnConfigChangeListner onConfigChangeListner;

    public interface OnConfigChangeListner {
        void onConfigChange();
    }

    public void setOnConfigChangeListner(OnConfigChangeListner onConfigChangeListner) {
        this.onConfigChangeListner = onConfigChangeListner;
    }
}
