/*
 * Imports a volume-table standard set from an Excel workbook and saves it through the greenDAO
 * session. setExcelPath stores the file. Picking a type reads the workbook into ExcelData grids
 * held in datas and shows them in the ExcelPanel, with one tab per sheet for the second type. The
 * done button validates the form and writes every non-empty cell as a database row. datas is the
 * shared state: selectType fills it, showExcel pages through it and addBiaozhun reads it, so the
 * path must be set and a type picked before saving does anything.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;
import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.OneParameterCaijiInfo;
import com.bririvan.fcassistant.greendao.bean.TwoParameterCaijiInfo;
import com.bririvan.fcassistant.greendao.gen.OneParameterCaijiInfoDao;
import com.bririvan.fcassistant.greendao.gen.TwoParameterCaijiInfoDao;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;
import com.bririvan.fcassistant.util.limu.oneparam.OneParameterCaijiUtils;
import com.bririvan.fcassistant.util.limu.twoparam.TwoParameterCaijiUtils;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.LabelCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

public class ImportLMFExcelDialog extends Dialog {

    private final Activity mActivity;
    /**
     * One ExcelData per table read, in tab order, so a tab position is also an index into this
     * list; cleared and refilled each time a type is picked.
     */
    List<ExcelData> datas = new ArrayList<>();
    private final TextView tv_title;
    private final TextView tv_done;
    private final EditText et_name;
    private final EditText et_desc;

    private final ExcelPanel excelPanel;
    private final TabLayout tablayout;
    private final TextView tv_type;
    private final List<String> types;
    /**
     * Null until setExcelPath runs; the type picker and the done button both refuse to go on while
     * it is null or missing.
     */
    private File file;
    private final MyAdapter adapter;

    /**
     * Sets up a full-screen bottom sheet and wires its listeners; the adapter is attached before
     * the tab listener is added, because that listener pages the adapter.
     */
    public ImportLMFExcelDialog(Activity activity) {
        super(activity, R.style.dialog_bottom_full);
        this.mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_limu_biaozhun);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        // A colour of 0 is fully transparent, so only the inflated layout's own background is
        // drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setWindowAnimations(R.style.share_animation);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        tv_title = findViewById(R.id.tv_title);
        tv_done = findViewById(R.id.tv_done);
        tv_type = findViewById(R.id.tv_type);
        et_name = findViewById(R.id.et_name);
        et_desc = findViewById(R.id.et_desc);
        excelPanel = findViewById(R.id.excelPanel);
        tablayout = findViewById(R.id.tablayout);


        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Only the first label selects the one-parameter path; selectType and addBiaozhun treat
        // any other text as the second type.
        types = new ArrayList<>();
        types.add("一元立木材积表");
        types.add("二元立木材积表");
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.createListSelectDialog(mActivity, types, new DialogUtil.ListSelectDialogCallBack() {
                    @Override
                    public void onItemClick(Dialog dialog, int position) {
                        // The file is checked before the picker is dismissed, so on a missing file
                        // the picker stays open and nothing is read.
                        if (file == null || !file.exists()) {
                            toast("文件打开失败！请联系管理员");
                            return;
                        }
                        dialog.dismiss();
                        String text = types.get(position);
                        // selectType reads the type back from tv_type, so the text must be set
                        // before it is called.
                        tv_type.setText(text);
                        selectType();
                    }
                }).show();
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBiaozhun();
            }
        });

        adapter = new MyAdapter(mActivity);
        excelPanel.setAdapter(adapter);
        // Each tab maps to the datas entry at the same position, since readTwoParam adds tabs in
        // datas order.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showExcel(tablayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Reads the set name and description from cells B2 and B3 of the first sheet into the editable
     * fields, where the user may change them before saving. Any failure, such as an unreadable
     * workbook, is reported in a toast and closes the whole dialog.
     */
    private void selectType() {
        try {
            String type = tv_type.getText().toString();
            if (type != null) {
                Workbook workbook = Workbook.getWorkbook(file);
                try {
                Sheet sheet = workbook.getSheet(0);
                Cell cell_biaozhunjiName = sheet.getCell(1, 1);
                Cell cell_biaozhunjiDesc = sheet.getCell(1, 2);
                String biaozhunjiName = getOriginalContent(cell_biaozhunjiName);
                String biaozhunjiDesc = getOriginalContent(cell_biaozhunjiDesc);
                et_name.setText(biaozhunjiName);
                et_desc.setText(biaozhunjiDesc);

                // Clearing first keeps tables from an earlier pick from being appended to the new
                // ones when the user picks a type again.
                datas.clear();
                if ("一元立木材积表".equals(type)) {
                    readOneParam(workbook);
                } else {
                    readTwoParam(workbook);
                }
                } finally {
                    // Closed even when a reader throws; the readers copy every cell into Strings,
                    // so nothing reads the workbook after this.
                    workbook.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("导入失败！请检查模板后重新导入 error : " + e.getMessage());
            dismiss();
        }
    }


    /**
     * Checks the file, type, name and description in that order, stopping at the first failure
     * with a toast. It then rejects a name already used by a stored set of the same type, and only
     * then writes the grid.
     */
    private void addBiaozhun() {
        if (file == null || !file.exists()) {
            toast("文件打开失败！请联系管理员");
            return;
        }
        String type = tv_type.getText().toString();
        if (TextUtils.isEmpty(type)) {
            toast("请选择类型！");
            return;
        }
        String biaozhunjiName = et_name.getText().toString();
        if (TextUtils.isEmpty(biaozhunjiName)) {
            toast("名称不能为空！");
            return;
        }
        String biaozhunjiDesc = et_desc.getText().toString();
        if (TextUtils.isEmpty(biaozhunjiDesc)) {
            toast("描述不能为空！");
            return;
        }

        List<LimuBiaozhunjiInfo> biaozhunjiList = null;
        if ("一元立木材积表".equals(type)) {
            biaozhunjiList = OneParameterCaijiUtils.getAllBiaozhunji();
        } else {
            biaozhunjiList = TwoParameterCaijiUtils.getAllBiaozhunji();
        }
        boolean isBiaoChongMing = false;
        if (biaozhunjiList != null && biaozhunjiList.size() != 0) {
            for (LimuBiaozhunjiInfo biaozhunjiInfo : biaozhunjiList) {
                // The match is exact, so names differing only in case or spaces count as different
                // sets.
                if (biaozhunjiName.equals(biaozhunjiInfo.getBiaozhunji_name())) {
                    isBiaoChongMing = true;
                    break;
                }
            }
        }
        if (isBiaoChongMing) {
            toast("标准集名称已存在，请修改名称重新命名！");
            return;
        }


        try {
            // With nothing read, for example when no type was picked, it returns quietly and the
            // dialog stays open.
            if (datas == null || datas.size() == 0) {
                return;
            }
            boolean hasInsertConflict = false;
            for (int i = 0; i < datas.size(); i++) {
                ExcelData excelData = datas.get(i);
                List<TitleBean> rowTitles = excelData.rowTitles; //name:标准表名或树高
                List<String> colTitles = excelData.colTitles;//name:该标准表的径阶
                List<List<String>> cells = excelData.cells;

                // r walks the diameter labels down the left and c walks the top headers, so a
                // volume sits at cells[r][c]; diameter "6" in row 0 under header column 2 is
                // cells[0][2].
                for (int r = 0; r < colTitles.size(); r++) {
                    List<String> cellList = cells.get(r);
                    String colValue = colTitles.get(r);
                    for (int c = 0; c < rowTitles.size(); c++) {
                        String material = cellList.get(c);//材积
                        TitleBean bean = rowTitles.get(c);// 标准表或树高
                        if (TextUtils.isEmpty(material)) {
                            continue;
                        }
                        // 校验材积是否为数字，不是则抛出异常
                        double materialDouble = Double.parseDouble(material);
                        if ("一元立木材积表".equals(type)) {
                            OneParameterCaijiInfo caijiInfo = new OneParameterCaijiInfo();
                            caijiInfo.setBiaozhunji_name(biaozhunjiName);
                            caijiInfo.setBiaozhunji_desc(biaozhunjiDesc);
                            caijiInfo.setBiaozhun_name(bean.name);
                            caijiInfo.setBiaozhun_desc(bean.desc);
                            // For the first type, each top header column is its own table, so the
                            // table name and description come from that header, and the diameter
                            // label must parse as an integer.
                            caijiInfo.setDiameter(Integer.parseInt(colValue));
                            caijiInfo.setVolume(material);

                            // When getCaijiInfo returns a stored row, that row's volume is
                            // overwritten and the new object is dropped; otherwise the new row is
                            // inserted.
                            OneParameterCaijiInfo caijiInfo1 = DialogUtil.getCaijiInfo(caijiInfo);
                            if (caijiInfo1 != null) {
                                hasInsertConflict = true;
                                caijiInfo1.setVolume(material);
                                App.getDaoSession().getOneParameterCaijiInfoDao().update(caijiInfo1);
                            } else {
                                App.getDaoSession().getOneParameterCaijiInfoDao().insert(caijiInfo);
                            }
                        } else {
                            TwoParameterCaijiInfo caijiInfo = new TwoParameterCaijiInfo();
                            caijiInfo.setBiaozhunji_name(biaozhunjiName);
                            caijiInfo.setBiaozhunji_desc(biaozhunjiDesc);
                            // For the second type, the table name comes from the sheet's B2/B3 and
                            // the top header is the tree height, which must parse as an integer.
                            caijiInfo.setBiaozhun_name(excelData.name);
                            caijiInfo.setBiaozhun_desc(excelData.desc);
                            caijiInfo.setHeight(Integer.parseInt(bean.name));
                            caijiInfo.setDiameter(Integer.parseInt(colValue));
                            caijiInfo.setVolume(material);

                            TwoParameterCaijiInfo caijiInfo1 = DialogUtil.getCaijiInfo(caijiInfo);
                            if (caijiInfo1 != null) {
                                hasInsertConflict = true;
                                String s = "径级" + colValue + " 树高" + bean.name + " 已存在";
                                caijiInfo1.setVolume(material);
                                App.getDaoSession().getTwoParameterCaijiInfoDao().update(caijiInfo1);
                            } else {
                                App.getDaoSession().getTwoParameterCaijiInfoDao().insert(caijiInfo);
                            }
                        }

                    }
                }
            }
            // The callback fires once every row is written, before the toast and the dismiss.
            if (importCallback != null) {
                importCallback.onSuccess();
            }
            if (hasInsertConflict) {
                DialogUtil.toastShort("导入成功，相同项已被新数据覆盖！");
            } else {
                DialogUtil.toastShort("导入成功！");
            }
            dismiss();
        } catch (Exception e) {
            // 删除本次插入的标准集
            if ("一元立木材积表".equals(type)) {
                // Deletes every row stored under this set name, which takes out the rows inserted
                // earlier in this loop. The dialog stays open so the user can retry.
                App.getDaoSession().getOneParameterCaijiInfoDao().queryBuilder().where(OneParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(biaozhunjiName)).buildDelete().executeDeleteWithoutDetachingEntities();
            } else {
                App.getDaoSession().getTwoParameterCaijiInfoDao().queryBuilder().where(TwoParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(biaozhunjiName)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
            toast("导入失败！请检查导入模板后重试");
        }
    }

    /**
     * Sheet 0 holds only the set header. Each later sheet is one table and becomes one tab. A
     * workbook with fewer than two sheets is rejected and the dialog closes.
     */
    private void readTwoParam(Workbook workbook) {
        Sheet[] sheets = workbook.getSheets();
        if (sheets == null || sheets.length <= 1) {
            toast("模版错误，请重新下载并填写模板，不要改动表结构");
            dismiss();
            return;
        }
        for (int i = 1; i < sheets.length; i++) { // 从第二个表开始读
            Sheet sheet = sheets[i];
            ExcelData excelData = getExcelData2(sheet);
            datas.add(excelData);
        }
        tablayout.setVisibility(View.VISIBLE);
        // Old tabs are removed so reading the file again does not leave duplicate tabs.
        tablayout.removeAllTabs();
        for (int i = 0; i < datas.size(); i++) {
            ExcelData excelData = datas.get(i);
            TabLayout.Tab tab = tablayout.newTab().setText(excelData.name);
            tablayout.addTab(tab);
        }
        // Makes the first table the current one, so its grid is what shows after a read.
        TabLayout.Tab tab = tablayout.getTabAt(0);
        tablayout.selectTab(tab);
    }

    /**
     * The one-parameter layout keeps its header and grid on the first sheet, so there is one
     * table; tabs are hidden and the grid is shown directly.
     */
    private void readOneParam(Workbook workbook) {
        Sheet sheet = workbook.getSheet(0);
        ExcelData excelData = getExcelData(sheet);
        datas.add(excelData);
        tablayout.setVisibility(View.GONE);
        showExcel(0);
    }

    /**
     * 读取立木材积模版
     * 二元
     */
    private ExcelData getExcelData2(Sheet sheet) {
        // Layout: table name at B2 and description at B3, heights across row 5 from column B,
        // diameters down column A from row 6, and volumes from B6. Each header scan stops at its
        // first blank, so diameters in A6..A9 and heights in B5..D5 give a 4 by 3 grid read from
        // B6:D9.
        int columns = sheet.getColumns();
        int rows = sheet.getRows();
        ExcelData excelData = new ExcelData();
        Cell cell_biaozhunName = sheet.getCell(1, 1);
        Cell cell_biaozhunDesc = sheet.getCell(1, 2);
        String biaozhunName = getOriginalContent(cell_biaozhunName);
        String biaozhunDesc = getOriginalContent(cell_biaozhunDesc);
        excelData.name = biaozhunName;
        excelData.desc = biaozhunDesc;

        List<TitleBean> cellTitles = new ArrayList<>();
        List<String> leftTitles = new ArrayList<>();
        List<List<String>> cellContents = new ArrayList<>();
        excelData.rowTitles = cellTitles;
        excelData.colTitles = leftTitles;
        excelData.cells = cellContents;

        for (int r = 5; r < rows; r++) {  // 径阶colValue
            Cell cell = sheet.getCell(0, r);
            String name = getOriginalContent(cell);
            if (TextUtils.isEmpty(name)) {
                break;
            }
            leftTitles.add(name);
        }

        for (int c = 1; c < columns; c++) { // 树高（从B,5开始）
            Cell cell = sheet.getCell(c, 4);
            String name = getOriginalContent(cell);
            if (TextUtils.isEmpty(name)) {
                break;
            }
            TitleBean bean = new TitleBean();
            bean.name = name;
            cellTitles.add(bean);
        }
        // The bounds come from the header counts, not the sheet size. A blank cell inside the grid
        // is kept as an empty string, and addBiaozhun skips it when saving.
        for (int r = 5; r < 5 + leftTitles.size(); r++) { // 径阶
            List<String> cellContentList = new ArrayList<>();
            for (int c = 1; c < cellTitles.size() + 1; c++) {
                Cell cell = sheet.getCell(c, r);
                String material = getOriginalContent(cell);
                cellContentList.add(material);
            }
            cellContents.add(cellContentList);
        }
        return excelData;
    }

    /**
     * 读取立木材积模版
     * 一元
     */
    private ExcelData getExcelData(Sheet sheet) {
        // Layout: table names across row 4 and their descriptions across row 5 from column B,
        // diameters down column A from row 6, and volumes from B6. Only a blank name ends the
        // column scan, so a description may be empty.
        int columns = sheet.getColumns();
        int rows = sheet.getRows();
        ExcelData excelData = new ExcelData();
        List<TitleBean> cellTitles = new ArrayList<>();
        List<String> leftTitles = new ArrayList<>();
        List<List<String>> cellContents = new ArrayList<>();
        excelData.rowTitles = cellTitles;
        excelData.colTitles = leftTitles;
        excelData.cells = cellContents;

        for (int r = 5; r < rows; r++) {    // 径阶（从A,6开始）
            Cell cell = sheet.getCell(0, r);
            String str = getOriginalContent(cell);
            if (TextUtils.isEmpty(str)) {
                break;
            }
            leftTitles.add(str);
        }

        for (int c = 1; c < columns; c++) { // 标准表名（从B,4开始）
            Cell cell_name = sheet.getCell(c, 3);
            Cell cell_desc = sheet.getCell(c, 4);
            String name = getOriginalContent(cell_name);
            if (TextUtils.isEmpty(name)) {
                break;
            }
            String desc = getOriginalContent(cell_desc);
            TitleBean bean = new TitleBean();
            bean.name = name;
            bean.desc = desc;
            cellTitles.add(bean);
        }

        for (int r = 5; r < 5 + leftTitles.size(); r++) { // 材积
            List<String> cellContentList = new ArrayList<>();
            for (int c = 1; c < cellTitles.size() + 1; c++) {
                Cell cell = sheet.getCell(c, r);
                cellContentList.add(getOriginalContent(cell));
                Log.d("CellContents", "CellContents = " + getOriginalContent(cell));
            }
            cellContents.add(cellContentList);
        }
        return excelData;
    }

    /**
     * Label cells give their text as it is. Number cells go through Double.toString and
     * BigDecimal.toPlainString, which avoids scientific notation: 1.0E-4 becomes "0.00010" before
     * BigUtil.subZeroAndDot. Any other cell falls back to jxl's formatted contents.
     */
    public String getOriginalContent(Cell cell) {
        String result = "";
        if (cell instanceof LabelCell) {
            LabelCell lc = (LabelCell) cell;
            result = lc.getString();
        } else if (cell instanceof NumberCell) {
            NumberCell nc = (NumberCell) cell;
            Double mNumber = nc.getValue();
            BigDecimal bd = new BigDecimal(mNumber.toString());
            result = bd.toPlainString(); // 将科学计数法的result转成常规的数字并去掉直径的小数点
            result = BigUtil.subZeroAndDot(result);
        } else {
            result = cell.getContents();
        }
        return result;
    }


    /**
     * Positions outside datas are ignored; getSelectedTabPosition gives -1 when no tab is
     * selected.
     */
    private void showExcel(int position) {
        if (position < 0 || position >= datas.size() || datas == null || datas.size() == 0) {
            return;
        }
        ExcelData excelData = datas.get(position);
        // The diameter labels feed the left column and the TitleBeans feed the top header,
        // matching the adapter's generic order.
        adapter.setAllData(excelData.colTitles, excelData.rowTitles, excelData.cells);
    }


    /**
     * Short toast on the dialog's context; it is also used just before dismiss, and the toast
     * stays visible after the dialog closes.
     */
    private void toast(final String str) {
        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
    }


    //内部类
    class MyAdapter extends BaseExcelPanelAdapter<TitleBean, String, String> {

        /**
         * Used only for the top-left corner view, which is inflated without a parent.
         */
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
        public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int rPosition, int cPosition) {
            // Gets the volume at diameter row rPosition and header column cPosition from the cells
            // passed to setAllData.
            String item = getMajorItem(rPosition, cPosition);
            if (holder != null && holder instanceof CellHolder && item != null) {
                ((CellHolder) holder).tv_name.setText(item);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itm_caiji_top_cell2, parent, false);
            return new TopHolder(view);
        }

        @Override
        public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
            TitleBean bean = getTopItem(position);
            if (holder != null && holder instanceof TopHolder && bean != null) {
                ((TopHolder) holder).tv_name.setText(bean.name);
                // The description line is hidden when empty, as it is for every second-type height
                // header, so those headers show one line.
                if (TextUtils.isEmpty(bean.desc)) {
                    ((TopHolder) holder).tv_desc.setVisibility(View.GONE);
                } else {
                    ((TopHolder) holder).tv_desc.setVisibility(View.VISIBLE);
                }
                ((TopHolder) holder).tv_desc.setText(bean.desc);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itm_caiji_left_cell2, parent, false);
            return new LeftHolder(view);
        }

        @Override
        public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
            String item = getLeftItem(position);
            if (holder != null && holder instanceof LeftHolder && item != null) {
                ((LeftHolder) holder).tv_name.setText(item);
            }
        }

        @Override
        public View onCreateTopLeftView() {
            // Inflated with no parent, so the XML root's layout params are not applied at
            // inflation time.
            return LayoutInflater.from(context).inflate(R.layout.itm_caiji_top_left_cell, null);
        }

        /**
         * Top header cell showing the table name or height, plus the description when there is
         * one.
         */
        private class TopHolder extends RecyclerView.ViewHolder {
            public final TextView tv_name;
            public final TextView tv_desc;

            public TopHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_desc = view.findViewById(R.id.tv_desc);
            }

        }

        private class LeftHolder extends RecyclerView.ViewHolder {
            public final TextView tv_name;

            public LeftHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
            }

        }

        private class CellHolder extends RecyclerView.ViewHolder {
            public final TextView tv_name;

            public CellHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
            }
        }


    }

    /**
     * One grid read from a sheet. name and desc are filled only for the second type.
     * cells.get(i).get(j) is the volume for colTitles[i] down the left and rowTitles[j] across the
     * top.
     */
    class ExcelData {
        String name;
        String desc;
        List<TitleBean> rowTitles;   //name:标准表名或树高
        List<String> colTitles;      //name:该标准表的径阶
        List<List<String>> cells;
    }

    /**
     * desc is filled only by getExcelData; second-type headers leave it null.
     */
    class TitleBean {
        String name;
        String desc;
    }

    /**
     * Called once after all rows of an import are written, before the dialog closes.
     */
    public interface ImportCallback {
        void onSuccess();
    }

    private ImportCallback importCallback;

    /**
     * Must run before a type is picked. A missing file is reported but still stored, so the later
     * file checks refuse it too. The title shows only the file's name.
     */
    public void setExcelPath(String excelPath) {
        file = new File(excelPath);
        if (!file.exists()) {
            toast("文件打开失败！请联系管理员");
            return;
        }
        tv_title.setText(file.getName());
    }

    /**
     * May stay null; a successful import then only toasts and closes.
     */
    public void setInputCallback(ImportCallback inputCallback) {
        this.importCallback = inputCallback;
    }
}
