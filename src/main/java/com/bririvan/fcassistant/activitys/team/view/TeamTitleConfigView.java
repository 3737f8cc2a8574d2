/*
 * One label and value row whose value is edited in a dialog and kept in SpTools. The dialog is
 * chosen by the config's type: integer, decimal or text. The view itself is the callback for all
 * three dialogs, through the three onInputed overloads, and each of them shows the value and saves
 * it to the cache. The cache key is built only from the config name, so rows with the same name
 * share one stored value.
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
import com.bririvan.fcassistant.activitys.team.bean.TeamDetailInputTitleConfig;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.SpTools;

public class TeamTitleConfigView extends LinearLayout implements DialogUtil.InputTextDialogCallBack, DialogUtil.InputNumberDialogCallBack, DialogUtil.InputNumberDecimalDialogCallBack {
    private final Context mContext;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_value)
    TextView tv_value;
    private TeamDetailInputTitleConfig mConfig;

    public TeamTitleConfigView(Context context) {
        this(context, null);
    }

    public TeamTitleConfigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamTitleConfigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View v = View.inflate(mContext, R.layout.view_team_detail_table_title_config, this);
        ButterKnife.bind(v);
    }

    /**
     * Must be called before the row is usable. Until then clicks are ignored and nothing is saved.
     * For a config named "length", the value shown is read from the key team_title_config_length,
     * and it defaults to the empty string.
     */
    public void setConfig(TeamDetailInputTitleConfig configStr) {
        mConfig = configStr;
        tv_name.setText(mConfig.getName());
        //读取缓存中值
        String cache=SpTools.getString("team_title_config_"+mConfig.getName(),"");
        tv_value.setText(cache);
    }

    public String getValue() {
        return tv_value.getText().toString();
    }

    public String getName() {
        return tv_name.getText().toString();
    }

    @OnClick(R.id.ll_config)
    void onClickItem() {
        if (mConfig != null) {
            String title = "编辑" + mConfig.getName();
            String hint = "输入" + mConfig.getName();
            String initData = tv_value.getText().toString();
            int type = mConfig.getType();
            // Type 1 opens the integer dialog, type 2 opens the decimal dialog, and any other type
            // opens the plain text dialog.
            if (type == 1) {
                DialogUtil.showInputNumberDialog(mContext, title, hint, initData, this);
            } else if (type == 2) {
                DialogUtil.showInputNumberDecimalDialog(mContext, title, hint, initData, this);
            } else {
                DialogUtil.showInputTextDialog(mContext, title, hint, initData, this);
            }
        }
    }

    @Override
    public void onInputed(String inputData) {
        tv_value.setText(inputData);
        saveCache(inputData);
    }

    @Override
    public void onInputed(int inputData) {
        tv_value.setText(String.valueOf(inputData));
        saveCache(String.valueOf(inputData));
    }

    @Override
    public void onInputed(double inputData) {
        // The double is formatted once for display and once for the cache through the same BigUtil
        // call, so the shown and stored strings match.
        tv_value.setText(BigUtil.valueOf(inputData));
        saveCache(BigUtil.valueOf(inputData));
    }

    /**
     * Uses the same key pattern that setConfig reads, so a saved value reappears the next time a
     * row with this name is configured.
     */
    private void saveCache(String str) {
        if (mConfig != null) {
            SpTools.setString("team_title_config_" + mConfig.getName(), str);
        }
    }
}
