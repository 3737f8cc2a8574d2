/*
 * Lists saved receiving records (ShouLiao), newest first, and hands the tapped one back to the
 * caller as an activity result. initData depends on initView having already created datas and
 * adapter: it clears and refills that same list and then notifies the adapter, and it would throw
 * on a null list. The piece count and total volume for each record come from getItemDetail, which
 * reads the record's detail rows once and caches the result in map. Row binding and the click
 * handler therefore share one computation per record.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.greendao.bean.ShouLiao;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDetailDao;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 选择检尺助手历史记录界面
public class SelectAssistantHistoryActivity extends BaseTitleActivity {

	@BindView(R.id.rv_list)
	RecyclerViewEmptySupport rv_list;
	@BindView(R.id.empty_view)
	EmptyView empty_view;

    /**
     * The adapter holds this exact list instance, so it is only cleared and refilled in place and
     * never reassigned; notifyDataSetChanged then makes the adapter show the new contents.
     */
    private ArrayList<ShouLiao> datas;
	private CommAdapter<ShouLiao> adapter;

	/**
	 * Per-record cache filled by getItemDetail; the code here only adds entries and never removes
	 * or refreshes them, so detail rows changed after the first lookup are not reflected while
	 * this activity lives.
	 */
	HashMap<ShouLiao, ItemDetail> map = new HashMap<>();

	@Override
	protected void initData() {
		super.initData();

        // Clearing first keeps repeated calls from duplicating rows; a null or empty query result
        // leaves the list empty.
        datas.clear();
        // Descending create time puts the newest record at position 0.
        List<ShouLiao> list = App.getDaoSession().getShouLiaoDao().queryBuilder().orderDesc(ShouLiaoDao.Properties.Create_time).list();
        if (list != null && list.size() != 0) {
            datas.addAll(list);
        }
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void initView() {
		super.initView();

		setTitle("选择检尺助手收料记录");

        datas = new ArrayList<>();

		adapter = new CommAdapter<ShouLiao>(SelectAssistantHistoryActivity.this,
                datas,
				R.layout.item_select_assistant_history) {

			@Override
			public void convert(CommViewHolder holder, ShouLiao item, int position, int itemViewType) {
				TextView tv_title = holder.getView(R.id.tv_title);
				TextView tv_desc = holder.getView(R.id.tv_desc);
                TextView tv_desc2 = holder.getView(R.id.tv_desc2);

                tv_title.setText(String.format("%s",item.getShouliao_name()));
                tv_desc2.setText(String.format("%s", DateUtil.getDateStr(item.getCreate_time())));

				// The first bind of a record may run a database query and a volume calculation;
				// later binds of the same record read the cached result.
				ItemDetail itemDetail = getItemDetail(item);
				if (itemDetail != null) {
					// For example, a record with 3 detail rows shows "3件" followed by two spaces
					// and the summed volume text with "m³".
					tv_desc.setText(String.format("%d件  %sm³", itemDetail.count, BigUtil.valueOf(itemDetail.total_volume)));
				}

			}
		};
		adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
                // The position indexes datas directly, because the adapter shows that list in the
                // same order.
                ShouLiao shouLiao = datas.get(position);
                ItemDetail itemDetail = getItemDetail(shouLiao);
                if (itemDetail != null) {
                    Intent intent = new Intent();
                    // The caller reads three extras: history_id (the record's shouliao_id), name
                    // and total_volume as a double. RESULT_OK followed by finish returns them.
                    intent.putExtra("history_id", itemDetail.history_id);
                    intent.putExtra("name", itemDetail.name);
                    intent.putExtra("total_volume", itemDetail.total_volume);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Reached only when the record at the position is null, since getItemDetail
                    // returns null for nothing else.
                    toastShort("error");
                }


			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_list.setAdapter(adapter);
		rv_list.setLayoutManager(layoutManager);
		rv_list.setEmptyView(empty_view);

	}

	/**
	 * Returns null only for a null record. Otherwise it loads the record's detail rows by
	 * shouliao_id in ascending id order. The count is the number of rows, and the volume is the
	 * BigUtil.add sum of each row's per-piece value from CaiJiUtil. For example, two rows worth
	 * 0.12 and 0.08 give count 2 and volume 0.2. The result is stored in map, so later calls skip
	 * the query.
	 */
	private ItemDetail getItemDetail(ShouLiao shouLiao) {
		if (shouLiao != null) {
			ItemDetail itemDetail = map.get(shouLiao);
			if (itemDetail == null) {
				int count = 0;
				double total_volume = 0d;
				List<ShouLiaoDetail> shouLiaoDetailList = App.getDaoSession().getShouLiaoDetailDao().queryBuilder().where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(shouLiao.getShouliao_id())).orderAsc(ShouLiaoDetailDao.Properties.Id).list();
				// An empty result gives count 0 and volume 0, and that entry is still cached.
				if (shouLiaoDetailList != null) {
					count = shouLiaoDetailList.size();
					for (int i = 0; i < shouLiaoDetailList.size(); i++) {
						ShouLiaoDetail shouLiaoDetail = shouLiaoDetailList.get(i);
						// Each row's volume comes from the record's standard (name and formula), its
						// length and its diameter.
						double caiji = CaiJiUtil.getCaiJi(shouLiao.getBiaozhun_name(), shouLiao.getBiaozhun_expression(), shouLiaoDetail.getLength(), shouLiaoDetail.getDiameter());
						total_volume = BigUtil.add(total_volume, caiji).doubleValue();
					}
				}
				itemDetail = new ItemDetail(shouLiao.getShouliao_id(), shouLiao.getShouliao_name(), total_volume, shouLiao.getCreate_time(), count);
				map.put(shouLiao, itemDetail);
			}
			return itemDetail;
		}
		return null;
	}

	/**
	 * Values for one record, returned through the activity result; history_id carries the record's
	 * shouliao_id.
	 */
	private class ItemDetail {
		public String history_id;
		public String name;
		public double total_volume;
		public long create_time;
		public int count;
		public ItemDetail(String history_id, String name, double total_volume, long create_time, int count) {
			this.history_id = history_id;
			this.name = name;
			this.total_volume = total_volume;
			this.create_time = create_time;
			this.count = count;
		}
	}

    /**
     * The layout must contain rv_list and empty_view, which the binding class looks up as required
     * views.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_assistant_history;
    }
}
