/*
 * Shows the stored TwoParameterCaijiInfo records of one biaozhun as a grid in an ExcelPanel. The
 * volumes are grouped first by distinct diameter and then by distinct height. init reads the
 * biaozhunji and biaozhun names and descriptions from the Intent, and initView creates MyAdapter
 * and the add button. initData then collects the sorted distinct diameters and heights with raw
 * SQL, fills every cell with its own greenDAO lookup, and hands all three lists to the adapter.
 * The add button opens AddLMFStringValueDialog in TYPE_EXTRA_TWO mode, and a successful add reruns
 * initData to rebuild the whole grid.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;
import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.dialog.AddLMFStringValueDialog;
import com.bririvan.fcassistant.greendao.bean.TwoParameterCaijiInfo;
import com.bririvan.fcassistant.greendao.gen.TwoParameterCaijiInfoDao;

import java.util.ArrayList;
import java.util.List;

public class LimuBiaozhunTwoParamDataActivity extends BaseTitleActivity {
    public static final String BIAOZHUNJI_NAME_EXTRA = "BIAOZHUNJI_NAME_EXTRA";
    public static final String BIAOZHUNJI_DESC_EXTRA = "BIAOZHUNJI_DESC_EXTRA";
    public static final String BIAOZHUN_NAME_EXTRA = "BIAOZHUN_NAME_EXTRA";
    public static final String BIAOZHUN_DESC_EXTRA = "BIAOZHUN_DESC_EXTRA";
    /**
     * The grid view that MyAdapter fills. It is bound by id excelPanel.
     */
    @BindView(R.id.excelPanel)
    ExcelPanel excelPanel;

    /**
     * Set in initView and refilled by initData, so initView must run before initData.
     */
    private MyAdapter adapter;

    private String biaozhunji_name;
    private String biaozhunji_desc;
    private String biaozhun_name;
    private String biaozhun_desc;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_limu_biaozhun_list_data_two;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        biaozhunji_name = getIntent().getStringExtra(BIAOZHUNJI_NAME_EXTRA);
        biaozhunji_desc = getIntent().getStringExtra(BIAOZHUNJI_DESC_EXTRA);
        biaozhun_name = getIntent().getStringExtra(BIAOZHUN_NAME_EXTRA);
        biaozhun_desc = getIntent().getStringExtra(BIAOZHUN_DESC_EXTRA);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(biaozhun_name);
        // The adapter is attached before any data exists. Each initData call then supplies
        // complete header and cell lists through setAllData.
        adapter = new MyAdapter(this);
        excelPanel.setAdapter(adapter);
        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        List<TwoParameterCaijiInfo> list = App.getDaoSession().getTwoParameterCaijiInfoDao()
                .queryBuilder()
                .where(TwoParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(biaozhunji_name)
                        , TwoParameterCaijiInfoDao.Properties.Biaozhun_name.eq(biaozhun_name))
                .orderAsc(TwoParameterCaijiInfoDao.Properties.Diameter)
                .list();
        // Both header lists come back sorted ascending and without duplicates. Their order decides
        // the order of the cells built next.
        List<Integer> allDiameters = getAllDiameter();
        List<Integer> allHeights = getAllHeight();
        // The outer list follows allDiameters and each inner list follows allHeights. The two
        // header lists must be built before this call and passed unchanged to setAllData, or cells
        // would sit under the wrong headers.
        List<List<String>> allVolumes = getAllVolumes(allDiameters,allHeights);
        // Every reload replaces the headers and all cells in one call, rather than updating single
        // cells.
        adapter.setAllData(allDiameters,allHeights,allVolumes);
    }

    /**
     * 按径和高逐格查出材积，没有记录的格子为空串
     */
    private List<List<String>> getAllVolumes(List<Integer> allDiameters, List<Integer> allHeights) {
        // Example: diameters [10, 12] and heights [5, 6, 7] give 2 inner lists of 3 strings each,
        // built with 6 separate queries. The query count grows as diameters times heights.
        List<List<String>> result = new ArrayList<>();
        for (int i = 0; i < allDiameters.size(); i++) {
            int diameter = allDiameters.get(i);
            List<String> tight =new ArrayList<>();

            for (int i1 = 0; i1 < allHeights.size(); i1++) {
                int height = allHeights.get(i1);
                String volume = "";
                // All four conditions must match. Only the first matching record is read, so if
                // several records share a diameter and height, just one volume is shown.
                List<TwoParameterCaijiInfo> list = App.getDaoSession().getTwoParameterCaijiInfoDao()
                        .queryBuilder()
                        .where(TwoParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(biaozhunji_name)
                        , TwoParameterCaijiInfoDao.Properties.Biaozhun_name.eq(biaozhun_name)
                        , TwoParameterCaijiInfoDao.Properties.Diameter.eq(diameter)
                        , TwoParameterCaijiInfoDao.Properties.Height.eq(height)
                                )

                        .offset(0)
                        .limit(1)
                        .list();
                // With no match, volume keeps its empty value, so that cell still exists and the
                // row keeps one entry per height.
                if(list != null && list.size() != 0){
                     volume = list.get(0).getVolume();
                }
                Log.d("getAllVolumes","getAllVolumes diameter = "+diameter+"   height = "+height+"   v = "+volume);
                // Appending in height order keeps index i1 aligned with allHeights.get(i1).
                tight.add(volume);
            }
            result.add(tight);
        }
        return result;
    }

    /**
     * 获取所有的高
     */
    private List<Integer> getAllHeight(){
        // The table name is written literally while the column names come from the DAO properties.
        // DISTINCT with ORDER BY yields each height once, ascending, for this biaozhunji and
        // biaozhun only.
        String sql = "SELECT DISTINCT " + TwoParameterCaijiInfoDao.Properties.Height.columnName + " FROM TWO_PARAMETER_CAIJI_INFO WHERE " +
                TwoParameterCaijiInfoDao.Properties.Biaozhunji_name.columnName + " = ? AND " +
                TwoParameterCaijiInfoDao.Properties.Biaozhun_name.columnName + " = ? ORDER BY " +
                TwoParameterCaijiInfoDao.Properties.Height.columnName;
        List<Integer> result = new ArrayList<>();
        // String.valueOf turns a null name from a missing extra into the text "null", and that
        // text is what gets matched.
        Cursor cursor = App.getDb().rawQuery(sql,new String[]{String.valueOf(biaozhunji_name), String.valueOf(biaozhun_name)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Only one column is selected, so index 0 is the height even though the
                        // variable is named diameter.
                        int diameter = cursor.getInt(0);
                        result.add(diameter);
                    } while (cursor.moveToNext());
                }
            } finally {
                // The finally block closes the cursor even if reading a row throws.
                if (cursor != null)
                    cursor.close();
            }
        }
        return result;
    }

    /**
     * 获取所有的径
     */
    private List<Integer> getAllDiameter(){
        // Same pattern as getAllHeight, but over the diameter column. The result is every distinct
        // diameter of this biaozhunji and biaozhun, ascending.
        String sql = "SELECT DISTINCT " + TwoParameterCaijiInfoDao.Properties.Diameter.columnName + " FROM TWO_PARAMETER_CAIJI_INFO WHERE " +
                TwoParameterCaijiInfoDao.Properties.Biaozhunji_name.columnName + " = ? AND " +
                TwoParameterCaijiInfoDao.Properties.Biaozhun_name.columnName + " = ? ORDER BY " +
                TwoParameterCaijiInfoDao.Properties.Diameter.columnName;
        List<Integer> result = new ArrayList<>();
        Cursor cursor = App.getDb().rawQuery(sql,new String[]{String.valueOf(biaozhunji_name), String.valueOf(biaozhun_name)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Column 0 is the only selected column, the diameter.
                        int diameter = cursor.getInt(0);
                        result.add(diameter);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return result;
    }

    private void showAddDialog() {
        // The dialog is told TYPE_EXTRA_TWO and all four names and descriptions so it can store a
        // record for this biaozhun. A successful add rebuilds every header and cell through
        // initData.
        AddLMFStringValueDialog dialog = new AddLMFStringValueDialog(this, LimuBiaozhunListActivity.TYPE_EXTRA_TWO, biaozhunji_name, biaozhunji_desc
                , biaozhun_name, biaozhun_desc);
        dialog.setInputCallback(new AddLMFStringValueDialog.ImportCallback() {
            @Override
            public void onSuccess() {
                initData();
            }
        });
        dialog.show();
    }

    /**
     * Integer top and left headers hold the heights and diameters, and each String cell is a
     * volume.
     */
    class MyAdapter extends BaseExcelPanelAdapter<Integer,Integer,String>{
        private final Context context;

        public MyAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itm_caiji_normal_cell2, parent, false);
            return new CellHolder(view);
        }

        @Override
        public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int vPosition, int hPosition) {
            // Cells with no record hold an empty string rather than null, so they pass the null
            // check and overwrite any text left in a recycled holder.
            String item = getMajorItem(vPosition, hPosition);
            if (holder != null && holder instanceof CellHolder && item != null) {
                CellHolder cellHolder = (CellHolder) holder;
                cellHolder.tv_name.setText(item);
                // Rows alternate by vertical index: rows 0, 2, 4 are white and rows 1, 3, 5 use
                // the page_bg color.
                if (vPosition % 2 == 0)
                    cellHolder.itemView.setBackgroundColor(Color.WHITE);
                else
                    cellHolder.itemView.setBackgroundColor(getResources().getColor(R.color.page_bg));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itm_caiji_top_cell2, parent, false);
            return new TopHolder(view);
        }

        @Override
        public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
            Integer item = getTopItem(position);
            if (holder != null && holder instanceof TopHolder && item != null) {
                TopHolder topHolder = (TopHolder) holder;
                topHolder.tv_name.setText(String.valueOf(item));
                // The top cell layout has a second text view that this grid never uses, so it is
                // hidden.
                topHolder.tv_desc.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itm_caiji_left_cell2, parent, false);
            return new LeftHolder(view);
        }

        @Override
        public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int vPosition) {
            Integer item = getLeftItem(vPosition);
            // Left cells show only the header number, with no striping.
            if (holder != null && holder instanceof LeftHolder && item != null) {
                LeftHolder leftHolder = (LeftHolder) holder;
                leftHolder.tv_name.setText(String.valueOf(item));
            }
        }

        @Override
        public View onCreateTopLeftView() {
            // The corner view is inflated without a parent, so it is created on its own and placed
            // by the panel.
            return LayoutInflater.from(context).inflate(R.layout.itm_caiji_top_left_cell, null);
        }

        /**
         * Holds the single text view of a left header cell.
         */
        private class LeftHolder extends RecyclerView.ViewHolder {
            public final TextView tv_name;

            public LeftHolder(View view) {
                super(view);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
            }
        }

        /**
         * Holds both text views of a top header cell so onBindTopViewHolder can fill one and hide
         * the other.
         */
        private class TopHolder extends RecyclerView.ViewHolder {
            public final TextView tv_name;
            public final TextView tv_desc;

            public TopHolder(View view) {
                super(view);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            }
        }

        /**
         * Holds the text view that shows one volume.
         */
        private class CellHolder extends RecyclerView.ViewHolder {
            public final TextView tv_name;

            public CellHolder(View view) {
                super(view);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
            }
        }
    }
}
