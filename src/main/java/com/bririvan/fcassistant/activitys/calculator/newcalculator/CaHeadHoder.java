/*
 * Header row of the calculator list: three spinners for tree type, length and dengji, filled from
 * DAO tables with lengths sorted ascending. The constructor binds the views, builds the spinner
 * adapters in initView, then loads the tables and restores saved selections in refreshConfigData;
 * this order matters because refreshConfigData notifies adapters that initView creates. Each
 * selection is saved through SpTools under a key suffixed with the page position, and then
 * OnRefreshListener is notified. The getters return whatever each spinner currently has selected.
 */
package com.bririvan.fcassistant.activitys.calculator.newcalculator;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.greendao.gen.LengthDao;
import com.bririvan.fcassistant.util.SpTools;

import java.util.ArrayList;
import java.util.List;

public class CaHeadHoder extends RecyclerView.ViewHolder {


    @BindView(R.id.spinner_tree_type)
    Spinner spinner_tree_type;
    @BindView(R.id.spinner_length)
    Spinner spinner_length;
    @BindView(R.id.spinner_dengji)
    Spinner spinner_dengji;
    /**
     * These lists back the spinner adapters; refreshConfigData refills them in place so the
     * adapters keep seeing the same list objects.
     */
    private List<Length> lengths = new ArrayList<>();
    private List<TreeType> treeTypes = new ArrayList<>();
    private List<YuanMuDengji> dengjis = new ArrayList<>();
    private ListCommAdapter<TreeType> typeadapter;
    private ListCommAdapter<Length> lengthadapter;
    private ListCommAdapter<YuanMuDengji> dengjiAdapter;
    private final Context mContext;
    private final int mPosstion;
    private final OnRefreshListener mOnRefreshListener;

    public CaHeadHoder(Context context, int posstion, View itemView, OnRefreshListener onRefreshListener) {
        super(itemView);
        this.mContext = context;
        this.mPosstion = posstion;
        this.mOnRefreshListener = onRefreshListener;
        // Binding must happen before initView, which uses the spinner fields.
        ButterKnife.bind(this, itemView);

        initView();

        refreshConfigData();
    }

    private void refreshConfigData() {
        List<Length> lengths = App.getDaoSession().getLengthDao().queryBuilder().orderAsc(LengthDao.Properties.Length).list();
        List<TreeType> treeTypes = App.getDaoSession().getTreeTypeDao().loadAll();
        SystemConfig.getZhanbiConf();
        List<YuanMuDengji> dengjis = App.getDaoSession().getYuanMuDengjiDao().loadAll();

        // Cleared and refilled rather than reassigned, because the adapters hold references to
        // these list objects.
        this.treeTypes.clear();
        this.lengths.clear();
        this.dengjis.clear();

        this.treeTypes.addAll(treeTypes);
        this.lengths.addAll(lengths);
        this.dengjis.addAll(dengjis);

        typeadapter.notifyDataSetChanged();
        lengthadapter.notifyDataSetChanged();
        dengjiAdapter.notifyDataSetChanged();

        // Saved indexes are read per page, defaulting to 0 when none was stored.
        int length_selection = SpTools.getInt(getPositonKey("length_selection_key"), 0);
        int tree_type_selection = SpTools.getInt(getPositonKey("tree_type_selection_key"), 0);
        int deng_ji_selection = SpTools.getInt(getPositonKey("deng_ji_selection_key"), 0);

        // A stored index past the end of the freshly loaded list falls back to 0; e.g. saved 5
        // with only 3 lengths selects index 0.
        length_selection = length_selection >= this.lengths.size() ? 0 : length_selection;
        tree_type_selection = tree_type_selection >= this.treeTypes.size() ? 0 : tree_type_selection;
        deng_ji_selection = deng_ji_selection >= this.dengjis.size() ? 0 : deng_ji_selection;

        // The selection listeners are already attached by initView, so a selection the spinner
        // reports is saved back and triggers a refresh.
        spinner_length.setSelection(length_selection);
        spinner_tree_type.setSelection(tree_type_selection);
        spinner_dengji.setSelection(deng_ji_selection);
    }

    private void initView() {
        // Each adapter renders one text per item from the same row layout; the length adapter
        // appends "m" to the length value.
        typeadapter = new ListCommAdapter<TreeType>(mContext, treeTypes, R.layout.item_add_price_type) {
            @Override
            public void convert(ListViewHolder holder, TreeType item) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(item.getTree_name());
            }


        };

        lengthadapter = new ListCommAdapter<Length>(mContext, lengths, R.layout.item_add_price_type) {
            @Override
            public void convert(ListViewHolder holder, Length item) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(item.getLength() + "m");
            }
        };

        dengjiAdapter = new ListCommAdapter<YuanMuDengji>(mContext, dengjis, R.layout.item_add_price_type) {
            @Override
            public void convert(ListViewHolder holder, YuanMuDengji item) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(item.getDengji_name());
            }
        };

        spinner_length.setAdapter(lengthadapter);
        spinner_tree_type.setAdapter(typeadapter);
        spinner_dengji.setAdapter(dengjiAdapter);

        // On each selection the index is saved first, then the adapter is told to recalculate.
        spinner_length.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpTools.setInt(getPositonKey("length_selection_key"), position);
                refreshCalculateData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_tree_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpTools.setInt(getPositonKey("tree_type_selection_key"), position);
                refreshCalculateData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_dengji.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpTools.setInt(getPositonKey("deng_ji_selection_key"), position);
                refreshCalculateData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void refreshCalculateData() {
        // The listener may be null, in which case selections are only saved.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    // Selections are stored per calculator page
    private String getPositonKey(String key) {
        // For example, key "length_selection_key" on page 2 becomes "length_selection_key_2".
        return key + "_" + mPosstion;
    }

    /**
     * The result is null when the spinner has no selection, such as when the table is empty.
     */
    public Length getLength() {
        return (Length) spinner_length.getSelectedItem();
    }

    public TreeType getTreeType() {
        return (TreeType) spinner_tree_type.getSelectedItem();
    }

    public YuanMuDengji getDengji() {
        return (YuanMuDengji) spinner_dengji.getSelectedItem();
    }
}
