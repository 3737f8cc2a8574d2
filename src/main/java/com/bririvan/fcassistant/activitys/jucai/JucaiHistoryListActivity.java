/*
 * Shows stored JucaiCalculatorHistory records from the greenDAO session in a list, filtered by the
 * supplier, receiver and date choices of HistoryOptionView and ordered newest first. The mode
 * field switches the screen between two states. In normal mode, tapping a row opens
 * JucaiHistoryDetailActivity and each row has its own delete icon. In selection mode, taps toggle
 * rows in the adapter's select list and the title bar shows export, delete and cancel buttons.
 * Export turns each selected history into an ExcelOutBean and hands the batch to DialogUtil, while
 * deletion removes a history, its detail rows and its picture files in one transaction and then
 * reloads through initData.
 */
package com.bririvan.fcassistant.activitys.jucai;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.bean.HistoryDetailKey;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.bean.excel.ExcelOutBean;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBean;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.bean.excel.KeyValue;
import com.bririvan.fcassistant.bluetoothprint.utils.BluetoothPrinterUtils;
import com.bririvan.fcassistant.greendao.bean.CostConfigHistoryValues;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistory;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail;
import com.bririvan.fcassistant.greendao.bean.JucaiYuanliao;
import com.bririvan.fcassistant.greendao.bean.TitleConfigHistoryValues;
import com.bririvan.fcassistant.greendao.gen.CostConfigHistoryValuesDao;
import com.bririvan.fcassistant.greendao.gen.JucaiCalculatorHistoryDao;
import com.bririvan.fcassistant.greendao.gen.JucaiCalculatorHistoryDetailDao;
import com.bririvan.fcassistant.greendao.gen.JucaiYuanliaoDao;
import com.bririvan.fcassistant.greendao.gen.TitleConfigHistoryValuesDao;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.HistoryDetailUtils;
import com.bririvan.fcassistant.util.TitleNoUtils;
import com.bririvan.fcassistant.view.HistoryOptionView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class JucaiHistoryListActivity extends BaseTitleActivity {
    /**
     * Values for mode: MODE_NORMAL makes a row tap open the detail screen and shows per-row delete
     * icons; MODE_SELECT shows check marks and makes a tap toggle the row in the adapter's
     * selection.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_SELECT = 2;

    @BindView(R.id.lv_listview)
    ListView lv_listview;
    @BindView(R.id.option_view)
    HistoryOptionView option_view;

    /**
     * Owns the selection list that the export and delete buttons read, so those buttons must only
     * be used after initView has built it.
     */
    private ListAdapterList adapter;
    /**
     * initData clears and refills this same list object and then notifies the adapter, which was
     * constructed with it.
     */
    List<JucaiCalculatorHistory> datas;
    private int mode;
    private TextView tv_select;
    private AppCompatImageView iv_cancel;
    private AppCompatImageView iv_delete;
    private AppCompatImageView iv_out;
    /**
     * Handed to DialogUtil when sharing; onActivityResult only passes results on to the superclass
     * and does not check this code.
     */
    private static final int SHARE_REQUEST_CODE = 1001;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_jucai_history_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("锯材历史记录");

        // Any change of supplier, receiver or date filter reruns the whole query and redraws the
        // list.
        option_view.setOnOptionChangeListener(new HistoryOptionView.OnOptionChangeListener() {
            @Override
            public void onOptionChange() {
                initData();
            }
        });

        // The text button does two jobs: in normal mode the first tap only enters selection mode
        // and relabels the bar, and in selection mode its current label decides between selecting
        // every loaded row and clearing the selection.
        tv_select = addTextButtonRight("全选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JucaiHistoryListActivity.this.mode == MODE_NORMAL) {
                    JucaiHistoryListActivity.this.mode = MODE_SELECT;
                    refreshTitleBt();
                    adapter.notifyDataSetChanged();
                } else {
                    // The comparison works because getSelectText and refreshTitleText write
                    // exactly this label while fewer rows are selected than the list holds, and
                    // another label once every row is selected.
                    if ("全选".equals(tv_select.getText().toString())) {
                        adapter.selectAll();
                    } else {
                        adapter.cancelAll();
                    }
                }
            }
        });


        iv_out = addImageButtonRight(R.drawable.send_w, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the adapter's live selection list, not a copy, so the export sees exactly
                // the rows currently checked.
                if (adapter.select.size() != 0) {
                    shareDatas(adapter.select);
                } else {
                    toastShort("请选择至少一个收料单导出");
                }
            }
        });
        iv_delete = addImageButtonRight(R.drawable.delete_1f_w, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through a confirmation dialog; nothing is removed unless the user
                // confirms.
                if (adapter.select.size() != 0) {
                    deleteSelect(adapter.select);
                } else {
                    toastShort("请选择需要删除的记录");
                }
            }
        });
        iv_cancel = addImageButtonRight(R.drawable.cancel_w, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving selection mode does not clear adapter.select, so rows checked earlier
                // are still checked when selection mode is entered again.
                mode = MODE_NORMAL;
                refreshTitleBt();
                adapter.notifyDataSetChanged();

            }
        });
        // refreshTitleBt is safe before the adapter exists only because MODE_NORMAL never calls
        // adapter.getSelectText; the title buttons must already be created, since it changes their
        // visibility.
        mode = MODE_NORMAL;
        refreshTitleBt();

        datas = new ArrayList<>();
        adapter = new ListAdapterList(this, datas);
        lv_listview.setAdapter(adapter);
    }

    /**
     * For each selected history, builds one ExcelOutBean by running separate queries for its
     * detail rows, its configured header values, its JucaiYuanliao volumes and its cost values. It
     * then sends all beans to the share dialog in the order they appear in the selection.
     */
    private void shareDatas(List<JucaiCalculatorHistory> select) {
        List<ExcelOutBean> beans = new ArrayList<>();
        for (int i = 0; i < select.size(); i++) {
            JucaiCalculatorHistory calculatorHistory = select.get(i);
            ExcelOutBean bean = new ExcelOutBean();
            beans.add(bean);
            List<JucaiCalculatorHistoryDetail> detailList = App.getDaoSession().getJucaiCalculatorHistoryDetailDao().queryBuilder()
                    .where(JucaiCalculatorHistoryDetailDao.Properties.History_id.eq(calculatorHistory.getHistory_id()))
                    .list();

            // Each key becomes one table section of the sheet; rows sharing a key are summed
            // together, and the section title is built from the key's tree type and dengji.
            HashMap<HistoryDetailKey, List<JucaiCalculatorHistoryDetail>> detailMap = HistoryDetailUtils.classifyByJucai(detailList);
            ArrayList<ExcelOutItemBean> itemList = new ArrayList<>();
            bean.setItems(itemList);

            Set<HistoryDetailKey> keys = detailMap.keySet();
            for (HistoryDetailKey key : keys) {
                ExcelOutItemBean excelOutItemBean = new ExcelOutItemBean();
                itemList.add(excelOutItemBean);
                List<JucaiCalculatorHistoryDetail> list = detailMap.get(key);

                // Running totals for the current section, used for its closing total row; they
                // restart at zero for each key.
                BigDecimal b_entering_volume = BigUtil.getBigDecimal(0.0);
                BigDecimal b_entering_price = BigUtil.getBigDecimal(0.0);
                int entering_count = 0;

                List<ExcelOutItemBeanItem> items = new ArrayList<>();
                excelOutItemBean.setContents(items);
                for (int k = 0; k < list.size(); k++) {
                    JucaiCalculatorHistoryDetail detail = list.get(k);
                    BigDecimal bigDecimal = BigUtil.getBigDecimal(0.0);
                    // A null total volume makes doubleValue throw; the exception is swallowed so
                    // the cell and the section total count it as zero. The price below is handled
                    // the same way.
                    try {
                        bigDecimal = BigUtil.getBigDecimal(detail.getTotal_volume().doubleValue());
                    } catch (Exception e) {

                    }
                    b_entering_volume = BigUtil.add(b_entering_volume, bigDecimal);

                    BigDecimal priceTotalb = BigUtil.getBigDecimal(0.0);
                    try {
                        priceTotalb = BigUtil.getBigDecimal(detail.getTotal_price().doubleValue());
                    } catch (Exception e) {

                    }
                    b_entering_price = BigUtil.add(b_entering_price, priceTotalb);

                    // Unlike volume and price, the count is read without a guard, so a null total
                    // count stops the export here.
                    entering_count += detail.getTotal_count().intValue();

                    // The unit suffix is added only when it differs from the column's default
                    // unit, so a price of 1200 per piece reads as 1200 followed by that unit,
                    // while 1200 per cubic metre reads as just the number.
                    String priceUnit = BigUtil.valueOf(detail.getUnit_price().doubleValue());
                    if (!"元/m³".equals(detail.getUnit_price_unit())) {
                        priceUnit += detail.getUnit_price_unit();
                    }

                    // The cell shows the spec name followed by length, width, height and piece
                    // count in brackets, for example N(400×20×5×3条) for those four values.
                    String spec = String.format("%s(%s×%s×%s×%s条)", detail.getGuige_name(), BigUtil.valueOf(detail.getGuige_length().doubleValue())
                            , BigUtil.valueOf(detail.getGuige_width().doubleValue()), BigUtil.valueOf(detail.getGuige_height().doubleValue())
                            , BigUtil.valueOf(detail.getGuige_count().intValue()));

                    // Row numbers are one-based within each section; k = 0 gives row 1.
                    items.add(new ExcelOutItemBeanItem(String.valueOf(k + 1), spec
                            , String.valueOf(detail.getTotal_count()), BigUtil.valueOf(bigDecimal)
                            , priceUnit, BigUtil.valueOf(priceTotalb)));
                }
                // The writer needs each group's title, label row and total row, as the single export sets them.
                excelOutItemBean.setTitle(String.format("%s %s", key.getTree_type(), key.getDengji()));
                excelOutItemBean.setLables(new ExcelOutItemBeanItem("序号", "规格(cm)", "数量", "材积(m³)", "单价(元/m³)", "小计(元)"));
                excelOutItemBean.setEndlabels(new ExcelOutItemBeanItem("合计", "/", String.valueOf(entering_count),
                        BigUtil.valueOf(b_entering_volume), "/", BigUtil.valueOf(b_entering_price)));
            }

            ArrayList<KeyValue> titles = new ArrayList<>();
            bean.setTitles(titles);
            // Header rows keep this order: name, creation date, then the optional legacy party
            // block, then the configured header values.
            titles.add(new KeyValue("收料名称", calculatorHistory.getName()));
            titles.add(new KeyValue("创建日期", DateUtil.getDateStr(calculatorHistory.getCreate_time())));

            // The legacy supplier, receiver, vehicle, driver and operator rows are written only
            // when a receiver name was stored on the history itself; otherwise only the configured
            // header values follow.
            if (!TextUtils.isEmpty(calculatorHistory.getReceive_name())) {
                String revice_text = String.format("%s(%s %s %s)"
                        , calculatorHistory.getReceive_name()
                        , calculatorHistory.getReceive_contact()
                        , calculatorHistory.getReceive_contact_phone()
                        , calculatorHistory.getReceive_address());
                String provide_text = String.format("%s(%s %s %s)"
                        , calculatorHistory.getProvide_name()
                        , calculatorHistory.getProvide_contact()
                        , calculatorHistory.getProvide_contact_phone()
                        , calculatorHistory.getProvide_address());

                titles.add(new KeyValue("收料单位（旧版）", revice_text));
                titles.add(new KeyValue("供货单位（旧版）", provide_text));
                titles.add(new KeyValue("车号（旧版）", calculatorHistory.getCar_no()));
                titles.add(new KeyValue("司机（旧版）", calculatorHistory.getDriver()));
                titles.add(new KeyValue("操作员（旧版）", calculatorHistory.getOperator()));
            }

            // Configured header values are appended in the order the query returns them, each as
            // its stored name and value.
            List<TitleConfigHistoryValues> historyValuesList = App.getDaoSession().getTitleConfigHistoryValuesDao().queryBuilder()
                    .where(TitleConfigHistoryValuesDao.Properties.History_id.eq(calculatorHistory.getHistory_id()))
                    .list();
            for (int m = 0; m < historyValuesList.size(); m++) {
                TitleConfigHistoryValues values = historyValuesList.get(m);
                titles.add(new KeyValue(values.getName(), values.getValue()));
            }

            // The yield compares the history's total volume with the consumed raw volume, that is
            // the type 0 JucaiYuanliao volume minus the type 1 volume, both summed with BigUtil.
            // For example, total 8, type 0 sum 12 and type 1 sum 2 give 10 consumed and div(8, 10,
            // 5) × 100 = 80.
            double total_volume = calculatorHistory.getTotal_volume();
            List<JucaiYuanliao> yuanliaoList_entering = App.getDaoSession().getJucaiYuanliaoDao().queryBuilder()
                    .where(JucaiYuanliaoDao.Properties.History_id.eq(calculatorHistory.getHistory_id())
                            , JucaiYuanliaoDao.Properties.Type.eq(0))
                    .list();
            double entering_volume = 0;
            double export_volume = 0;
            double ducai_volume = 0;
            double ratio = 0;//原木出材率
            // With no type 0 records, both the consumed volume and the ratio stay 0 and the type 1
            // query is skipped.
            if (yuanliaoList_entering != null && yuanliaoList_entering.size() != 0) {
                for (JucaiYuanliao o : yuanliaoList_entering) {
                    entering_volume = BigUtil.add(entering_volume, o.getTotal_volume().doubleValue()).doubleValue();
                }

                List<JucaiYuanliao> yuanliaoList_exports = App.getDaoSession().getJucaiYuanliaoDao().queryBuilder()
                        .where(JucaiYuanliaoDao.Properties.History_id.eq(calculatorHistory.getHistory_id())
                                , JucaiYuanliaoDao.Properties.Type.eq(1))
                        .list();
                if (yuanliaoList_exports != null && yuanliaoList_exports.size() != 0) {

                    for (JucaiYuanliao o : yuanliaoList_exports) {
                        export_volume = BigUtil.add(export_volume, o.getTotal_volume().doubleValue()).doubleValue();
                    }
                }

                ducai_volume = BigUtil.sub(entering_volume, export_volume).doubleValue();
                // Guards the division: when the two sums are equal, the consumed volume is 0, and
                // the ratio and consumed volume are reported as 0 instead.
                if (ducai_volume != 0) {
                    ratio = BigUtil.mul(BigUtil.div(total_volume, ducai_volume, 5).doubleValue(), 100.0).doubleValue();
                } else {
                    ratio = 0;
                    ducai_volume = 0;
                }
            }
            ArrayList<KeyValue> totals = new ArrayList<>();
            bean.setTotals(totals);
            // Totals keep this order: count, volume, consumed volume, the cost lines, total price,
            // then the yield with a percent sign.
            totals.add(new KeyValue("总数量", String.valueOf(calculatorHistory.getTotal_count())));
            totals.add(new KeyValue("总材积(m³)", BigUtil.valueOf(calculatorHistory.getTotal_volume().doubleValue())));
            totals.add(new KeyValue("消耗原木(m³)", BigUtil.valueOf(ducai_volume)));

            List<CostConfigHistoryValues> costlist = App.getDaoSession().getCostConfigHistoryValuesDao().queryBuilder()
                    .where(CostConfigHistoryValuesDao.Properties.History_id.eq(calculatorHistory.getHistory_id()))
                    .list();
            for (int j = 0; j < costlist.size(); j++) {
                CostConfigHistoryValues values = costlist.get(j);
                // Each cost line shows its stored operator symbol directly in front of the
                // formatted value, so the sheet records how the cost was applied.
                totals.add(new KeyValue(values.getName(), values.getOperator() + BigUtil.valueOf(values.getValue().doubleValue())));
            }
            totals.add(new KeyValue("总价(元)", BigUtil.valueOf(calculatorHistory.getTotal_price().doubleValue())));
            totals.add(new KeyValue("出材率", BigUtil.valueOf(ratio) + "%"));

            // Summary fields are filled separately from the key-value lists; they hold the same
            // totals but as loose strings.
            bean.setTable_title(BluetoothPrinterUtils.getJucaiPrintTitle());
            bean.setName(calculatorHistory.getName());
            bean.setTotal_count(String.valueOf(calculatorHistory.getTotal_count()));
            bean.setTotal_volume(BigUtil.valueOf(calculatorHistory.getTotal_volume().doubleValue()));
            bean.setTotal_price(BigUtil.valueOf(calculatorHistory.getTotal_price().doubleValue()));
            bean.setCreate_time(DateUtil.getDateStr(calculatorHistory.getCreate_time()));

            List<String> images = new ArrayList<>();
            String pics = calculatorHistory.getSave_pics();
            if (!TextUtils.isEmpty(pics)) {
                // Picture paths are stored joined by "&&"; empty pieces are dropped, so
                // "a.jpg&&&&b.jpg" gives two images.
                String[] picArr = pics.split("&&");
                for (String s : picArr) {
                    if (!TextUtils.isEmpty(s)) images.add(s);
                }
            }
            bean.setImages(images);
        }

        // A single default title, made from the current time, names the whole batch, however many
        // histories are in it.
        DialogUtil.shareJucaiExcelsForResult(this, TitleNoUtils.getDefJucaiTitle(System.currentTimeMillis()), beans, SHARE_REQUEST_CODE);
    }

    /**
     * Asks for confirmation, then deletes each selected history and empties the selection; the
     * screen stays in selection mode afterwards.
     */
    private void deleteSelect(final List<JucaiCalculatorHistory> select) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要删除选中的记录？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Iterates the adapter's selection list directly; each delete reloads
                        // datas but never touches select, so the loop is not disturbed.
                        for (JucaiCalculatorHistory history : select) {
                            deleteWithOutCheck(history);
                        }
                        // Clears the now-stale selection and relabels the text button to match an
                        // empty selection.
                        adapter.cancelAll();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Deletes without further checks, inside one greenDAO transaction: first the detail rows with
     * this history_id, then the history row, then its picture files.
     */
    private void deleteWithOutCheck(final JucaiCalculatorHistory history) {
        App.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // A bulk delete by history_id; executeDeleteWithoutDetachingEntities leaves any
                // already loaded detail entities in the session's cache.
                App.getDaoSession().getJucaiCalculatorHistoryDetailDao().queryBuilder()
                        .where(JucaiCalculatorHistoryDetailDao.Properties.History_id.eq(history.getHistory_id()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                App.getDaoSession().getJucaiCalculatorHistoryDao().delete(history);

                String pics = history.getSave_pics();
                if (!TextUtils.isEmpty(pics)) {
                    // Uses the same "&&" splitting as the export; a path whose file is already
                    // gone is skipped.
                    String[] picArr = pics.split("&&");
                    for (String s : picArr) {
                        if (!TextUtils.isEmpty(s)) {
                            File f = new File(s);
                            if (f.exists()) f.delete();
                        }
                    }
                }
                // Reloads the list so the deleted row disappears; when the delete was started from
                // a dialog click on the UI thread, runOnUiThread runs initData at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                });
            }
        });
    }

    /**
     * Syncs the title bar with mode: normal mode shows only the text button with its
     * enter-selection label, while selection mode shows export, delete and cancel and takes the
     * text button's label from the adapter.
     */
    private void refreshTitleBt() {
        if (this.mode == MODE_NORMAL) {
            tv_select.setText("选择");
            iv_cancel.setVisibility(View.GONE);
            iv_out.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
        } else {
            tv_select.setText(adapter.getSelectText());
            iv_cancel.setVisibility(View.VISIBLE);
            iv_out.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single-row delete from a row's own icon in normal mode; it does not touch the selection.
     */
    private void showDelDialog(final JucaiCalculatorHistory history) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要删除此条记录？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteWithOutCheck(history);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Rebuilds datas from the database using the three filter values and then redraws. The
     * branches cover every combination of supplier, receiver and date range; when none is set, no
     * condition is added and every history is listed.
     */
    @Override
    protected void initData() {
        super.initData();
        datas.clear();
        QueryBuilder<JucaiCalculatorHistory> queryBuilder = App.getDaoSession().getJucaiCalculatorHistoryDao().queryBuilder();

        String provide = option_view.getSelectOption1();
        String receive = option_view.getSelectOption2();
        HistoryOptionView.DateOption dateOption = option_view.getSelectOption3();

        // All conditions in one where call are ANDed, and a date range matches a Create_time
        // between its start and end.
        if (!TextUtils.isEmpty(provide) && !TextUtils.isEmpty(receive) && dateOption != null) {
            queryBuilder.where(JucaiCalculatorHistoryDao.Properties.Provide_name.eq(provide),
                    JucaiCalculatorHistoryDao.Properties.Receive_name.eq(receive),
                    JucaiCalculatorHistoryDao.Properties.Create_time.between(dateOption.start, dateOption.end));
        } else if (!TextUtils.isEmpty(provide) && !TextUtils.isEmpty(receive) && dateOption == null) {
            queryBuilder.where(JucaiCalculatorHistoryDao.Properties.Provide_name.eq(provide),
                    JucaiCalculatorHistoryDao.Properties.Receive_name.eq(receive));
        } else if (!TextUtils.isEmpty(provide) && TextUtils.isEmpty(receive) && dateOption != null) {
            queryBuilder.where(JucaiCalculatorHistoryDao.Properties.Provide_name.eq(provide),
                    JucaiCalculatorHistoryDao.Properties.Create_time.between(dateOption.start, dateOption.end));
        } else if (TextUtils.isEmpty(provide) && !TextUtils.isEmpty(receive) && dateOption != null) {
            queryBuilder.where(JucaiCalculatorHistoryDao.Properties.Receive_name.eq(receive),
                    JucaiCalculatorHistoryDao.Properties.Create_time.between(dateOption.start, dateOption.end));
        } else if (!TextUtils.isEmpty(provide) && TextUtils.isEmpty(receive) && dateOption == null) {
            queryBuilder.where(JucaiCalculatorHistoryDao.Properties.Provide_name.eq(provide));
        } else if (TextUtils.isEmpty(provide) && !TextUtils.isEmpty(receive) && dateOption == null) {
            queryBuilder.where(JucaiCalculatorHistoryDao.Properties.Receive_name.eq(receive));
        } else if (TextUtils.isEmpty(provide) && TextUtils.isEmpty(receive) && dateOption != null) {
            queryBuilder.where(JucaiCalculatorHistoryDao.Properties.Create_time.between(dateOption.start, dateOption.end));
        }

        if (!TextUtils.isEmpty(receive)) {
            queryBuilder.where(JucaiCalculatorHistoryDao.Properties.Receive_name.eq(receive));
        }

        // Sorted by Create_time descending, so the newest record comes first.
        List<JucaiCalculatorHistory> list = queryBuilder
                .orderDesc(JucaiCalculatorHistoryDao.Properties.Create_time).list();
        if (list != null) {
            datas.addAll(list);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Renders one history per row and keeps the selection set used by export, delete and the
     * select-all button.
     */
    class ListAdapterList extends ListCommAdapter<JucaiCalculatorHistory> {
        /**
         * Holds the histories chosen in selection mode; membership is tested with contains, so it
         * relies on the entity's equals.
         */
        private List<JucaiCalculatorHistory> select = new ArrayList<>();

        public ListAdapterList(Context mContext, List<JucaiCalculatorHistory> datas) {
            super(mContext, datas, R.layout.item_history_list);
        }

        @Override
        public void convert(ListViewHolder holder, final JucaiCalculatorHistory o) {
            LinearLayout ll_content = (LinearLayout) holder.getView(R.id.ll_content);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
            TextView tv_desc2 = (TextView) holder.getView(R.id.tv_desc2);
            TextView tv_desc3 = (TextView) holder.getView(R.id.tv_desc3);
            TextView tv_desc4 = (TextView) holder.getView(R.id.tv_desc4);
            ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
            ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);

            // Rows are rebound on every notifyDataSetChanged, which is how mode changes and
            // selection changes reach the visible rows.
            if (mode == MODE_NORMAL) {
                iv_delete.setVisibility(View.VISIBLE);
                iv_check.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.GONE);
                iv_check.setVisibility(View.VISIBLE);
            }

            if (select.contains(o)) {
                iv_check.setImageResource(R.drawable.check2_full);
            } else {
                iv_check.setImageResource(R.drawable.check2_default);
            }

            // A history with an empty name is shown as "No Title".
            tv_title.setText(TextUtils.isEmpty(o.getName()) ? "No Title" : o.getName());
            tv_desc.setText(o.getTotal_count() + "件" + "  " + o.getTotal_volume() + "m³" + "  " + o.getTotal_price() + "元");
            // Supplier and receiver lines include only their non-empty parts, each followed by a
            // space, so missing contact details leave no gaps.
            tv_desc2.setText("供货：" + (!TextUtils.isEmpty(o.getProvide_name()) ? (o.getProvide_name() + " ") : "")
                    + (!TextUtils.isEmpty(o.getProvide_contact()) ? (o.getProvide_contact() + " ") : "")
                    + (!TextUtils.isEmpty(o.getProvide_contact_phone()) ? (o.getProvide_contact_phone() + " ") : ""));
            tv_desc3.setText("收料：" + (!TextUtils.isEmpty(o.getReceive_name()) ? (o.getReceive_name() + " ") : "")
                    + (!TextUtils.isEmpty(o.getReceive_contact()) ? (o.getReceive_contact() + " ") : "")
                    + (!TextUtils.isEmpty(o.getReceive_contact_phone()) ? (o.getReceive_contact_phone() + " ") : ""));
            tv_desc4.setText(DateUtil.getDateStr(o.getCreate_time()));
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelDialog(o);
                }
            });

            // The same tap opens the detail screen and records an analytics event in normal mode,
            // or toggles selection in selection mode.
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode == MODE_NORMAL) {
                        Intent intent = new Intent(JucaiHistoryListActivity.this, JucaiHistoryDetailActivity.class);
                        intent.putExtra("history_id", o.getHistory_id());
                        startActivity(intent);

                        MobclickAgent.onEvent(JucaiHistoryListActivity.this, "jucai_history_detail");
                    } else {
                        // Toggles membership, then refreshes the text button's label and redraws
                        // so the check mark changes.
                        if (select.contains(o)) {
                            select.remove(o);
                        } else {
                            select.add(o);
                        }

                        refreshTitleText();
                        notifyDataSetChanged();
                    }

                }
            });

        }

        /**
         * Sets the text button's label from mode and selection size, matching refreshTitleBt for
         * normal mode.
         */
        private void refreshTitleText() {
            if (mode == MODE_SELECT) {
                // Uses >= against the row count, so with zero rows loaded the empty selection
                // already counts as all selected and the cancel label shows.
                if (select.size() >= getCount()) {
                    tv_select.setText("取消");
                } else {
                    tv_select.setText("全选");
                }
            } else {
                tv_select.setText("选择");
            }
        }

        /**
         * Applies the same rule as refreshTitleText but returns the label, for refreshTitleBt to
         * use when entering selection mode.
         */
        public String getSelectText() {
            if (select.size() >= getCount()) {
                return "取消";
            } else {
                return "全选";
            }
        }

        /**
         * Replaces the selection with every currently loaded row, then redraws and relabels the
         * button.
         */
        public void selectAll() {
            select.clear();
            select.addAll(mDatas);
            notifyDataSetChanged();
            refreshTitleText();
        }

        /**
         * Empties the selection, then redraws and relabels the button; called after a bulk delete
         * as well as from the button.
         */
        public void cancelAll() {
            select.clear();
            notifyDataSetChanged();
            refreshTitleText();
        }
    }
}
