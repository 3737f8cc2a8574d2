/*
 * Header block of a log detail table: it shows a title, a name, a date, a plot area with its unit,
 * and a row of user-defined fields built from TitleConfigLimu rows. The name is derived by
 * LimuTitleTag.getDefName from the current field values and recomputed whenever any field reports
 * a change, since this view registers as each field's value listener. Name, area and unit changes
 * reach the owner through Listener, and getTitles and getConfigViewDatas turn the header into
 * ordered key/value pairs. The constructor builds no fields; resetData loads them.
 */
package com.bririvan.fcassistant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.TitleConfigsActivity;
import com.bririvan.fcassistant.bean.excel.KeyValue;
import com.bririvan.fcassistant.greendao.bean.TitleConfigLimu;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.view.tagedit.LimuTitleTag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LimuDetailTableTitleView extends LinearLayout implements View.OnClickListener, TitleConfigLimuView.OnValueChangeListener {
    private final Context mContext;
    private TextView tv_name, tv_date, tv_area, tv_area_unit, tv_title;
    private LinearLayout ll_user_defined_content;
    private ImageView iv_arrow_name;

    /**
     * One entry per field built by addConfig, in the order they were added; it mirrors the
     * children of ll_user_defined_content.
     */
    private List<TitleConfigLimuView> configViewCaches = new ArrayList<>();
    private Listener mListener;

    public LimuDetailTableTitleView(Context context) {
        this(context, null);
    }

    public LimuDetailTableTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimuDetailTableTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View view = View.inflate(context, R.layout.view_detail_table_title_limu, this);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_date = (TextView) view.findViewById(R.id.tv_date);

        tv_area = (TextView) view.findViewById(R.id.tv_area);
        tv_area_unit = (TextView) view.findViewById(R.id.tv_area_unit);

        ll_user_defined_content = (LinearLayout) view.findViewById(R.id.ll_user_defined_content);
        iv_arrow_name = (ImageView) view.findViewById(R.id.iv_arrow_name);

        view.findViewById(R.id.ll_name).setOnClickListener(this);
        view.findViewById(R.id.ll_area).setOnClickListener(this);
        view.findViewById(R.id.ll_area_unit).setOnClickListener(this);
        view.findViewById(R.id.tv_zidinyi_edit).setOnClickListener(this);

        // At this point no fields exist and no Listener is set, so the name comes from an empty
        // value list and nobody is told.
        refresTitle();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_name) {
            setName();
        } else if (v.getId() == R.id.ll_area) {
            showSetArea();
        } else if (v.getId() == R.id.ll_area_unit) {
            showSetAreaUnit();
        } else if (v.getId() == R.id.tv_zidinyi_edit) {
            Intent intent = new Intent(getContext(), TitleConfigsActivity.class);
            // Opens TitleConfigsActivity with EXTRA_POS set to 1.
            intent.putExtra("EXTRA_POS", 1);
            getContext().startActivity(intent);
        }
    }

    private void showSetArea() {
        // The dialog is prefilled with the shown area; the entered value is formatted by
        // BigUtil.valueOf for display and passed on as the raw double.
        DialogUtil.showInputNumberDecimalDialog(mContext, "修改样地面积", "请输入面积", tv_area.getText().toString(), new DialogUtil.InputNumberDecimalDialogCallBack() {
            @Override
            public void onInputed(double v) {
                tv_area.setText(BigUtil.valueOf(v));
                if (mListener != null) {
                    mListener.onAreaChanged(v);
                }
            }
        });
    }

    private void showSetAreaUnit() {
        DialogUtil.showInputTextDialog(mContext, "修改面积单位", "请输入单位", tv_area_unit.getText().toString(), new DialogUtil.InputTextDialogCallBack() {
            @Override
            public void onInputed(String text) {
                tv_area_unit.setText(text);
                if (mListener != null) {
                    mListener.onAreaUnitChanged(text);
                }
            }
        });
    }

    /**
     * Collects field values in cache order, derives the name, shows it, and reports it to the
     * listener when one is set.
     */
    private void refresTitle() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < configViewCaches.size(); i++) {
            list.add(configViewCaches.get(i).getValue());
        }

        String name = LimuTitleTag.getDefName(list);
        tv_name.setText(LimuTitleTag.getDefName(list));

        if (mListener != null) {
            mListener.onNameChanged(name);
        }
    }

    public void resetData() {
        List<TitleConfigLimu> list = App.getDaoSession().getTitleConfigLimuDao().loadAll();
        // Clearing both the cache and the container first keeps fields from doubling on repeated
        // calls.
        configViewCaches.clear();
        ll_user_defined_content.removeAllViews();
        // Fields appear in the order loadAll returns the rows.
        for (int i = 0; i < list.size(); i++) {
            addConfig(list.get(i));
        }
        refresTitle();
    }

    private void addConfig(TitleConfigLimu tcl) {
        TitleConfigLimuView titleConfigLimuView = new TitleConfigLimuView(mContext, tcl);
        configViewCaches.add(titleConfigLimuView);
        titleConfigLimuView.setOnValueChangeListener(this);
        ll_user_defined_content.addView(titleConfigLimuView);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setDate(String date) {
        tv_date.setText(date);
    }

    public String getName() {
        return tv_name.getText().toString();
    }

    public String getDateStr() {
        return tv_date.getText().toString();
    }

    /**
     * Needs the view's context to be an Activity. The edited name is shown but not reported to
     * Listener, and the next refresTitle, from a field change or resetData, replaces it with the
     * derived name.
     */
    void setName() {
        DialogUtil.showEditFileTitleDialog((Activity) getContext(), tv_name.getText().toString(), new DialogUtil.EditFileTitleDialogCallback() {
            @Override
            public void onInputed(String text) {
                tv_name.setText(text);
            }
        });
    }


    private void toastShort(String text) {
        Toast.makeText(App.app, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TitleConfigLimuView> getConfigViewCaches() {
        return configViewCaches;
    }

    /**
     * LinkedHashMap keeps field order; when two fields share a name the later value wins but keeps
     * the first one's position, so A=1, A=2 gives {A=2}.
     */
    public Map<String, String> getConfigViewDatas() {
        Map<String, String> map = new LinkedHashMap<>();

        if (configViewCaches == null || configViewCaches.size() == 0) return map;

        for (int i = 0; i < configViewCaches.size(); i++) {
            TitleConfigLimuView tcv = configViewCaches.get(i);
            map.put(tcv.getName(), tcv.getValue());
        }
        return map;
    }

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    /**
     * Sets the shown value only; Listener is not called.
     */
    public void setArea(double area) {
        tv_area.setText(BigUtil.valueOf(area));
    }

    /**
     * Sets the shown unit text only; Listener is not called.
     */
    public void setAreaUnit(String areaUnit) {
        tv_area_unit.setText(areaUnit);
    }

    /**
     * Receives edits made in this header; values set through the public setters are not reported.
     */
    public interface Listener {
        void onNameChanged(String name);

        void onAreaChanged(double area);

        void onAreaUnitChanged(String areaUnit);
    }

    @Override
    public void onValueChange() {
        refresTitle();
    }

    /**
     * Four fixed pairs (name, creation date, plot area, area unit) come first, then one pair per
     * field; unlike getConfigViewDatas, fields sharing a name all appear here.
     */
    public List<KeyValue> getTitles() {
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("名称", getName()));
        list.add(new KeyValue("创建日期", getDateStr()));
        list.add(new KeyValue("样地面积", tv_area.getText().toString()));
        list.add(new KeyValue("面积单位", tv_area_unit.getText().toString()));

        List<TitleConfigLimuView> configViews = getConfigViewCaches();
        if (configViews != null && configViews.size() != 0) {
            for (TitleConfigLimuView tv : configViews) {
                list.add(new KeyValue(tv.getName(), tv.getValue()));
            }
        }
        return list;
    }
}
