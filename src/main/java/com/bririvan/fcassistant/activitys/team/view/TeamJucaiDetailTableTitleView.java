/*
 * A header for a receiving table that holds a title, an editable name, a date and a column of
 * TeamTitleConfigView rows. The rows are built from a list of TeamDetailInputTitleConfig. The
 * getters read back what is currently on screen, so edits made in dialogs or rows show up in their
 * results without any separate save step.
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

public class TeamJucaiDetailTableTitleView extends LinearLayout {
    private final Context mContext;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ll_user_defined_content)
    LinearLayout ll_user_defined_content;
    private TeamConfigBean mTeamConfig;

    public TeamJucaiDetailTableTitleView(Context context) {
        this(context, null);
    }

    public TeamJucaiDetailTableTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamJucaiDetailTableTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View v = View.inflate(mContext, R.layout.view_team_jucai_detail_table_title, this);
        ButterKnife.bind(v);
    }

    @OnClick(R.id.ll_name)
    void onClickChangeName() {
        // The dialog starts from the current name, and the confirmed text only replaces tv_name.
        // Nothing is stored or sent from here; callers collect it through getName.
        DialogUtil.showInputTextDialog(mContext, "修改收料名称", "请输入收料名称",
                tv_name.getText().toString(), new DialogUtil.InputTextDialogCallBack() {
                    @Override
                    public void onInputed(String inputData) {
                        tv_name.setText(inputData);
                    }
                });
    }

    public void setTitle(String titleStr) {
        tv_title.setText(titleStr);
    }

    public void setName(String nameStr) {
        tv_name.setText(nameStr);
    }

    public void setDate(String dateDtr) {
        tv_date.setText(dateDtr);
    }

    private void addConfig(TeamDetailInputTitleConfig config) {
        TeamTitleConfigView itemView = new TeamTitleConfigView(mContext);
        itemView.setConfig(config);
        ll_user_defined_content.addView(itemView);
    }

    /**
     * Clears the old rows first, so each call replaces them rather than adding to them. A null
     * list leaves the container empty.
     */
    public void setCustomerTitles(List<TeamDetailInputTitleConfig> titles) {
        ll_user_defined_content.removeAllViews();
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                addConfig(titles.get(i));
            }
        }
    }

    public String getName() {
        return tv_name.getText().toString();
    }

    public String getDateStr() {
        return tv_date.getText().toString();
    }

    /**
     * Returns one name and value pair per config row, in on-screen order. Any child that is not a
     * TeamTitleConfigView is skipped. With no rows, the result is an empty list rather than null.
     */
    public List<KeyValue> getDetailTitles() {
        int childCount = ll_user_defined_content.getChildCount();
        List<KeyValue> result = new ArrayList<>();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = ll_user_defined_content.getChildAt(i);
                if (view instanceof TeamTitleConfigView) {
                    TeamTitleConfigView config = (TeamTitleConfigView) view;
                    result.add(new KeyValue(config.getName(), config.getValue()));
                }
            }
        }
        return result;
    }
}
