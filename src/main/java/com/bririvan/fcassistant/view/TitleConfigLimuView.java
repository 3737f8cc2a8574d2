/*
 * Shows one named config value as a row whose value text opens EditTitleConfigLimuDialog when
 * tapped. The first time a given config id is constructed, the newest row for that id in the
 * TitleConfigCacheLimuValues table is copied into an SpTools string, and a per-config flag is then
 * cleared. After that, the displayed text always comes from that SpTools string. onValueSet is the
 * dialog's callback: it records a non-empty value in the cache table, stores it under the config's
 * SpTools key, shows it, and notifies the optional OnValueChangeListener.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.dialog.EditTitleConfigLimuDialog;
import com.bririvan.fcassistant.greendao.bean.TitleConfigCacheLimuValues;
import com.bririvan.fcassistant.greendao.bean.TitleConfigLimu;
import com.bririvan.fcassistant.greendao.gen.TitleConfigCacheLimuValuesDao;
import com.bririvan.fcassistant.util.SpTools;

import java.util.List;

public class TitleConfigLimuView extends LinearLayout implements View.OnClickListener, EditTitleConfigLimuDialog.OnValueSetListner {

    /**
     * Kept so editValue can build the dialog after construction.
     */
    private Context mContext;
    private final TextView tv_name;
    private final TextView tv_value;
    private final ImageView iv_arrow;
    private OnValueChangeListener onValueChangeListener;
    /**
     * Its config_id is the suffix of both SpTools keys and the filter for every cache-table query
     * here, so two views for the same config share one stored value.
     */
    private final TitleConfigLimu configs;

    public TitleConfigLimuView(Context context, TitleConfigLimu configs) {
        super(context);
        mContext = context;
        this.configs = configs;
        //实例化自定义View
        View view = View.inflate(context, R.layout.view_detail_table_title_config, this);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_value = (TextView) view.findViewById(R.id.tv_value);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);

        // Only the value text listens for clicks, and onClick routes by view id, so the name and
        // arrow do nothing when tapped.
        tv_value.setOnClickListener(this);

        if (configs != null) {
            tv_name.setText(configs.getName());
        }

        //如果第一次显示默认值
        if (SpTools.getBoolean("is_init_save_config_value" + configs.getConfig_id(), true)) {
            // Sorting by Update_time descending with limit 1 yields the most recently chosen value
            // for this config, or an empty list.
            List<TitleConfigCacheLimuValues> list = App.getDaoSession().getTitleConfigCacheLimuValuesDao().queryBuilder()
                    .where(TitleConfigCacheLimuValuesDao.Properties.Config_id.eq(configs.getConfig_id()))
                    .orderDesc(TitleConfigCacheLimuValuesDao.Properties.Update_time).offset(0).limit(1).list();
            if (list != null && list.size() != 0) {
                String string = list.get(0).getValue();
                tv_value.setText(string);
                // Copying into the SpTools key matters because the constructor ends by replacing
                // the text with that key's value; without this copy, the cached value just set
                // would be overwritten by the empty default.
                SpTools.setString("save_Config_value" + configs.getConfig_id(), string);
            }
            SpTools.setBoolean("is_init_save_config_value" + configs.getConfig_id(), false);
        }

        //读取配置保存的值
        tv_value.setText(SpTools.getString("save_Config_value" + configs.getConfig_id(), ""));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_value) {
            editValue();
        }
    }

    private void editValue() {
        // The current text is handed to the dialog as its starting value.
        EditTitleConfigLimuDialog dialog = new EditTitleConfigLimuDialog(mContext, configs, tv_value.getText().toString());
        // Registers this view so the dialog's result comes back through onValueSet.
        dialog.setOnValueSetListner(this);
        dialog.show();
    }

    @Override
    public void onValueSet(String value) {
        //如果之前存在该值，则更新时间，如果没有则保存至缓存库中
        if (!TextUtils.isEmpty(value)) {
            // Looks for a row with exactly this value under this config; if several match, only
            // the first gets its timestamp refreshed.
            List<TitleConfigCacheLimuValues> list = App.getDaoSession().getTitleConfigCacheLimuValuesDao().queryBuilder()
                    .where(TitleConfigCacheLimuValuesDao.Properties.Value.eq(value),
                            TitleConfigCacheLimuValuesDao.Properties.Config_id.eq(configs.getConfig_id()))
                    .list();
            if (list != null && list.size() != 0) {
                TitleConfigCacheLimuValues limuValues = list.get(0);
                // Bumping update_time makes this value the newest, so a later first-time load for
                // this config would pick it. For example, choosing an old value "A" again moves it
                // back to the top of the cache ordering.
                limuValues.setUpdate_time(System.currentTimeMillis());
                App.getDaoSession().getTitleConfigCacheLimuValuesDao().update(limuValues);
            } else {
                TitleConfigCacheLimuValues limuValues = new TitleConfigCacheLimuValues(null, configs.getConfig_id(), configs.getName(), value, System.currentTimeMillis());
                App.getDaoSession().getTitleConfigCacheLimuValuesDao().insert(limuValues);
            }
        }

        //保存配置保存的值
        SpTools.setString("save_Config_value" + configs.getConfig_id(), value);

        // An empty value skips only the cache table; it is still stored under the SpTools key and
        // shown, which clears the row.
        tv_value.setText(value);
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange();
        }
    }

    /**
     * Returns the displayed text, which matches the SpTools string after construction or after any
     * onValueSet.
     */
    public String getValue() {
        return tv_value.getText().toString();
    }

    public String getName() {
        return configs.getName();
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public interface OnValueChangeListener {
        void onValueChange();
    }
}
