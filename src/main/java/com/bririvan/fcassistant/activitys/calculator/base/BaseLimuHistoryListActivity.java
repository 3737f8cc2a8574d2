/*
 * Shows the saved standing-tree volume records of one type from the greenDAO table, highest id
 * first, and lets the user open, delete or export them. The mode field switches the screen between
 * normal and select. In normal mode a row tap opens the detail screen and each row has its own
 * delete icon. In select mode rows toggle in and out of the adapter's select list, which the
 * export and delete title buttons then read. Export turns each chosen record into an ExcelOutBean.
 * initView must run before initData, because initData fills the list and adapter that initView
 * creates.
 */
package com.bririvan.fcassistant.activitys.calculator.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.bean.LimuHistoryInfo;
import com.bririvan.fcassistant.activitys.calculator.bean.OneHistoryItemInfo;
import com.bririvan.fcassistant.activitys.calculator.bean.TwoHistoryItemInfo;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.HistoryLimuDetailActivity;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.bean.excel.ExcelOutBean;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBean;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.bean.excel.KeyValue;
import com.bririvan.fcassistant.greendao.bean.CalculatorLimuHistory;
import com.bririvan.fcassistant.greendao.gen.CalculatorLimuHistoryDao;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.TitleNoUtils;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply only getListType. Type 1 exports diameter, count and volume columns, while any
 * other type adds a tree-height column.
 */
public abstract class BaseLimuHistoryListActivity extends BaseTitleActivity {


    /**
     * Assigned by BaseLimuHistoryListActivity_ViewBinding from the layout ids.
     */
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.empty_view)
    EmptyView empty_view;

    /**
     * Either MODE_NORMAL or MODE_SELECT. The title buttons, row clicks and convert all read it to
     * choose what a tap does and which icons show.
     */
    private int mode;
    private static final int MODE_NORMAL=1;
    private static final int MODE_SELECT=2;

    private AppCompatImageView iv_delete;
    private AppCompatImageView iv_out;
    private AppCompatImageView iv_cancel;

    private TextView tv_select;

    /**
     * The same instance is passed to the adapter, so initData clears and refills it in place
     * instead of reassigning it.
     */
    private List<CalculatorLimuHistory> datas;
    private SelectListAdapter adapter;

    @Override
    protected void initData() {
        super.initData();
        // Filters on the subclass type and sorts by descending id. A record with id 9 therefore
        // lists above one with id 4.
        List<CalculatorLimuHistory> list = App.getDaoSession().getCalculatorLimuHistoryDao().queryBuilder().where(CalculatorLimuHistoryDao.Properties.Type.eq(getListType())).orderDesc(CalculatorLimuHistoryDao.Properties.Id).list();
        datas.clear();
        if(list!=null){
            datas.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("历史记录");


        // In normal mode, the first press only enters select mode. After that, the button's
        // current label decides the action: "全选" selects every row, and any other label clears the
        // selection.
        tv_select = addTextButtonRight("全选", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mode==MODE_NORMAL){
                    mode=MODE_SELECT;
                    refreshTitleBt();
                    adapter.notifyDataSetChanged();
                }else{
                    if("全选".equals(tv_select.getText().toString())){
                        adapter.selectAll();
                    }else{
                        adapter.cancelAll();
                    }
                }
            }
        });
        iv_out = addImageButtonRight(R.drawable.send_w, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export needs at least one selected record; otherwise only a toast is shown.
                if(adapter.select.size()!=0){
                    shareDatas(adapter.select);
                }else{
                    toastShort("请选择至少一个收料单导出");
                }
            }
        });
        iv_delete = addImageButtonRight(R.drawable.delete_1f_w, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion also needs a non-empty selection before the confirmation dialog opens.
                if(adapter.select.size()!=0){
                    deleteSelect(adapter.select);
                }else{
                    toastShort("请选择需要删除的记录");
                }
            }
        });
        iv_cancel = addImageButtonRight(R.drawable.cancel_w, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving select mode does not clear adapter.select, so earlier choices are still
                // checked if select mode is entered again.
                mode=MODE_NORMAL;
                refreshTitleBt();
                adapter.notifyDataSetChanged();
            }
        });
        // This call happens before the adapter exists. That works only because the normal-mode
        // branch of refreshTitleBt never touches the adapter.
        mode=MODE_NORMAL;
        refreshTitleBt();
        datas = new ArrayList<>();
        adapter = new SelectListAdapter(this,datas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setEmptyView(empty_view);
    }

    /**
     * After confirmation, deletes every selected record, reloads the list from the database, and
     * then empties the selection so no deleted record stays selected.
     */
    private void deleteSelect(List<CalculatorLimuHistory> select) {
        new AlertDialog.Builder(BaseLimuHistoryListActivity.this)
                .setTitle("提示")
                .setMessage("是否要删除选中的记录？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        for(CalculatorLimuHistory calculatorLimuHistory:select){
                            deleteWithOutCheck(calculatorLimuHistory);
                        }
                        initData();
                        adapter.cancelAll();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();

    }

    /**
     * Deletes the image files named in images_json first, then the database row. Any exception,
     * such as a failed parse, is swallowed; if it happens before the DAO call, the row stays.
     */
    private void deleteWithOutCheck(CalculatorLimuHistory calculatorLimuHistory) {
        try{
            //删除图片
            String images_json = calculatorLimuHistory.getImages_json();
            if(!TextUtils.isEmpty(images_json)){
                List<String> list = JsonUtil.toList(images_json, String.class);
                for(String s:list){
                    if(!TextUtils.isEmpty(s)){
                        File file = new File(s);
                        if(file.exists()){
                            file.delete();
                        }
                    }
                }
            }

            App.getDaoSession().getCalculatorLimuHistoryDao().delete(calculatorLimuHistory);
        }catch (Exception e){

        }
    }

    /**
     * Binds records to item_history_list_limu and holds the multi-selection. Membership is tested
     * with contains, which relies on CalculatorLimuHistory's equality.
     */
    class SelectListAdapter extends CommAdapter<CalculatorLimuHistory> {

        /**
         * The activity reads this list directly for export and delete. Only this adapter changes
         * it.
         */
        private List<CalculatorLimuHistory> select=new ArrayList<>();

        public SelectListAdapter(Context context, List<CalculatorLimuHistory> datas) {
            super(context, datas, R.layout.item_history_list_limu);
        }

        @Override
        public void convert(CommViewHolder holder, final CalculatorLimuHistory data, int position, int layoutId) {
            LinearLayout ll_content = (LinearLayout) holder.getView(R.id.ll_content);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
            TextView tv_desc2 = (TextView) holder.getView(R.id.tv_desc2);
            TextView tv_desc3 = (TextView) holder.getView(R.id.tv_desc3);
            TextView tv_desc4 = (TextView) holder.getView(R.id.tv_desc4);
            ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
            tv_title.setText(data.getName());
            tv_desc.setText(data.getTotal_count()+"根  "+data.getTotal_volume()+"m³  ");
            // The stock line appears only when the area is positive. For example, volume 12.5,
            // unit 亩 and count 30 give "蓄积量：12.5m³/亩 30株/亩".
            if(data.getArea()>0){
                tv_desc2.setText(String.format("蓄积量：%sm³/%s %s株/%s",data.getXjl_volume(),data.getArea_unit(),data.getXjl_count(),data.getArea_unit()));
                tv_desc2.setVisibility(View.VISIBLE);
            }else{
                tv_desc2.setVisibility(View.GONE);
            }
            tv_desc3.setVisibility(View.VISIBLE);
            tv_desc3.setText(DateUtil.getDateStr(data.getCreate_time()));
            tv_desc4.setVisibility(View.GONE);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDelDialog(data);
                }
            });
            // In normal mode, a tap opens the detail screen with the record id and the list type
            // as extras. In select mode, it toggles the record's membership, updates the title
            // label and rebinds every row.
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(mode==MODE_NORMAL){
                        Intent intent = new Intent(BaseLimuHistoryListActivity.this,HistoryLimuDetailActivity.class);
                        intent.putExtra("id",data.getId());
                        intent.putExtra("TYPE",getListType());
                        startActivity(intent);
                    }else{
                        if(select.contains(data)){
                            select.remove(data);
                        }else{
                            select.add(data);
                        }
                        refreshTitleText();
                        notifyDataSetChanged();
                    }
                }
            });
            final ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);
            // Normal mode shows the per-row delete icon, and select mode swaps it for the check
            // icon, whose image reflects membership.
            if(mode==MODE_NORMAL){
                iv_delete.setVisibility(View.VISIBLE);
                iv_check.setVisibility(View.GONE);
            }else{
                iv_delete.setVisibility(View.GONE);
                iv_check.setVisibility(View.VISIBLE);
            }
            if(select.contains(data)){
                iv_check.setImageResource(R.drawable.check2_full);
            }else{
                iv_check.setImageResource(R.drawable.check2_default);
            }
        }

        /**
         * In select mode, the label reads "取消" once the selection is at least as large as the item
         * count, and "全选" otherwise. Three rows with all three selected give "取消". An empty list
         * also gives "取消", since 0 ≥ 0.
         */
        private void refreshTitleText() {
            if(mode==MODE_SELECT){
                String str = select.size()>=getItemCount()?"取消":"全选";
                tv_select.setText(str);
            }else{
                tv_select.setText("选择");
            }
        }
        /**
         * Applies the same size rule as refreshTitleText, but only returns the label;
         * refreshTitleBt uses it when entering select mode.
         */
        public String getSelectText(){
            if(select.size()>=getItemCount()){
                return "取消";
            }
            return "全选";
        }
        /**
         * Copies the activity's current datas, so the selection always matches the rows loaded by
         * the last initData.
         */
        public void selectAll(){
            select.clear();
            select.addAll(datas);
            notifyDataSetChanged();
            refreshTitleText();
        }
        public void cancelAll(){

            select.clear();
            notifyDataSetChanged();
            refreshTitleText();
        }


    }

    /**
     * Deletes a single row after confirmation and reloads; unlike deleteSelect, it leaves the
     * adapter's selection untouched.
     */
    private void showDelDialog(final CalculatorLimuHistory data) {
        new AlertDialog.Builder(BaseLimuHistoryListActivity.this)
                .setTitle("提示")
                .setMessage("是否要删除此条记录？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteWithOutCheck(data);
                        initData();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_list_limu;
    }

    /**
     * This value is used as the database filter, as the TYPE extra for the detail screen, to
     * choose the export column layout (1 or other), and to pick share type 3 or 4.
     */
    protected abstract int getListType();

    /**
     * In select mode, the label comes from the adapter, so a full selection shows "取消" straight
     * away.
     */
    private void refreshTitleBt() {
        if(mode==MODE_NORMAL){
            tv_select.setText("选择");
            iv_cancel.setVisibility(View.GONE);
            iv_out.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
        }else{
            tv_select.setText(adapter.getSelectText());
            iv_cancel.setVisibility(View.VISIBLE);
            iv_out.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code handed to DialogUtil.shareLimuExcelsForResult.
     */
    private static final int SHARE_REQUEST_CODE=0x65;

    /**
     * Builds one ExcelOutBean per selected record, in selection order, and then opens the share
     * dialog with all of them.
     */
    private void shareDatas(List<CalculatorLimuHistory> selcet) {
        List<ExcelOutBean> beans = new ArrayList<>();
        for(int i=0; i<selcet.size();i++){
            CalculatorLimuHistory c = selcet.get(i);
            ExcelOutBean bean = new ExcelOutBean();
            beans.add(bean);

            // Four fixed header pairs come first, followed by the custom pairs from
            // custom_title_config_json in the map's iteration order.
            ArrayList<KeyValue> titles = new ArrayList<>();
            bean.setTitles(titles);
            titles.add(new KeyValue("名称",c.getName()));
            titles.add(new KeyValue("创建日期",DateUtil.getDateStr(c.getCreate_time())));
            titles.add(new KeyValue("样地面积",BigUtil.valueOf(c.getArea())));
            titles.add(new KeyValue("面积单位",c.getArea_unit()));
            String custom_title_config_json = c.getCustom_title_config_json();
            if(!TextUtils.isEmpty(custom_title_config_json)){
                Map<String, String> map = JsonUtil.toMap(custom_title_config_json, String.class, String.class);
                if(map!=null && map.size()!=0){
                    Set<Map.Entry<String, String>> entries = map.entrySet();
                    for(Map.Entry<String,String> entry:entries){
                        titles.add(new KeyValue(entry.getKey(),entry.getValue()));
                    }
                }
            }

            // Adds one table per LimuHistoryInfo parsed from datas_json, titled by getBiaozhun. A
            // missing or empty datas_json leaves the items list empty.
            ArrayList<ExcelOutItemBean> list = new ArrayList<>();
            bean.setItems(list);
            String datas_json = c.getDatas_json();
            if(!TextUtils.isEmpty(datas_json)){
                List<LimuHistoryInfo> list1 = JsonUtil.toList(datas_json, LimuHistoryInfo.class);
                if(list1!=null && list1.size()!=0){
                    for(int j=0; j<list1.size();j++){
                        LimuHistoryInfo limuHistoryInfo = list1.get(j);
                        ExcelOutItemBean item = new ExcelOutItemBean();
                        list.add(item);
                        item.setTitle(limuHistoryInfo.getBiaozhun());
                        // The label row always fills six slots: type 1 uses four columns and the
                        // rest use five, with empty strings padding the remainder.
                        if(getListType()==1){
                            item.setLables(new ExcelOutItemBeanItem("序号","径级(cm)","数量","材积(m³)","",""));
                        }else{
                            item.setLables(new ExcelOutItemBeanItem("序号","径级(cm)","树高(m)","数量","材积(m³)",""));
                        }
                        List<ExcelOutItemBeanItem> content = new ArrayList<>();

                        if(getListType()==1){

                            List<OneHistoryItemInfo> oneinfos = limuHistoryInfo.getOne_datas();
                            if(oneinfos!=null && oneinfos.size()!=0){
                                // Rows are numbered from 1, so the third entry is labelled "3".
                                for(int k=0; k<oneinfos.size(); k++){
                                    OneHistoryItemInfo oneHistoryItemInfo = oneinfos.get(k);

                                    ExcelOutItemBeanItem itemBeanItem = new ExcelOutItemBeanItem(String.valueOf(k+1), String.valueOf(oneHistoryItemInfo.getDiameter()), String.valueOf(oneHistoryItemInfo.getCount()),BigUtil.valueOf(oneHistoryItemInfo.getTotal_volume()), "","");
                                    content.add(itemBeanItem);
                                }
                            }
                        }else{
                            List<TwoHistoryItemInfo> twoinfos = limuHistoryInfo.getTwo_datas();
                            if(twoinfos!=null && twoinfos.size()!=0){
                                for(int k=0; k<twoinfos.size(); k++){
                                    TwoHistoryItemInfo twoHistoryItemInfo = twoinfos.get(k);

                                    ExcelOutItemBeanItem itemBeanItem = new ExcelOutItemBeanItem(String.valueOf(k+1), String.valueOf(twoHistoryItemInfo.getDiameter()), String.valueOf(twoHistoryItemInfo.getHeight()),String.valueOf(twoHistoryItemInfo.getCount()), BigUtil.valueOf(twoHistoryItemInfo.getTotal_volume()),"");
                                    content.add(itemBeanItem);
                                }
                            }
                        }

                        // The per-table stock total is added only when the record's area is
                        // positive, using the record's area unit.
                        if(c.getArea()>0){

                            String str = String.format("%sm³/%s %s株/%s",limuHistoryInfo.getXjl_volume(),c.getArea_unit(),limuHistoryInfo.getXjl_count(),c.getArea_unit());
                            ArrayList<KeyValue> list2 = new ArrayList<>();
                            list2.add(new KeyValue("蓄积量",str));
                            item.setItemTotals(list2);
                        }
                        // The footer row "合计" lines up with the label row. It holds average
                        // diameter, count and volume, with average height inserted for non-type-1
                        // lists.
                        if(getListType()==1){
                            item.setEndlabels(new ExcelOutItemBeanItem("合计", limuHistoryInfo.getPingjun_diameter(),limuHistoryInfo.getTotal_count(),limuHistoryInfo.getTotal_volume() , "",""));
                        }else{
                            item.setEndlabels(new ExcelOutItemBeanItem("合计", limuHistoryInfo.getPingjun_diameter(),limuHistoryInfo.getPingjun_height(),limuHistoryInfo.getTotal_count(),limuHistoryInfo.getTotal_volume() , ""));
                        }
                        item.setContents(content);

                    }
                }
            }

            String images_json = c.getImages_json();
            if(!TextUtils.isEmpty(images_json)){
                List<String> list2 = JsonUtil.toList(images_json, String.class);
                bean.setImages(list2);
            }
            // The overall totals always list count and volume. Average diameter is added only when
            // present, and average height only when the type is exactly 2. A positive area adds
            // two "蓄积量" entries under the same key: count per unit, then volume per unit.
            ArrayList<KeyValue> list3 = new ArrayList<>();
            list3.add(new KeyValue("总数量",c.getTotal_count()));
            list3.add(new KeyValue("总材积",c.getTotal_volume()));
            if(!TextUtils.isEmpty(c.getPingjun_diameter())){
                list3.add(new KeyValue("平均胸径",c.getPingjun_diameter()));
            }
            if(getListType()==2){
                list3.add(new KeyValue("平均树高",c.getPingjun_height()));
            }
            if(c.getArea()>0){
                list3.add(new KeyValue("蓄积量",String.format("%s株/%s", c.getXjl_count(),c.getArea_unit())));
                list3.add(new KeyValue("蓄积量",String.format("%sm³/%s", c.getXjl_volume(),c.getArea_unit())));
            }
            bean.setTable_title("木材助手立木材积计算导出");
            bean.setName(c.getName());
            bean.setCreate_time(DateUtil.getDateStr(c.getCreate_time()));
            bean.setTotal_count(c.getTotal_count());
            bean.setTotal_volume(c.getTotal_volume());
            bean.setTotals(list3);
        }
        // The file title comes from the current time, so each export is named by when it ran.
        String title = TitleNoUtils.getDefLimuTitle(System.currentTimeMillis());

        DialogUtil.shareLimuExcelsForResult(this,getListType()==1?3:4,title, beans, SHARE_REQUEST_CODE);
    }
}
