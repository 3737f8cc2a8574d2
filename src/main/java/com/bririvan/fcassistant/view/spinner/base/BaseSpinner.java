/*
 * Spinner base class that holds the items from getDatas followed by one placeholder entry, which
 * is rendered as the subclass's add text. Choosing a real item stores its index in SpTools under
 * the subclass's key and notifies the listener. Choosing the placeholder restores the stored
 * selection and calls onAddItemClick; the subclass's flow then calls onItemAdded once something
 * has been created. next and pre step through real items only, wrapping around at the ends.
 */
package com.bririvan.fcassistant.view.spinner.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.util.SpTools;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSpinner<T> extends AppCompatSpinner{
    protected Context mContext;
    private ListCommAdapter<T> adapter;
    /**
     * Invariant: the last element is always the placeholder from getAddTextData, so real items
     * occupy indices 0 to size-2.
     */
    private List<T> datas;
    protected OnSelectionChangeListener onSelectionChangeListener;

    public BaseSpinner(Context context) {
        super(context);
        init(context);
    }

    public BaseSpinner(Context context, int mode) {
        super(context, mode);
        init(context);
    }

    public BaseSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs from every constructor, so subclass overrides such as getDatas are called before the
     * subclass constructor body and must not depend on subclass fields. The adapter must exist
     * before refreshData, which notifies it.
     */
    private void init(Context context) {
        mContext = context;
        datas = new ArrayList<>();
        adapter = new ListCommAdapter<T>(context, datas, R.layout.item_text_close) {
            @Override
            public void convert(ListViewHolder holder, T data) {
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                // the last entry is the "add" item
                if (holder.getmPosition() == BaseSpinner.this.datas.size() - 1) {
                    tvName.setText(getAddText());
                } else {
                    tvName.setText(convertShowName(data));
                }
            }
        };
        setAdapter(adapter);
        refreshData();
        initSelection();

        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i >= 0 && i < datas.size() - 1) {
                    SpTools.setInt(getPositionCacheKey(), i);
                    T selectedObj = (T) getSelectedItem();
                    if (onSelectionChangeListener != null) {
                        onSelectionChangeListener.onSelectionChange(i,selectedObj);
                    }
                } else if (i == datas.size() - 1) {
                    // First resets the spinner to the cached real item so the placeholder does not
                    // stay selected, then starts the subclass's add flow.
                    initSelection();
                    onAddItemClick(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    protected abstract void onAddItemClick(int position);

    //子项添加后
    protected void onItemAdded(int position) {
        // Reloads first so that position indexes the updated list before it is cached, selected
        // and reported.
        refreshData();
        SpTools.setInt(getPositionCacheKey(), position);
        setSelection(position);
        if (onSelectionChangeListener != null) {
            onSelectionChangeListener.onSelectionChange(position,datas.get(position));
        }
    }

    protected void initSelection() {
        // Falls back to 0 when the cached index no longer points at a real item, e.g. a cached 5
        // after the list shrank to 3 real items plus the placeholder (size 4).
        int position = SpTools.getInt(getPositionCacheKey(), 0);
        setSelection(position < datas.size() - 1 ? position : 0);
    }
    //刷新数据
    protected void refreshData() {
        // The placeholder is appended even when getDatas returns null or empty, which leaves a
        // one-element list.
        datas.clear();
        List<T> tmpDatas = getDatas();
        if (tmpDatas != null && tmpDatas.size() != 0) {
            datas.addAll(tmpDatas);
        }
        datas.add(getAddTextData());
        adapter.notifyDataSetChanged();
    }
    //得到下一个选中项
    public void next () {
        if (datas == null || datas.size() <= 1) {return;}
        // E.g. with three real items plus the placeholder (size 4), stepping from index 2 reaches
        // 3, the placeholder, and wraps to 0.
        int position = getSelectedItemPosition() + 1;
        if (position >= datas.size() - 1) {
            position = 0;
        }
        setSelection(position);
        if (onSelectionChangeListener != null) {
            onSelectionChangeListener.onSelectionChange(position,datas.get(position));
        }
    }

    //得到上一个选中项
    public void pre () {
        if (datas == null || datas.size() <= 1) {return;}
        int position = getSelectedItemPosition() - 1;
        if (position < 0) {
            // Wrapping back from index 0 goes to size-2, the last real item, skipping the
            // placeholder.
            position = datas.size() - 2;
        }
        setSelection(position);
        if (onSelectionChangeListener != null) {
            onSelectionChangeListener.onSelectionChange(position,datas.get(position));
        }
    }

    protected abstract String convertShowName(T t);
    protected abstract List<T> getDatas();
    protected abstract T getAddTextData();

    protected abstract String getAddText();

    protected abstract String getPositionCacheKey();

    public void setOnSelectionChangeListener(OnSelectionChangeListener onSelectionChangeListener) {
        this.onSelectionChangeListener = onSelectionChangeListener;
    }

    public T getCurrentSelectedItem() {
        return (T)getSelectedItem();
    }
    /**
     * Reloads the items and reapplies the cached selection, for when the underlying data changed
     * elsewhere.
     */
    public void refreshConfigs() {
        refreshData();
        initSelection();
    }

    public interface OnSelectionChangeListener<T> {
        void onSelectionChange(int position, T selection);
    }
}
