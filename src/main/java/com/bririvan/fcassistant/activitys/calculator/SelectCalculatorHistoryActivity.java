/*
 * Lists saved calculator history records, filtered by supplier name, receiver name and date range,
 * and returns the one the user taps to the caller. initView wires the filter view so that each
 * change reruns initData. It also binds the adapter to the shared datas list, which initData
 * clears and refills in place, newest first, before notifying the adapter. Because initData clears
 * datas, initView must create the list before any reload. Tapping a row sends back history_id,
 * name and total_volume with RESULT_OK and closes the screen.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryNew;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryNewDao;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.view.HistoryOptionView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SelectCalculatorHistoryActivity extends BaseTitleActivity {

    @BindView(R.id.lv_listview)
    ListView lv_listview;
    @BindView(R.id.option_view)
    HistoryOptionView option_view;

    /**
     * Backing list shared with the adapter; it is mutated in place, never reassigned, so the
     * adapter always renders this same instance.
     */
    List<CalculatorHistoryNew> datas;
    private ListAdapterList adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择原木收料记录");

        // Any change to supplier, receiver or date selection reloads the list from the database.
        option_view.setOnOptionChangeListener(new HistoryOptionView.OnOptionChangeListener() {
            @Override
            public void onOptionChange() {
                initData();
            }
        });

        datas = new ArrayList<>();
        adapter = new ListAdapterList(this, datas);
        lv_listview.setAdapter(adapter);

        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes datas directly, which matches the rows because the adapter
                // was built on this same list.
                CalculatorHistoryNew chn = datas.get(position);
                Intent intent = new Intent();
                intent.putExtra("history_id", chn.getHistory_id());
                intent.putExtra("name", chn.getName());
                // Sent as a primitive double, so the caller must read it back as a double extra.
                intent.putExtra("total_volume", chn.getTotal_volume().doubleValue());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Cleared first so that a reload replaces the rows rather than appending to them.
        datas.clear();

        QueryBuilder<CalculatorHistoryNew> builder = App.getDaoSession().getCalculatorHistoryNewDao().queryBuilder();
        String provide_name = option_view.getSelectOption1();
        String receive_name = option_view.getSelectOption2();
        HistoryOptionView.DateOption dateOption = option_view.getSelectOption3();
        // The branches cover each combination of the three filters except all three empty, which
        // adds no condition and lists every record; for example, supplier "A" with no receiver and
        // a date set takes the third branch: supplier equals "A" and create_time between the
        // option's start and end.
        if (!TextUtils.isEmpty(provide_name) && !TextUtils.isEmpty(receive_name) && dateOption != null) {
            builder.where(CalculatorHistoryNewDao.Properties.Provide_name.eq(provide_name),
                    CalculatorHistoryNewDao.Properties.Receive_name.eq(receive_name),
                    CalculatorHistoryNewDao.Properties.Create_time.between(dateOption.start, dateOption.end));

        } else if (!TextUtils.isEmpty(provide_name) && !TextUtils.isEmpty(receive_name) && dateOption == null) {
            builder.where(CalculatorHistoryNewDao.Properties.Provide_name.eq(provide_name),
                    CalculatorHistoryNewDao.Properties.Receive_name.eq(receive_name));

        } else if (!TextUtils.isEmpty(provide_name) && TextUtils.isEmpty(receive_name) && dateOption != null) {
            builder.where(CalculatorHistoryNewDao.Properties.Provide_name.eq(provide_name),
                    CalculatorHistoryNewDao.Properties.Create_time.between(dateOption.start, dateOption.end));

        } else if (TextUtils.isEmpty(provide_name) && !TextUtils.isEmpty(receive_name) && dateOption != null) {
            builder.where(CalculatorHistoryNewDao.Properties.Receive_name.eq(receive_name),
                    CalculatorHistoryNewDao.Properties.Create_time.between(dateOption.start, dateOption.end));

        } else if (!TextUtils.isEmpty(provide_name) && TextUtils.isEmpty(receive_name) && dateOption == null) {
            builder.where(CalculatorHistoryNewDao.Properties.Provide_name.eq(provide_name));

        } else if (TextUtils.isEmpty(provide_name) && !TextUtils.isEmpty(receive_name) && dateOption == null) {
            builder.where(CalculatorHistoryNewDao.Properties.Receive_name.eq(receive_name));

        } else if (TextUtils.isEmpty(provide_name) && TextUtils.isEmpty(receive_name) && dateOption != null) {
            builder.where(CalculatorHistoryNewDao.Properties.Create_time.between(dateOption.start, dateOption.end));
        }

       if(!TextUtils.isEmpty(receive_name)){
           builder.where(CalculatorHistoryNewDao.Properties.Receive_name.eq(receive_name));
       }

       // Sorted by creation time descending; a null result leaves datas empty.
       List<CalculatorHistoryNew> list = builder.orderDesc(CalculatorHistoryNewDao.Properties.Create_time).list();
       if(list != null){
           datas.addAll(list);
       }

        // Called even when nothing matched, so the list redraws as empty.
        adapter.notifyDataSetChanged();
    }

    /**
     * Renders one history record per row using item_history_list.
     */
    class ListAdapterList extends ListCommAdapter<CalculatorHistoryNew> {
        public ListAdapterList(Context ctx, List<CalculatorHistoryNew> datas) {
            super(ctx, datas, R.layout.item_history_list);
        }

        @Override
        public void convert(ListViewHolder holder, CalculatorHistoryNew chn) {
            TextView tv_title = holder.getView(R.id.tv_title);
            TextView tv_desc = holder.getView(R.id.tv_desc);
            TextView tv_desc2 = holder.getView(R.id.tv_desc2);
            TextView tv_desc3 = holder.getView(R.id.tv_desc3);
            TextView tv_desc4 = holder.getView(R.id.tv_desc4);
            ImageView iv_delete = holder.getView(R.id.iv_delete);
            ImageView iv_check = holder.getView(R.id.iv_check);

            // This screen only selects records, so the row's delete and check icons are hidden.
            iv_delete.setVisibility(View.GONE);
            iv_check.setVisibility(View.GONE);

            // An empty name falls back to a fixed placeholder title.
            tv_title.setText(TextUtils.isEmpty(chn.getName()) ? "No Title" : chn.getName());
            tv_desc.setText(chn.getTotal_count() + "根  " + chn.getTotal_volume() + "m³  " + chn.getTotal_price() + "元");
            // Each party field is added with a trailing space only when non-empty, so missing
            // fields leave no gaps; a name "X" and phone "123" with no contact give the label
            // followed by "X 123 ".
            tv_desc2.setText("供货：" +
                    (TextUtils.isEmpty(chn.getProvide_name()) ? "" : chn.getProvide_name() + " ") +
                    (TextUtils.isEmpty(chn.getProvide_contact()) ? "" : chn.getProvide_contact() + " ") +
                    (TextUtils.isEmpty(chn.getProvide_contact_phone()) ? "" : chn.getProvide_contact_phone() + " ")
            );
            tv_desc3.setText("收料：" +
                    (TextUtils.isEmpty(chn.getReceive_name()) ? "" : chn.getReceive_name() + " ") +
                    (TextUtils.isEmpty(chn.getReceive_contact()) ? "" : chn.getReceive_contact() + " ") +
                    (TextUtils.isEmpty(chn.getReceive_contact_phone()) ? "" : chn.getReceive_contact_phone() + " ")
            );
            // Creation time is formatted by DateUtil.getDateStr.
            tv_desc4.setText(DateUtil.getDateStr(chn.getCreate_time()));
        }
    }
}
