/*
 * Base list screen that sets up a vertical RecyclerView with an empty view and header and footer
 * containers from activity_team_recyclerview. initView builds a CommAdapter over datas, takes the
 * row layout from getItemViewId and delegates row binding to convertItem. Item clicks are resolved
 * against datas and passed to onItemClick, which does nothing unless overridden.
 */
package com.bririvan.fcassistant.base;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;

import java.util.ArrayList;

/**
 * 列表界面基类
 */

public abstract class BaseRecyclerViewActivity<T> extends BaseTitleActivity {
    @BindView(R.id.rv_list)
    protected RecyclerViewEmptySupport rv_list;
    @BindView(R.id.empty_view)
    protected EmptyView empty_view;
    @BindView(R.id.ll_header)
    protected LinearLayout ll_header;
    @BindView(R.id.ll_footer)
    protected LinearLayout ll_footer;
    /**
     * Built once in initView over datas.
     */
    protected CommAdapter<T> adapter;
    /**
     * Backing list given to the adapter. The click handler indexes it directly, so it must hold an
     * item at every position the adapter reports.
     */
    protected ArrayList<T> datas;

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(manager);
        datas = new ArrayList<>();
        adapter = new CommAdapter<T>(this, datas, getItemViewId()) {
            @Override
            public void convert(CommViewHolder holder, T t, int position, int viewType) {
                convertItem(holder, t, position, viewType);
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looks up the adapter position in datas; a position outside datas throws
                // IndexOutOfBoundsException.
                T item = BaseRecyclerViewActivity.this.datas.get(position);
                BaseRecyclerViewActivity.this.onItemClick(item);
            }
        });
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(manager);
        rv_list.setEmptyView(empty_view);
    }

    /**
     * Hook with an empty default; subclasses override it to react to a tapped row.
     */
    protected void onItemClick(T item) {

    }

    protected abstract int getItemViewId();

    protected abstract void convertItem(CommViewHolder holder, T item, int position, int viewType);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_recyclerview;
    }
}
