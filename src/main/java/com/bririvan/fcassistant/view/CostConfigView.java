/*
 * Shows one cost item as a name and a tappable amount, lets the user edit the amount in a numeric
 * dialog, and stores or restores that amount per history record in the database. A tap on the
 * amount opens the dialog. Confirming it rewrites the text and then notifies the listener, so a
 * parent can read the new figure through getCost. The text of tv_value is the only store of the
 * amount: getCost, getValue and saveHistory parse it back, and setData writes into it.
 */
package com.bririvan.fcassistant.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.CostConfigHistoryValues;
import com.bririvan.fcassistant.greendao.bean.CostConfigs;
import com.bririvan.fcassistant.greendao.gen.CostConfigHistoryValuesDao;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.Utils;

import java.util.List;

public class CostConfigView extends LinearLayout implements View.OnClickListener {

    private final Context mContext;
    /**
     * The configuration whose name is shown and whose id keys the stored history rows; only the
     * name setup in the constructor checks it for null.
     */
    private final CostConfigs configs;
    private final ImageView iv_arrow;
    private final TextView tv_name;
    private final TextView tv_value;
    /**
     * Called after each confirmed edit; when it is unset, an edit still updates the text.
     */
    private OnDataChangeListner onDataChangeListner;


    public CostConfigView(Context mContext, CostConfigs configs) {
        super(mContext);
        this.mContext = mContext;
        this.configs = configs;
        // Inflating with this as root attaches the layout's views as children of this row, so the
        // lookups below search them.
        View v = View.inflate(mContext, R.layout.view_detail_cost_config_item, this);
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_value = (TextView) v.findViewById(R.id.tv_value);
        iv_arrow = (ImageView) v.findViewById(R.id.iv_arrow);

        tv_value.setOnClickListener(this);
        if (configs != null)
            tv_name.setText(configs.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_value:
                editValue();
                break;
        }
    }

    /**
     * Parses the shown amount; an empty field or text that doesn't parse gives 0, so a cleared row
     * counts as no cost. Example: "12.5" gives 12.5, and "" gives 0.
     */
    public double getCost() {
        String txt = tv_value.getText().toString();
        if (!TextUtils.isEmpty(txt)) {
            try {
                return Double.parseDouble(txt);
            } catch (Exception ignore) {

            }
        }
        return 0;
    }

    public CostConfigs getCostConfig() {
        return configs;
    }

    private void editValue() {
        final EditText et = new EditText(mContext);
        // Allows at most 20 characters on a numeric keyboard with a decimal point, and prefills
        // the current amount so the user edits it rather than retyping.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et.setText(tv_value.getText().toString());
        AlertDialog.Builder build = new AlertDialog.Builder(mContext);
        build.setTitle("设置金额");
        build.setView(et);
        build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mContext instanceof Activity) {
                    Utils.hideSoftKeyboard((Activity) mContext);
                }
                Utils.hideSoftKeyboard(mContext, et);
                String text = et.getText().toString();
                // Anything that fails to parse stays 0, and only positive amounts are kept: "abc"
                // and "0" both clear the field, while "8" is shown through BigUtil.valueOf.
                double val = 0;
                try {
                    val = Double.parseDouble(text);
                } catch (Exception ignore) {

                }
                if (val > 0) {
                    tv_value.setText(BigUtil.valueOf(val));
                } else tv_value.setText("");
                // Fires after the text has changed, so a listener that calls getCost sees the new
                // amount.
                if (onDataChangeListner != null) {
                    onDataChangeListner.onDataChange();
                }
            }
        });
        // Cancel has no handler, so it leaves the text unchanged and notifies no one.
        build.setNegativeButton("取消", null);
        build.show();
    }

    private void toastShort(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void setOnDataChangeListner(OnDataChangeListner onDataChangeListner) {
        this.onDataChangeListner = onDataChangeListner;
    }

    /**
     * 保存历史信息
     */
    public void saveHistory(String historyId) {
        // Deletes any stored row for this history and config before inserting, so repeated saves
        // of one history leave a single row for the pair. The delete does not detach entities
        // already loaded in the session.
        CostConfigHistoryValuesDao dao = App.getDaoSession().getCostConfigHistoryValuesDao();
        dao.queryBuilder().where(
                CostConfigHistoryValuesDao.Properties.History_id.eq(historyId),
                CostConfigHistoryValuesDao.Properties.Config_id.eq(configs.getId())
        ).buildDelete().executeDeleteWithoutDetachingEntities();
        // A null id lets the database assign the key; the name and operator are copied from the
        // config at save time, and the amount comes from the field, which gives 0 when blank.
        CostConfigHistoryValues value = new CostConfigHistoryValues(
                null,
                historyId,
                configs.getId(),
                configs.getName(),
                configs.getOperator(),
                getValue());
        App.getDaoSession().getCostConfigHistoryValuesDao().insert(value);
    }

    /**
     * Like getCost but trims first; a blank field makes parseDouble throw, the exception is
     * swallowed, and the result is 0.
     */
    private double getValue() {
        double value = 0;
        try {
            String s = tv_value.getText().toString().trim();
            value = Double.parseDouble(s);
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Loads the stored amount for this history and config into the field, using only the first
     * matching row. With no match it returns early and the current text stays. Unlike a dialog
     * edit, this does not notify the listener.
     */
    public void setData(String historyId) {
        List<CostConfigHistoryValues> list = App.getDaoSession().getCostConfigHistoryValuesDao().queryBuilder().where(
                CostConfigHistoryValuesDao.Properties.History_id.eq(historyId),
                CostConfigHistoryValuesDao.Properties.Config_id.eq(configs.getId())
        ).list();
        if (list == null || list.size() == 0) return;
        CostConfigHistoryValues value = list.get(0);
        tv_value.setText(BigUtil.valueOf(value.getValue()));
    }

    public interface OnDataChangeListner {
        void onDataChange();
    }
}
