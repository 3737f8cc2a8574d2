/*
 * Edits the team config's price per grade (chengshu), one price per grade from 0 to 10.
 * refreshData loads the config through TeamUtils and replaces the shared datas list. The add
 * button opens an InputOptionDialog, and onValueSet replaces any entry for the chosen grade, sorts
 * by grade and posts. Every add or delete sends the whole list through postEidt, and both of its
 * callbacks call refreshData, so after each save the screen reloads the server's copy. Editing is
 * blocked until the loaded flag shows that one load has succeeded.
 */
package com.bririvan.fcassistant.activitys.team.activity.config;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamChengshuPrice;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.dialog.InputOptionDialog;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseRecyclerViewActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.JsonUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class TeamEditChengshuPriceActivity extends BaseRecyclerViewActivity<TeamChengshuPrice> implements InputOptionDialog.OnValueSetListner<Integer> {
    /**
     * Comes from the "team_id" extra. If the extra is absent it is -1, and that value is still
     * sent to both the load and the save.
     */
    private int team_id;
    /**
     * Only a successful config load sets this to true, and nothing resets it, so later failed
     * reloads leave it true.
     */
    private boolean loaded;
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent=getIntent();
        team_id=intent.getIntExtra("team_id",-1);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("团队成数价格配置");
        addImageButtonRight(R.drawable.add_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load, datas is still empty. An add at this point would post a
                // list without the saved prices, so the load is retried instead.
                if (!loaded) {
                    toastShort("配置未加载");
                    refreshData();
                    return;
                }
                // These are the grades offered. convertShowText labels each one, so 7 is shown as
                // "7成".
                Integer[] chengshus={0,1,2,3,4,5,6,7,8,9,10};
                dialog=new InputOptionDialog<Integer>(TeamEditChengshuPriceActivity.this,"成数价格","输入单价","","成数",chengshus) {
                    @Override
                    protected String convertShowText(Integer integer) {
                        return integer+"成";
                    }
                };
                // A numeric keyboard with a decimal point allows prices such as 12.5. onValueSet
                // still parses the text and rejects anything that is not a number.
                dialog.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);
                dialog.setOnValueSetListner(TeamEditChengshuPriceActivity.this);
                dialog.show();

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    private void refreshData() {
        TeamUtils.getTeamConfig(team_id, new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean teamConfigBean) {
                // The reload replaces datas completely, which drops any local edit that the server
                // did not keep.
                loaded = true;
                datas.clear();
                List<TeamChengshuPrice> chengshuPrices=teamConfigBean.getYm_chengshu_prices();
                if (chengshuPrices!=null){
                 datas.addAll(chengshuPrices);
                }
                adapter.notifyDataSetChanged();
            }

            // A failed load changes nothing. If no load has ever succeeded, loaded stays false and
            // every tap on the add button retries the load.
            @Override
            public void onError(String err) {

            }
        });
    }

    @Override
    protected void convertItem(CommViewHolder holder, final TeamChengshuPrice item, int position, int viewType) {
        // Each row shows the grade followed by the price per cubic metre, with the price formatted
        // by BigUtil.valueOf.
        holder.setText(R.id.tv_name,item.getChengshu()+"成   "+BigUtil.valueOf(item.getPrice())+"元/m³");
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed and redrawn locally at once. The shortened list is then
                // posted, and the reload that follows replaces this local state.
                datas.remove(item);
                adapter.notifyDataSetChanged();
                postEidt();
            }
        });
    }

    /**
     * Posts the full current list as JSON under "ym_chengshu_prices". On failure the config is
     * reloaded, so the screen drops the local edit and shows the server's copy.
     */
    private void postEidt() {
        OkHttpUtils
                .post()
                .url("https://api.example/fc_app/team/update_team_configs")
                .addParams("team_id",String.valueOf(team_id))
                .addParams("ym_chengshu_prices", JsonUtil.toJson(datas))
                .build()
                .execute(new ObjCallBack(this,false,false) {
                    @Override
                    public void onResponse(Object jsonObj, int code, String msg) {
                        refreshData();
                    }

                    @Override
                    public void onError(HttpError error) {
                        toastShort("保存失败");
                        refreshData();
                    }
                });
    }

    /**
     * Holds the latest add dialog. A new dialog is created on every tap of the add button.
     */
    InputOptionDialog dialog;
    /**
     * Receives the typed price text and the chosen grade. Text such as "abc" makes
     * Double.parseDouble throw, so a toast is shown and the list is left untouched. Otherwise
     * setting 5成 to 90 while 5成 is already 80 removes the old entry before adding the new one,
     * which keeps one price per grade.
     */
    @Override
    public void onValueSet(String str, Integer integer) {
        double price=0;
        try {
            price=Double.parseDouble(str);
        }catch (Exception e){
            toastShort("价格必须是数字");
            return;
        }
       deleteFromList(integer);
        datas.add(new TeamChengshuPrice(integer,price));
        // The list is sorted by grade in ascending order, so it displays and posts in grade order.
        // For example, adding 2成 to [1成, 5成] gives [1成, 2成, 5成]. After deleteFromList no two
        // entries share a grade, so the comparator never sees a tie.
        Collections.sort(datas, new Comparator<TeamChengshuPrice>() {
            @Override
            public int compare(TeamChengshuPrice o1, TeamChengshuPrice o2) {
                if (o1.getChengshu() > o2.getChengshu()) {
                    return 1;
                } else if (o1.getChengshu() < o2.getChengshu()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        adapter.notifyDataSetChanged();
        postEidt();
    }

    /**
     * Removes every entry whose grade matches, using the iterator so that removing during the loop
     * does not throw ConcurrentModificationException. An empty list is skipped.
     */
    private void deleteFromList(Integer integer) {
        //去除重复
        if (datas!=null&&!datas.isEmpty()){
            Iterator<TeamChengshuPrice> it = datas.iterator();
            while(it.hasNext()){
                TeamChengshuPrice x = it.next();
                if(x.getChengshu() == integer){
                    it.remove();
                }
            }
        }
    }

    @Override
    protected int getItemViewId() {
        return R.layout.item_title_configs;
    }
}
