/*
 * Lists every calculation standard returned by BiaozhunUtils.getAllBiaozhun and hands the one the
 * user taps back to the activity that opened this screen. initData fills the shared datas list and
 * refreshes the adapter. convertItem binds each standard's name and expression into an
 * item_choose_biaozhun row. onItemClick puts the name and expression into a result Intent under
 * "ym_biaozhun" and "ym_biaozhun_formula", sets RESULT_OK and finishes, so only a caller that
 * started this screen for a result can read the choice.
 */
package com.bririvan.fcassistant.activitys.team.activity.config;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseRecyclerViewActivity;
import com.bririvan.fcassistant.util.UIUtil;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunInfo;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.util.List;

public class TeamChooseBiaozhunActivity extends BaseRecyclerViewActivity<BiaozhunInfo> {


    @Override
    protected void initView() {
        super.initView();
        setTitle("团队计算标准选择");
    }

    @Override
    protected void convertItem(CommViewHolder holder, BiaozhunInfo item, int position, int viewType) {
        TextView tv_title=holder.getView(R.id.tv_title);
        TextView tv_desc=holder.getView(R.id.tv_desc);
        ImageView iv_check = holder.getView(R.id.iv_check);
        View view=holder.getView(R.id.v_line);
        // The check mark is hidden on every row because choosing works by a single tap, not by a
        // toggled selection.
        iv_check.setVisibility(View.GONE);
        // The cast needs v_line's parent to be a LinearLayout, or it throws ClassCastException.
        // Setting a 5dp height and the page background colour turns the line into a band.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height= UIUtil.dip2px(5);
        view.setBackgroundResource(R.color.page_bg);
        tv_title.setText(item.getBiaozhun_name());
        tv_desc.setText(item.getBiaozhun_expression());
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    private void refreshData() {
        // Clearing first means a repeated call replaces the rows instead of appending a second
        // copy of every standard.
        datas.clear();
        List<BiaozhunInfo> biaozhunInfos= BiaozhunUtils.getAllBiaozhun();
        datas.addAll(biaozhunInfos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Tapping a row ends the screen at once. The caller receives both the display name and the
     * expression, so it never has to look the standard up again.
     */
    @Override
    protected void onItemClick(BiaozhunInfo biaozhunInfo) {
        super.onItemClick(biaozhunInfo);
        Intent intent=new Intent();
        intent.putExtra("ym_biaozhun",biaozhunInfo.getBiaozhun_name());
        intent.putExtra("ym_biaozhun_formula",biaozhunInfo.getBiaozhun_expression());
        setResult(RESULT_OK,intent);
        finish();
    }


    @Override
    protected int getItemViewId() {
        return R.layout.item_choose_biaozhun;
    }
}
