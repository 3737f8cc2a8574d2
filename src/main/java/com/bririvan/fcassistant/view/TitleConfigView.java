/*
 * Shows one named config value in one of two modes chosen by history_id. When a history id is
 * given, the value is read from and written to the TitleConfigHistoryValues row for that history
 * id and config id. When no history id is given, the newest TitleConfigCacheValues row is shown,
 * and edits update only the cache table. canEdit gates the dialog and the arrow icon. saveHistory
 * rewrites the history row for a new history id from the current text, and later edits then go to
 * that row.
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
import com.bririvan.fcassistant.dialog.EditTitleConfigDialog;
import com.bririvan.fcassistant.greendao.bean.TitleConfigCacheValues;
import com.bririvan.fcassistant.greendao.bean.TitleConfigHistoryValues;
import com.bririvan.fcassistant.greendao.bean.TitleConfigs;
import com.bririvan.fcassistant.greendao.gen.TitleConfigCacheValuesDao;
import com.bririvan.fcassistant.greendao.gen.TitleConfigHistoryValuesDao;

import java.util.List;

public class TitleConfigView extends LinearLayout implements View.OnClickListener, EditTitleConfigDialog.OnValueSetListner {

    private Context mContext;
    private final TextView tv_name;
    private final TextView tv_value;
    private final ImageView iv_arrow;
    /**
     * Its config_id filters both the cache table and the history table.
     */
    private final TitleConfigs configs;
    private boolean canEdit;
    /**
     * Null or empty means no history record is bound; saveHistory assigns one later.
     */
    private String history_id;
    /**
     * Entity for the bound history row; it stays null until the constructor finds one, onValueSet
     * inserts one, or saveHistory creates one. onValueSet uses null to choose insert over update.
     */
    private TitleConfigHistoryValues historyValues;

    public TitleConfigView(Context context, TitleConfigs configs, String history_id, boolean canEdit) {
        super(context);
        mContext = context;
        this.configs = configs;
        this.canEdit = canEdit;
        this.history_id = history_id;
        //实例化自定义View
        View view = View.inflate(context, R.layout.view_detail_table_title_config, this);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_value = (TextView) view.findViewById(R.id.tv_value);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);

        // The click listener is attached here when editable. setEditable attaches it when editing
        // is turned on and never removes it; onClick checks the flag.
        if (canEdit) {
            tv_value.setOnClickListener(this);
            iv_arrow.setVisibility(VISIBLE);
        } else {
            iv_arrow.setVisibility(GONE);
        }

        if (configs != null) {
            tv_name.setText(configs.getName());
        }

        // TextUtils.isEmpty treats null and "" the same, so both select the cache path below.
        if (!TextUtils.isEmpty(history_id)) {
            List<TitleConfigHistoryValues> list = App.getDaoSession().getTitleConfigHistoryValuesDao().queryBuilder()
                    .where(TitleConfigHistoryValuesDao.Properties.History_id.eq(history_id),
                            TitleConfigHistoryValuesDao.Properties.Config_id.eq(configs.getConfig_id()))
                    .list();
            if (list != null && list.size() != 0) {
                // Only the first matching row is used; it is kept so later edits update that row
                // instead of inserting another.
                historyValues = list.get(0);
                tv_value.setText(historyValues.getValue());
            }
        } else {
            // The newest cached value for this config, by Update_time descending, limit 1; the
            // text stays empty if there is none.
            List<TitleConfigCacheValues> list = App.getDaoSession().getTitleConfigCacheValuesDao().queryBuilder()
                    .where(TitleConfigCacheValuesDao.Properties.Config_id.eq(configs.getConfig_id()))
                    .orderDesc(TitleConfigCacheValuesDao.Properties.Update_time).offset(0).limit(1).list();
            if (list != null && list.size() != 0) {
                String string = list.get(0).getValue();
                tv_value.setText(string);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_value) {
            // This check is what blocks editing after setEditable(false), since the click listener
            // stays attached.
            if (canEdit) {
                editValue();
            }
        }
    }

    private void editValue() {
        // The dialog starts from the current text.
        EditTitleConfigDialog dialog = new EditTitleConfigDialog(mContext, configs, tv_value.getText().toString());
        dialog.setOnValueSetListner(this);
        dialog.show();
    }

    @Override
    public void onValueSet(String value) {
        //如果之前存在该值，则更新时间，如果没有则保存至缓存库中
        if (!TextUtils.isEmpty(value)) {
            // Same value and config: refresh the timestamp if a row exists, so it becomes the
            // newest; otherwise insert a new cache row.
            List<TitleConfigCacheValues> list = App.getDaoSession().getTitleConfigCacheValuesDao().queryBuilder()
                    .where(TitleConfigCacheValuesDao.Properties.Value.eq(value),
                            TitleConfigCacheValuesDao.Properties.Config_id.eq(configs.getConfig_id()))
                    .list();
            if (list != null && list.size() != 0) {
                TitleConfigCacheValues cacheValues = list.get(0);
                cacheValues.setUpdate_time(System.currentTimeMillis());
                App.getDaoSession().getTitleConfigCacheValuesDao().update(cacheValues);
            } else {
                TitleConfigCacheValues cacheValues = new TitleConfigCacheValues(null, configs.getConfig_id(), configs.getName(), value, System.currentTimeMillis());
                App.getDaoSession().getTitleConfigCacheValuesDao().insert(cacheValues);
            }
        }

        // The history write runs for empty values too, unlike the cache write above, so clearing
        // the value is recorded in history.
        if (!TextUtils.isEmpty(history_id)) {
            if (historyValues != null) {
                historyValues.setValue(value);
                App.getDaoSession().getTitleConfigHistoryValuesDao().update(historyValues);
            } else {
                // Reached when no row was found at construction; keeping the new entity in the
                // field makes the next edit an update rather than a second insert.
                historyValues = new TitleConfigHistoryValues(null, history_id, configs.getConfig_id(),
                        configs.getName(), value);
                App.getDaoSession().getTitleConfigHistoryValuesDao().insert(historyValues);
            }
        }

        tv_value.setText(value);
    }

    /**
     * Binds the view to the given history id and replaces its stored row. Every existing row for
     * this history id and config is deleted, then one row holding the current text is inserted, so
     * repeated calls leave exactly one row. Because history_id is set first, later onValueSet
     * calls write into this history.
     */
    public void saveHistory(String history_id) {
        this.history_id = history_id;
        App.getDaoSession().getTitleConfigHistoryValuesDao().queryBuilder()
                .where(TitleConfigHistoryValuesDao.Properties.History_id.eq(history_id),
                        TitleConfigHistoryValuesDao.Properties.Config_id.eq(configs.getConfig_id()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // Replacing the field points later updates at the newly inserted row rather than at a
        // deleted one.
        historyValues = new TitleConfigHistoryValues(null, history_id, configs.getConfig_id(),
                configs.getName(), getValue());
        App.getDaoSession().getTitleConfigHistoryValuesDao().insert(historyValues);
    }

    /**
     * Returns the displayed text; saveHistory stores exactly this.
     */
    public String getValue() {
        return tv_value.getText().toString();
    }

    public String getName() {
        return configs.getName();
    }

    /**
     * Changes the flag and the arrow, and attaches the listener when editing is turned on; see the
     * listener note in the constructor.
     */
    public void setEditable(boolean canEdit) {
        this.canEdit = canEdit;
        // Turning editing off only hides the arrow.
        if (canEdit) {
            tv_value.setOnClickListener(this);
            iv_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setVisibility(View.GONE);
        }
    }
}
