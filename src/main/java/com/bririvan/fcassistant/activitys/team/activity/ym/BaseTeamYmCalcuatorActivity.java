/*
 * Prices the grouped log measurements held in detailInfos and opens TeamCalculatorDetailActivity
 * to show them. init asks TeamUtils for the default team config, and goToDetail needs it before it
 * does anything. goToDetail picks a pricing strategy from that config: a per-percentage price,
 * optionally edited in a dialog and adjusted per diameter, or TeamUtils' default per-spec price.
 * setDetailPrice applies the chosen strategy to every item in place and fills in group totals.
 * startDetailActivity then sends the groups to the detail screen as JSON, sorted by key.
 */
package com.bririvan.fcassistant.activitys.team.activity.ym;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bririvan.fcassistant.activitys.team.bean.TeamChengshuPrice;
import com.bririvan.fcassistant.activitys.team.bean.TeamChengshuSpecialPrice;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.bean.TeamPriceUint;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailInfo;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailItem;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseTeamYmCalcuatorActivity extends BaseTitleActivity  {

    /**
     * Set by callers of this base class; the methods below do not read it.
     */
    protected int m_total_count = 0;
    /**
     * Percentage matched against each TeamChengshuPrice's chengshu to find the default price, and
     * passed to the detail screen under "baifenbi".
     */
    protected int m_baifenbi = 0;  //百分比
    protected String baifenbiStr = "%0";   //百分比文字
    /**
     * Groups keyed by string; setDetailPrice mutates these objects in place, and
     * startDetailActivity sends them in sorted key order.
     */
    protected HashMap<String,TeamYmDetailInfo> detailInfos = new HashMap<>();

    /**
     * Stays null until onResult runs; goToDetail does nothing while it is null, and onError leaves
     * it null.
     */
    protected TeamConfigBean mTeamConfig;
    protected void init(Bundle paramBundle) {
        super.init(paramBundle);
        TeamUtils.getDefTeamConfigs(new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onError(String msg) {
            }
            @Override
            public void onResult(TeamConfigBean teamConfig) {
               mTeamConfig = teamConfig;
            }
        });
    }


    /**
     * Does nothing when the config has not arrived yet.
     */
    protected void goToDetail(){
        if(mTeamConfig!=null){
            TeamUtils.sortDetailData(detailInfos);
            double defPrice = 0;
            List<TeamChengshuPrice> prices = mTeamConfig.getYm_chengshu_prices();
            if(prices!=null && !prices.isEmpty()){
                // There is no break, so if several entries share this percentage, the last one
                // wins; with no match, defPrice stays 0.
                for (int i = 0; i<prices.size();i++){
                    TeamChengshuPrice bean = prices.get(i);
                    if(bean.getChengshu()==m_baifenbi){
                        defPrice = bean.getPrice();
                    }
                }
            }
            if(mTeamConfig.isYm_is_chengshu_price()){  //有成数价格
                if(mTeamConfig.isYm_price_canedit()){  //允许编辑成数价格
                    // A positive default is prefilled in the dialog, otherwise the field starts
                    // empty; pricing and navigation happen only inside onInputed, so cancelling
                    // the dialog opens nothing.
                    String str = defPrice>0?BigUtil.valueOf(defPrice):"";
                    DialogUtil.showInputNumberDecimalDialog(this, "请输入成数价格", "请输入单价", str, new DialogUtil.InputNumberDecimalDialogCallBack() {
                        @Override
                        public void onInputed(double price) {
                            TeamPriceUint uint = new TeamPriceUint(price,"元/m³");
                            setDetailPrice(new DetailPriceCallBack() {
                                @Override
                                public TeamPriceUint getUnitPrice(String type,double len,String dj,int diameter) {
                                    // The entered price is the base for every item, and each
                                    // item's diameter may adjust it through the special-price
                                    // list.
                                    return getChengshuSpecialPrice(uint,diameter);
                                }
                            });
                            startDetailActivity();
                        }
                    });
                }else {  //不允许编辑成数价格
                    TeamPriceUint uint = new TeamPriceUint(defPrice,"元/m³");
                    setDetailPrice(new DetailPriceCallBack() {
                        @Override
                        public TeamPriceUint getUnitPrice(String type,double len,String dj,int diameter) {
                            return getChengshuSpecialPrice(uint,diameter);
                        }
                    });
                    startDetailActivity();
                }
            }else {  //没有成数价格  应按规格填写
                // Without percentage pricing, each item's price depends on tree type, length,
                // grade and diameter.
                setDetailPrice(new DetailPriceCallBack() {
                    @Override
                    public TeamPriceUint getUnitPrice(String type,double len,String dj,int diameter) {
                        return TeamUtils.getTeamDefUnitPrice(type,len,dj,diameter);
                    }
                });
                startDetailActivity();
            }
        }
    }

    /**
     * Returns the base unit unchanged unless a special rule exists for this diameter. Example:
     * base 500 with rule "+" 20 gives 520, "-" 20 gives 480, both rounded to 2 places, and "=" 20
     * replaces the base with 20. Any other operator keeps the base price but still builds a new
     * unit.
     */
    private TeamPriceUint getChengshuSpecialPrice(TeamPriceUint uint,int diameter){
        TeamChengshuSpecialPrice teamChengshuSpecialPrice = isChengshuSpecialPriceExist(diameter);
        if(teamChengshuSpecialPrice!=null){
            double price = uint.getPrice();
            if("+".equals(teamChengshuSpecialPrice.getOperator())){
                price = BigUtil.sisheWuRu(BigUtil.add(price,teamChengshuSpecialPrice.getPrice()).doubleValue(),2);
            }else if("-".equals(teamChengshuSpecialPrice.getOperator())){
                price = BigUtil.sisheWuRu(BigUtil.sub(price,teamChengshuSpecialPrice.getPrice()).doubleValue(),2);
            }else if("=".equals(teamChengshuSpecialPrice.getOperator())){
                price = teamChengshuSpecialPrice.getPrice();
            }
            uint = new TeamPriceUint(price,"元/m³");
        }
        return uint;
    }


    /**
     * Returns the first rule whose diameter equals this one exactly, or null when the config or
     * list is missing or nothing matches.
     */
    private TeamChengshuSpecialPrice isChengshuSpecialPriceExist(int diameter){
        if(mTeamConfig!=null){
            List<TeamChengshuSpecialPrice> list = mTeamConfig.getYm_special_price();
            if(list!=null){
                for (int i = 0;i<list.size();i++){
                    TeamChengshuSpecialPrice specialPrice = list.get(i);
                    if(specialPrice.getDiameter() == diameter){
                        return specialPrice;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Call only after setDetailPrice, because the JSON carries the computed prices and totals.
     */
    private void startDetailActivity(){
        Intent intent = new Intent(this,TeamCalculatorDetailActivity.class);
        intent.putExtra("baifenbi",m_baifenbi);
        intent.putExtra("baifenbiStr",baifenbiStr);
        List<TeamYmDetailInfo> list = new ArrayList<>();
        Set<String> keys = detailInfos.keySet();
        List<String> keyList = new ArrayList<>(keys);
        // String sort, so key "10" comes before "9".
        Collections.sort(keyList);
        for(int i = 0;i<keyList.size();i++){
            list.add(detailInfos.get(keyList.get(i)));
        }
        String str = JsonUtil.toJson(list);
        Log.d("startDetailActivity",str);
        intent.putExtra("datas",str);
        startActivity(intent);
    }

    /**
     * Per-item pricing strategy; the percentage strategies use only diameter, while the default
     * one uses all four arguments.
     */
    private interface DetailPriceCallBack{
        TeamPriceUint getUnitPrice(String type,double len,String dj,int diameter);

    }
    /**
     * Overwrites single volume, subtotal volume, unit price and subtotal price on every item, then
     * replaces each group's count, volume and price totals. Running it again recomputes from
     * scratch rather than adding to the old values.
     */
    private void setDetailPrice(DetailPriceCallBack priceCallBack){
        Iterator<Map.Entry<String,TeamYmDetailInfo>> iterator = detailInfos.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, TeamYmDetailInfo> item = iterator.next();
            TeamYmDetailInfo treeGroupDetail =item.getValue();
            List<TeamYmDetailItem> treeList = treeGroupDetail.getDatas();
            int count =0;
            double total_volume = 0;
            double total_price = 0;
            for (int i = 0; i<treeList.size();i++){
                TeamYmDetailItem treeItem = treeList.get(i);
                //单棵材积
                treeItem.setSingle_volume(TeamUtils.getTeamCaiji(treeGroupDetail.getLength(), treeItem.getDiameter()));
                //计算小计材积
                double temp = BigUtil.mul(treeItem.getSingle_volume(),treeItem.getCount()).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                treeItem.setTotal_volume(temp);
                TeamPriceUint unit = priceCallBack.getUnitPrice(treeGroupDetail.getTree_type(),treeGroupDetail.getLength(),treeGroupDetail.getDengji(),treeItem.getDiameter());
                treeItem.setUnit_price(unit);
                //计算小计合计
                temp = TeamUtils.getDefXiaojiTotalPrice(unit,treeItem.getTotal_volume(),treeItem.getCount(),treeGroupDetail.getLength());
                treeItem.setTotal_price(temp);

                // Group totals are summed from the stored subtotals, so they match what is shown
                // per item.
                count = count+treeItem.getCount();
                total_volume = BigUtil.add(total_volume,treeItem.getTotal_volume()).doubleValue();
                total_price = BigUtil.add(total_price,treeItem.getTotal_price()).doubleValue();
            }
            treeGroupDetail.setTotal_price(total_price);
            treeGroupDetail.setTotal_count(count);
            treeGroupDetail.setTotal_volume(total_volume);
        }

    }


}
