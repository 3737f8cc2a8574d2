/*
 * Header for a new team receiving table: it shows title, name, grading standard and date, lets the
 * user rename through a text dialog, and hosts one TeamTitleConfigView per custom header field.
 * ButterKnife binds the fields in the constructor. Callers fill the header through the setters and
 * setCustomerTitles, then read the edited values back through the getters and getDetailTitles.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.bean.TeamDetailInputTitleConfig;
import com.bririvan.fcassistant.bean.excel.KeyValue;
import com.bririvan.fcassistant.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队木材收料表中新增时表头View
 */

public class TeamDetailTableTitleView extends LinearLayout {

    private final Context mContext;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_biaozhun)
    TextView tv_biaozhun;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ll_user_defined_content)
    LinearLayout ll_user_defined_content;

    private TeamConfigBean mTeamConfig;

    public TeamDetailTableTitleView(Context context) {
        this(context, null);
    }

    public TeamDetailTableTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamDetailTableTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View view = View.inflate(context, R.layout.view_team_detail_table_title, this);
        // inflate returns this view because it is the root, so the bind fills this instance's
        // annotated fields and hooks onClickChangeName to ll_name.
        ButterKnife.bind(view);
    }

    @OnClick({R.id.ll_name})
    void onClickChangeName() {
        // The dialog starts with the current name and the typed text replaces it; getName returns
        // whatever the label shows.
        DialogUtil.showInputTextDialog(mContext, "修改收料名称",
                "请输入收料名称", tv_name.getText().toString(),
                new DialogUtil.InputTextDialogCallBack() {
                    @Override
                    public void onInputed(String text) {
                        tv_name.setText(text);
                    }
                });
    }

    private void addConfig(TeamDetailInputTitleConfig config) {
        TeamTitleConfigView teamTitleConfigView =
                new TeamTitleConfigView(mContext);
        teamTitleConfigView.setConfig(config);
        ll_user_defined_content.addView(teamTitleConfigView);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setBiaozhun(String biaozhun) {
        tv_biaozhun.setText(biaozhun);
    }

    public void setName(String name) {
        tv_name.setText(name);
    }

    public void setDate(String date) {
        tv_date.setText(date);
    }

    /**
     * Clears the old fields first, so repeated calls replace rather than append; a null list
     * leaves the area empty.
     */
    public void setCustomerTitles(List<TeamDetailInputTitleConfig> list) {
        ll_user_defined_content.removeAllViews();
        if (list == null)
            return;
        for (int i = 0; i < list.size(); i++) {
            addConfig(list.get(i));
        }
    }

    public String getName() {
        return tv_name.getText().toString();
    }

    public String getBiaozhun() {
        return tv_biaozhun.getText().toString();
    }

    public String getDateStr() {
        return tv_date.getText().toString();
    }

    /**
     * Reads name/value pairs back in display order from each TeamTitleConfigView child and skips
     * any other child type; an empty area gives an empty list, never null.
     */
    public List<KeyValue> getDetailTitles() {
        int childCount = ll_user_defined_content.getChildCount();
        List<KeyValue> list = new ArrayList<>();
        if (childCount <= 0)
            return list;
        for (int i = 0; i < childCount; i++) {
            View view = ll_user_defined_content.getChildAt(i);
            if (view instanceof TeamTitleConfigView) {
                TeamTitleConfigView teamTitleConfigView = (TeamTitleConfigView) view;
                list.add(new KeyValue(teamTitleConfigView.getName(), teamTitleConfigView.getValue()));
            }
        }
        return list;
    }

}
