/*
 * Renders one specification row (width×thickness, count, volume, unit price, subtotal) from a
 * JucaiDetailData2 and keeps its values for the parent group. The constructor copies the data into
 * a JucaiCalculatorHistoryDetail2 record, fills the text views and attaches click toasts. It then
 * computes the subtotal, rounding it by team config for type 2 or truncating it when
 * SystemConfig.isXiaojiShequ() is on. The parent JucaiDetailItem2 reads the totals, unit price and
 * history record through the getters right after construction.
 */
package com.bririvan.fcassistant.activitys.jucai2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.jucai.utils.JucaiPriceUtils;
import com.bririvan.fcassistant.activitys.jucai.view.BaseJucaiItem;
import com.bririvan.fcassistant.activitys.jucai2.bean.JucaiDetailData2;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail2;
import com.bririvan.fcassistant.greendao.bean.JucaiDengji;
import com.bririvan.fcassistant.greendao.bean.JucaiGuige;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.util.BigUtil;

public class JucaiGuigeItem2 extends BaseJucaiItem{
    /**
     * Set only by the TeamUtils callback. The constructor reads it later to decide whether to
     * round the subtotal.
     */
    private TeamConfigBean mTeamConfigBean;
    /**
     * Row values copied from data. They stay at zero when data is null.
     */
    int total_count = 0;
    double total_volume = 0;
    double total_price = 0;

    private JucaiCalculatorHistoryDetail2 history_detail;

    /**
     * Unit price and unit as displayed. In this class the unit is always per cubic metre.
     */
    private double temp_unit_price;
    private String temp_unit_price_unit;

    public JucaiGuigeItem2(final Context context, AttributeSet attrs, int defStyleAttr, int type, JucaiDetailData2 data) {
        super(context, attrs, defStyleAttr);

        // Type 2 is the team variant. Team rounding below runs only if onResult has already stored
        // the config by the time the null check is reached. onError does nothing, which leaves the
        // config null.
        if (type == 2) {
            TeamUtils.getDefTeamConfigs(new TeamUtils.TeamConfigCallBack() {
                @Override
                public void onResult(TeamConfigBean configs) {
                    mTeamConfigBean = configs;
                }

                @Override
                public void onError(String msg) {

                }
            });
        }

        View contentView = View.inflate(context, R.layout.view_item_jucai_detail_guige2,this);

        //宽*厚
        final TextView tv_guige = contentView.findViewById(R.id.tv_guige);
        //根数
        TextView tv_count = contentView.findViewById(R.id.tv_count);
        //材积
        TextView tv_volume = contentView.findViewById(R.id.tv_volume);
        //单价
        TextView tv_unit_price = contentView.findViewById(R.id.tv_unit_price);
        //小计
        TextView tv_xiaoji = contentView.findViewById(R.id.tv_xiaoji);


        total_count = 0;
        total_volume = 0;
        total_price = 0;
        temp_unit_price = 0;
        temp_unit_price_unit = "元/m³";

        // A new record with its id explicitly set to null, so it carries no id of its own.
        history_detail = new JucaiCalculatorHistoryDetail2();
        history_detail.setId(null);

        if (data != null){
            final String guige_string = BigUtil.valueOf(data.getKuan())
                    + "×" + BigUtil.valueOf(data.getHou());

            // The record keeps the unrounded total price from data, not the possibly rounded
            // subtotal shown in this row.
            history_detail.setTotal_price(data.getTotal_price());
            history_detail.setUnit_price(data.getUnit_price());
            history_detail.setHou(data.getHou());
            history_detail.setKuan(data.getKuan());
            history_detail.setChang(data.getChang());
            history_detail.setTotal_count(data.getTotal_count());
            history_detail.setTotal_volume(data.getTotal_volume());

            tv_guige.setText(guige_string);

            tv_guige.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toastShort(guige_string);
                }
            });

            tv_count.setText(String.valueOf(data.getTotal_count()));
            tv_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Count and volume toasts show the raw values rather than the
                    // BigUtil-formatted text.
                    toastShort("数量："+data.getTotal_count()+"根");
                }
            });

            tv_volume.setText(BigUtil.valueOf(data.getTotal_volume()));
            tv_volume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toastShort("材积："+data.getTotal_volume() + "m³");
                }
            });
            // These values feed the parent's group totals.
            total_count = data.getTotal_count();
            total_volume = data.getTotal_volume();


            tv_unit_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            temp_unit_price = data.getUnit_price();
            temp_unit_price_unit = "元/m³";

            // Starts from the stored total price. The branch below may round it.
            total_price = data.getTotal_price();

            if (type == 2) {
                if (mTeamConfigBean != null) {
                    // Rounds to the team's subtotal accuracy setting through TeamConfigBean.
                    total_price = TeamConfigBean.getSubtotal_price_accuracy(mTeamConfigBean.getSubtotal_accuracy(), total_price);
                }
            } else {
                if (SystemConfig.isXiaojiShequ()) {
                    // Casting to long drops the fraction toward zero; for example, 123.78 becomes
                    // 123.0.
                    total_price = (long) total_price;
                }
            }

            tv_unit_price.setText(BigUtil.valueOf(temp_unit_price));

            tv_xiaoji.setText(BigUtil.valueOf(total_price));
            tv_xiaoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the text on screen, so the toast shows the subtotal after rounding.
                    String price = tv_xiaoji.getText().toString();
                    toastShort("小计：" + price + "元");
                }
            });
        }

    }


    public JucaiGuigeItem2(Context context, int type, JucaiDetailData2 data) {
        this(context,null,type,data);
    }

    public JucaiGuigeItem2(Context context, AttributeSet attrs,int type, JucaiDetailData2 data) {
        this(context, attrs,0,type,data);
    }


    /**
     * 编辑单价
     */
    private void editUnitPrice(Context context, TreeType treeType, JucaiDengji jucaiDengji, JucaiGuige jucaiGuige){
        // Opens the price-edit dialog for the given tree type, grade and spec. After an edit, the
        // refresh listener is notified so parent views hear of the change.
        JucaiPriceUtils.showEditPriceDialog(context,treeType,jucaiDengji,jucaiGuige,new JucaiPriceUtils.EditPriceDialogCallBack() {
            @Override
            public void onEdited() {
                if (refreashLisener != null){
                    refreashLisener.onRefresh();
                }
            }
        });
    }


    /**
     * Uses the application context from App.app rather than this view's context.
     */
    private void toastShort(String text){
        Toast.makeText(App.app,text, Toast.LENGTH_SHORT).show();
    }
    
    public int getTotal_count() {
        return total_count;
    }

    public double getTotal_volume() {
        return total_volume;
    }

    /**
     * Subtotal after any rounding. It can differ from the total price stored in the history
     * record.
     */
    public double getTotal_price() {
        return total_price;
    }

    /**
     * 获取锯材计算历史对象
     */
    public JucaiCalculatorHistoryDetail2 getJucaiCalculatorHistoryDetail(){
        return history_detail;
    }

    public double getUnit_price() {
        return temp_unit_price;
    }

    public String getUnit_price_unit() {
        return temp_unit_price_unit;
    }
}
