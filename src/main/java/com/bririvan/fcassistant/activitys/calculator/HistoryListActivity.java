/*
 * Shows saved log-measurement history records from the greenDAO database in a list, filtered by
 * the three choices in the option view and sorted newest first. In normal mode a row tap opens its
 * detail screen and each row's delete icon removes that one record. In select mode row taps toggle
 * membership in the adapter's select list, and the title buttons select all, clear, export the
 * chosen records to spreadsheets, or delete them. The mode field is shared state: the title-button
 * handlers change it and the adapter's convert reads it for every row. Deletion removes detail
 * rows, the record and its image files, then reloads through initData, which needs datas and
 * adapter created in initView first.
 */
package com.bririvan.fcassistant.activitys.calculator;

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
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetailNew;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryNew;
import com.bririvan.fcassistant.greendao.bean.CostConfigHistoryValues;
import com.bririvan.fcassistant.greendao.bean.TitleConfigHistoryValues;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryDetailNewDao;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryNewDao;
import com.bririvan.fcassistant.greendao.gen.CostConfigHistoryValuesDao;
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
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class HistoryListActivity  extends BaseTitleActivity {
    /**
     * Passed to the share dialog as the result code; onActivityResult only forwards to super, so
     * no result for it is handled here.
     */
    private static final int SHARE_REQUEST_CODE = 1001;
    private static final int MODE_NORMAL = 1;
    private static final int MODE_SELECT = 2;
    /**
     * Either MODE_NORMAL or MODE_SELECT; the title buttons and every row binding branch on it.
     */
    private int mode;
    @BindView(R.id.lv_listview)
    ListView lv_listview;
    private ListAdapterList adapter;
    /**
     * The list that the adapter was built with; initData clears and refills it in place instead of
     * replacing it, so the adapter keeps seeing the same object.
     */
    List<CalculatorHistoryNew> datas;
    @BindView(R.id.option_view)
    HistoryOptionView option_view;

    /**
     * The title text doubles as state: in select mode the click handler compares it with "全选" to
     * decide between selecting all and clearing.
     */
    private TextView tv_select;
    private AppCompatImageView iv_out;
    private AppCompatImageView iv_delete;
    private AppCompatImageView iv_cancel;

    @Override
    protected void initView() {
        super.initView();
        setTitle("原木历史记录");
        option_view.setOnOptionChangeListener(new HistoryOptionView.OnOptionChangeListener() {
            @Override
            public void onOptionChange() {
                initData();
            }
        });
        // In normal mode this button shows "选择" and switches to select mode; only in select mode
        // does it act as select-all or cancel-all.
        tv_select = addTextButtonRight("全选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mode==MODE_NORMAL){
                    mode = MODE_SELECT;
                    refreshTitleBt();
                    adapter.notifyDataSetChanged();
                }else{
                    // The text is kept in step by refreshTitleText, so with every row chosen it
                    // reads "取消" and this branch clears the selection instead.
                    if("全选".equals(tv_select.getText().toString())){
                        adapter.selectAll();
                    }else{
                        adapter.cancelAll();
                    }
                }
            }
        });
        // Exports only the chosen records; an empty selection just shows a toast.
        iv_out = addImageButtonRight(R.drawable.send_w, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter.select.size()!=0){
                    shareDatas(adapter.select);
                }else{
                    toastShort("请选择至少一个收料单导出");
                }
            }
        });
        iv_delete = addImageButtonRight(R.drawable.delete_1f_w, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter.select.size()!=0){
                    deleteSelect(adapter.select);
                }else{
                    toastShort("请选择需要删除的记录");
                }
            }
        });
        // Leaves select mode; adapter.select is not emptied here, so checks made earlier show
        // again on the next entry to select mode.
        iv_cancel = addImageButtonRight(R.drawable.cancel_w, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = MODE_NORMAL;
                refreshTitleBt();
                adapter.notifyDataSetChanged();
            }
        });
        // refreshTitleBt runs here before the adapter exists; that works only because the
        // normal-mode branch never reads adapter.
        mode = MODE_NORMAL;
        refreshTitleBt();
        datas = new ArrayList<>();
        adapter = new ListAdapterList(this,datas);
        lv_listview.setAdapter(adapter);

    }

    /**
     * Builds one ExcelOutBean per chosen record, in the order of the select list, and hands them
     * all to the share dialog. Each bean gets the record's detail rows grouped into tables, its
     * header key-values, its totals and its image paths.
     */
    private void shareDatas(List<CalculatorHistoryNew> histories) {
        List<ExcelOutBean> out_datas = new ArrayList<>();
        for (int i = 0; i < histories.size(); i++) {
            CalculatorHistoryNew history = histories.get(i);
            ExcelOutBean out_data=new ExcelOutBean();
            out_datas.add(out_data);

            // Details are linked to their record only by history_id, so each record needs its own
            // query.
            List<CalculatorHistoryDetailNew> details= App.getDaoSession().getCalculatorHistoryDetailNewDao()
                    .queryBuilder().where(CalculatorHistoryDetailNewDao.Properties.History_id.eq(history.getHistory_id()))
                    .list();
            // Groups are keyed by HistoryDetailKey (tree type, length and grade, as the table
            // title below shows); a HashMap gives the groups no fixed order, so table order in the
            // export can vary.
            HashMap<HistoryDetailKey, List<CalculatorHistoryDetailNew>> details_map = HistoryDetailUtils.classifyByLength(details);
            ArrayList<ExcelOutItemBean> out_item_datas=new ArrayList<>();
            out_data.setItems(out_item_datas);
            for (Map.Entry<HistoryDetailKey, List<CalculatorHistoryDetailNew>> map : details_map.entrySet()) {

                ExcelOutItemBean out_item_date=new ExcelOutItemBean();
                out_item_datas.add(out_item_date);
                //计算每个子item总计
                HistoryDetailKey key = map.getKey();
                List<CalculatorHistoryDetailNew> item_detail = map.getValue();

                BigDecimal item_volume = BigUtil.getBigDecimal(0.0);
                BigDecimal item_price = BigUtil.getBigDecimal(0.0);
                int item_count = 0;

                List<ExcelOutItemBeanItem> contents=new ArrayList<>();
                out_item_date.setContents(contents);

                // Sums the group's volume, price and count while building one row per detail; rows
                // are numbered from 1 within each group.
                for (int k = 0; k < item_detail.size(); k++) {
                    CalculatorHistoryDetailNew detail = item_detail.get(k);
                    BigDecimal temp_volume = BigUtil.getBigDecimal(0.0);
                    // A missing or unreadable volume leaves temp_volume at zero, so that row shows
                    // 0 and adds nothing to the sum; the price below follows the same rule.
                    try {
                        temp_volume = BigUtil.getBigDecimal(detail.getVolume().doubleValue());
                    } catch (Exception e) {
                    }
                    item_volume = BigUtil.add(item_volume, temp_volume);

                    BigDecimal detailPrice = BigUtil.getBigDecimal(0.0);
                    try {
                        detailPrice = BigUtil.getBigDecimal(detail.getTotal_price().doubleValue());
                    } catch (Exception e) {
                    }
                    item_price = BigUtil.add(item_price, detailPrice);
                    // Count and unit price are read without that fallback.
                    item_count+=detail.getCount().intValue();
                    String unit_price=BigUtil.valueOf(detail.getUnit_price().doubleValue());
                    // The unit is appended only when it differs from the column's own unit: a unit
                    // price of 350 with "元/m³" prints as "350", with "元/根" as "350元/根".
                    if(!"元/m³".equals(detail.getUnit_price_unit())){
                        unit_price+=detail.getUnit_price_unit();
                    }
                    ExcelOutItemBeanItem itme_item=new ExcelOutItemBeanItem(
                            String.valueOf(k + 1),
                            String.valueOf(detail.getDiameter()),
                            String.valueOf(detail.getCount()),
                            BigUtil.valueOf(temp_volume),
                            unit_price,
                            BigUtil.valueOf(detailPrice)
                    );
                    contents.add(itme_item);
                }
                // Table title joins tree type, length and grade with spaces.
                out_item_date.setTitle(String.format("%s %s %s",key.getTree_type(),BigUtil.valueOf(key.getLength()),key.getDengji()));
                out_item_date.setLables(new ExcelOutItemBeanItem("序号","径级(cm)","数量","材积(m³)","单价(元/m³)","小计(元)"));
                // Footer row of the group, for example volumes 0.12 and 0.15 with counts 3 and 2
                // give count 5 and volume 0.27.
                out_item_date.setEndlabels(new ExcelOutItemBeanItem("合计","/",String.valueOf(item_count),BigUtil.valueOf(item_volume),"/",BigUtil.valueOf(item_price)));
            }
            ArrayList<KeyValue> baseInfos=new ArrayList<>();
            out_data.setTitles(baseInfos);
            baseInfos.add(new KeyValue("收料名称",history.getName()));
            baseInfos.add(new KeyValue("计算标准",history.getJisuan_biaozhun()));
            baseInfos.add(new KeyValue("创建日期",DateUtil.getDateStr(history.getCreate_time())));
            // A non-empty receiver name marks a record that still carries the older fixed party,
            // car, driver and operator fields, which are then added as labelled "旧版" entries.
            boolean equalsOld = !TextUtils.isEmpty(history.getReceive_name());
            if(equalsOld){
                String oldReceive=String.format("%s(%s %s %s)",history.getReceive_name(),
                        history.getReceive_contact(),history.getReceive_contact_phone(),history.getReceive_address());
                String oldProvide=String.format("%s(%s %s %s)",history.getProvide_name(),
                        history.getProvide_contact(),history.getProvide_contact_phone(),history.getProvide_address());
                baseInfos.add(new KeyValue("收料单位（旧版）",oldReceive));
                baseInfos.add(new KeyValue("供货单位（旧版）",oldProvide));
                baseInfos.add(new KeyValue("车号（旧版）",history.getCar_no()));
                baseInfos.add(new KeyValue("司机（旧版）",history.getDriver()));
                baseInfos.add(new KeyValue("操作员（旧版）",history.getOperator()));
            }
            // User-configured header fields saved with this record are appended after the fixed
            // ones.
            List<TitleConfigHistoryValues> titles = App.getDaoSession().getTitleConfigHistoryValuesDao().queryBuilder().where(TitleConfigHistoryValuesDao.Properties.History_id.eq(history.getHistory_id())).list();
            for (TitleConfigHistoryValues title : titles) {
                baseInfos.add(new KeyValue(title.getName(),title.getValue()));
            }

            ArrayList<KeyValue> totalInfos=new ArrayList<>();
            out_data.setTotals(totalInfos);
            totalInfos.add(new KeyValue("总数量",String.valueOf(history.getTotal_count())));
            totalInfos.add(new KeyValue("总材积(m³)",BigUtil.valueOf(history.getTotal_volume().doubleValue())));
            totalInfos.add(new KeyValue("百分比",history.getBaifenbi()));
            List<CostConfigHistoryValues> costs = App.getDaoSession().getCostConfigHistoryValuesDao().queryBuilder().where(CostConfigHistoryValuesDao.Properties.History_id.eq(history.getHistory_id())).list();
            for (CostConfigHistoryValues cost : costs) {
                // The cost's operator text is prefixed to its value, so operator "-" and value 20
                // give "-20".
                totalInfos.add(new KeyValue(cost.getName(),cost.getOperator()+BigUtil.valueOf(cost.getValue().doubleValue())));
            }
            totalInfos.add(new KeyValue("总价(元)",BigUtil.valueOf(history.getTotal_price().doubleValue())));

            out_data.setTable_title(BluetoothPrinterUtils.getYuanmuPrintTitle());
            out_data.setName(history.getName());
            out_data.setTotal_count(String.valueOf(history.getTotal_count()));
            out_data.setTotal_volume(BigUtil.valueOf(history.getTotal_volume().doubleValue()));
            out_data.setTotal_price(BigUtil.valueOf(history.getTotal_price().doubleValue()));
            out_data.setCreate_time(DateUtil.getDateStr(history.getCreate_time()));
            List<String> images = new ArrayList<>();
            String save_pics = history.getSave_pics();
            // Image paths are stored as one string joined by "&&"; empty pieces are dropped, so
            // "a.jpg&&&&b.jpg" yields a.jpg and b.jpg.
            if(!TextUtils.isEmpty(save_pics)){
                String[] split = save_pics.split("&&");
                for (String s : split) {
                    if(!TextUtils.isEmpty(s)){
                        images.add(s);
                    }
                }
            }

            out_data.setImages(images);
        }
        // The file title comes from the current time, not from any record.
        DialogUtil.shareYuanmuExcelsForResult(this, TitleNoUtils.getDefCalculatorTitle(System.currentTimeMillis()),
                out_datas, SHARE_REQUEST_CODE);
    }

    /**
     * Asks once, then deletes each chosen record in turn; each deletion reloads the list, and
     * cancelAll afterwards empties the selection and resets the title text.
     */
    private void deleteSelect(List<CalculatorHistoryNew> select) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要删除选中的记录？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (CalculatorHistoryNew calculatorHistory : select) {
                            deleteWithOutCheck(calculatorHistory);
                        }
                        adapter.cancelAll();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Removes one record with its detail rows inside a single database transaction, then its image
     * files, then reloads the list.
     */
    private void deleteWithOutCheck(final CalculatorHistoryNew history) {
        App.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                //删除掉其余的信息
                App.getDaoSession().getCalculatorHistoryDetailNewDao().queryBuilder().where(CalculatorHistoryDetailNewDao.Properties.History_id.eq(history.getHistory_id())).buildDelete().executeDeleteWithoutDetachingEntities();
                App.getDaoSession().getCalculatorHistoryNewDao().delete(history);
                // The image files are removed inside the same runnable but the file system is not
                // part of the database transaction.
                String save_pics = history.getSave_pics();
                if(!TextUtils.isEmpty(save_pics)){
                    String[] split = save_pics.split("&&");
                    for (String s : split) {
                        if(!TextUtils.isEmpty(s)){
                            File file = new File(s);
                            if(file.exists()){
                                file.delete();
                            }
                        }
                    }
                }
                // Activity.runOnUiThread runs the action at once when already on the UI thread and
                // posts it otherwise, so the list reload happens after the deletes either way.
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
     * Sets title button text and visibility for the current mode; the export, delete and cancel
     * buttons exist only in select mode.
     */
    private void refreshTitleBt() {
        if(mode==MODE_NORMAL){
            tv_select.setText("选择");
            iv_cancel.setVisibility(View.GONE);
            iv_out.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
        }else{
            // Select mode shows "取消" when every row is chosen, otherwise "全选".
            tv_select.setText(adapter.getSelectText());
            iv_cancel.setVisibility(View.VISIBLE);
            iv_out.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single-record delete from a row's own delete icon, confirmed by a dialog.
     */
    private void showDelDialog(final CalculatorHistoryNew history) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要删除此条记录？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteWithOutCheck(history);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }


    /**
     * Reloads every record matching the option view and redraws the list; option1 filters on
     * provider name, option2 on receiver name and option3 on a creation-time range.
     */
    @Override
    protected void initData() {
        super.initData();
        datas.clear();
        QueryBuilder<CalculatorHistoryNew> builder = App.getDaoSession().getCalculatorHistoryNewDao()
                .queryBuilder();
        String option1 = option_view.getSelectOption1();
        String option2 = option_view.getSelectOption2();
        HistoryOptionView.DateOption option3 = option_view.getSelectOption3();
        // The branches cover each combination with at least one filter set; with all three empty
        // no condition is added and every record is listed, for example option1 "A" alone gives
        // only provider = "A".
        if(!TextUtils.isEmpty(option1)&&!TextUtils.isEmpty(option2)&&option3!=null){
            builder.where(CalculatorHistoryNewDao.Properties.Provide_name.eq(option1)
                    ,CalculatorHistoryNewDao.Properties.Receive_name.eq(option2)
                    ,CalculatorHistoryNewDao.Properties.Create_time.between(option3.start,option3.end));
        }else if(!TextUtils.isEmpty(option1)&&!TextUtils.isEmpty(option2)&&option3==null){
            builder.where(CalculatorHistoryNewDao.Properties.Provide_name.eq(option1)
                    ,CalculatorHistoryNewDao.Properties.Receive_name.eq(option2));
        }else if(!TextUtils.isEmpty(option1)&&TextUtils.isEmpty(option2)&&option3!=null){
            builder.where(CalculatorHistoryNewDao.Properties.Provide_name.eq(option1)
                    ,CalculatorHistoryNewDao.Properties.Create_time.between(option3.start,option3.end));
        }else if(TextUtils.isEmpty(option1)&&!TextUtils.isEmpty(option2)&&option3!=null){
            builder.where(CalculatorHistoryNewDao.Properties.Receive_name.eq(option2)
                    ,CalculatorHistoryNewDao.Properties.Create_time.between(option3.start,option3.end));
        }else if(!TextUtils.isEmpty(option1)&&TextUtils.isEmpty(option2)&&option3==null){
            builder.where(CalculatorHistoryNewDao.Properties.Provide_name.eq(option1));
        }else if(TextUtils.isEmpty(option1)&&!TextUtils.isEmpty(option2)&&option3==null){
            builder.where(CalculatorHistoryNewDao.Properties.Receive_name.eq(option2));
        }else if(TextUtils.isEmpty(option1)&&TextUtils.isEmpty(option2)&&option3!=null){
            builder.where(CalculatorHistoryNewDao.Properties.Create_time.between(option3.start,option3.end));
        }
        // Adds the receiver condition again; greenDAO combines where calls with AND, so the
        // matching rows stay the same.
        if(!TextUtils.isEmpty(option2)){
            builder.where(CalculatorHistoryNewDao.Properties.Receive_name.eq(option2));
        }
        // Newest records first; BETWEEN on the date range includes both ends.
        List<CalculatorHistoryNew> list = builder.orderDesc(CalculatorHistoryNewDao.Properties.Create_time).list();
        if(list!=null){
            datas.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_list;
    }

    class ListAdapterList extends ListCommAdapter<CalculatorHistoryNew> {
        /**
         * Records chosen in select mode, in tap order (or data order after selectAll); the outer
         * class reads it directly for export and delete.
         */
        private List<CalculatorHistoryNew> select = new ArrayList<>();

        public ListAdapterList(Context context, List<CalculatorHistoryNew> mDatas) {
            super(context, mDatas, R.layout.item_history_list);
        }

        @Override
        public void convert(ListViewHolder holder, final CalculatorHistoryNew calculatorHistory) {
            final LinearLayout ll_content = (LinearLayout) holder.getView(R.id.ll_content);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
            TextView tv_desc2 = (TextView) holder.getView(R.id.tv_desc2);
            TextView tv_desc3 = (TextView) holder.getView(R.id.tv_desc3);
            TextView tv_desc4 = (TextView) holder.getView(R.id.tv_desc4);
            ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
            ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);
            // Normal mode shows the per-row delete icon, select mode the check box instead.
            if(mode==MODE_NORMAL){
                iv_delete.setVisibility(View.VISIBLE);
                iv_check.setVisibility(View.GONE);
            }else{
                iv_delete.setVisibility(View.GONE);
                iv_check.setVisibility(View.VISIBLE);
            }
            // Membership is tested with the entity's equals, so the check state follows whatever
            // that comparison decides.
            if(select.contains(calculatorHistory)){
                iv_check.setImageResource(R.drawable.check2_full);
            }else{
                iv_check.setImageResource(R.drawable.check2_default);
            }
            tv_title.setText(TextUtils.isEmpty(calculatorHistory.getName())?"No Title":calculatorHistory.getName());
            // Summary line, for example count 12, volume 1.5, percentage "98%" and price 300 give
            // "12根  1.5m³  98%  300元".
            tv_desc.setText(calculatorHistory.getTotal_count()+"根"+"  "+calculatorHistory.getTotal_volume()+"m³"+"  "+calculatorHistory.getBaifenbi()+"  "+calculatorHistory.getTotal_price()+"元");
            // Each non-empty provider part is followed by one space and empty parts are skipped;
            // the receiver line below uses the same rule.
            tv_desc2.setText("供货："+(TextUtils.isEmpty(calculatorHistory.getProvide_name())?"":(calculatorHistory.getProvide_name()+" "))+(TextUtils.isEmpty(calculatorHistory.getProvide_contact())?"":(calculatorHistory.getProvide_contact()+" "))+(TextUtils.isEmpty(calculatorHistory.getProvide_contact_phone())?"":(calculatorHistory.getProvide_contact_phone()+" ")));
            tv_desc3.setText("收料："+(TextUtils.isEmpty(calculatorHistory.getReceive_name())?"":(calculatorHistory.getReceive_name()+" "))+(TextUtils.isEmpty(calculatorHistory.getReceive_contact())?"":(calculatorHistory.getReceive_contact()+" "))+(TextUtils.isEmpty(calculatorHistory.getReceive_contact_phone())?"":(calculatorHistory.getReceive_contact_phone()+" ")));
            tv_desc4.setText(DateUtil.getDateStr(calculatorHistory.getCreate_time()));
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelDialog(calculatorHistory);
                }
            });
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Normal mode opens the detail screen by history_id and logs an analytics
                    // event; select mode toggles this record and refreshes the check marks and the
                    // title text.
                    if(mode==MODE_NORMAL){
                        Intent intent = new Intent(HistoryListActivity.this, HistoryDetailActivity.class);
                        intent.putExtra("history_id",calculatorHistory.getHistory_id());
                        startActivity(intent);
                        MobclickAgent.onEvent(HistoryListActivity.this,"caijijisuanqi_history_detail");
                    }else{
                        if(select.contains(calculatorHistory)){
                            select.remove(calculatorHistory);
                        }else{
                            select.add(calculatorHistory);
                        }
                        refreshTitleText();
                        notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Keeps the title button text in step with the selection after changes made from inside
         * the adapter.
         */
        private void refreshTitleText() {
            if(mode==MODE_SELECT){
                String text="";
                // Uses >= against getCount, so an empty list with nothing chosen already reads
                // "取消" and a tap on it calls cancelAll.
                if(select.size()>=getCount()){
                    text = "取消";
                }else{
                    text = "全选";
                }
                tv_select.setText(text);
            }else{
                tv_select.setText("选择");
            }

        }

        /**
         * Same rule as refreshTitleText without the mode check; refreshTitleBt uses it when
         * entering select mode.
         */
        public String getSelectText(){
            if(select.size()>=getCount()){
                return "取消";
            }else{
                return "全选";
            }
        }

        /**
         * Copies every row of the adapter's data list into the selection, replacing any earlier
         * choice, then redraws and updates the title text.
         */
        public void selectAll() {
            this.select.clear();
            this.select.addAll(mDatas);
            notifyDataSetChanged();
            refreshTitleText();
        }
        /**
         * Empties the selection; used by the title button and after a bulk delete.
         */
        public void cancelAll() {
            this.select.clear();
            notifyDataSetChanged();
            refreshTitleText();
        }
    }
}
