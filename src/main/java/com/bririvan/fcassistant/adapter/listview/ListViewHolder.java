/*
 * Recycles list rows by storing each holder as its row view's tag. get either inflates a new row
 * with a new holder, or takes the holder from a recycled view and updates its position. getView
 * finds each child id once per row and keeps it in a SparseArray, so later binds of the same row
 * skip findViewById.
 */
package com.bririvan.fcassistant.adapter.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder for ListCommAdapter. It is kept as the row view's tag, so a recycled row reuses its
 * found child views.
 */
public class ListViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private ListViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A view whose tag is null or some other object is not reused; a fresh row is inflated
        // instead.
        if (convertView == null || !(convertView.getTag() instanceof ListViewHolder)) {
            return new ListViewHolder(context, parent, layoutId, position);
        }
        ListViewHolder holder = (ListViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // An id not in the layout stores null, so it is searched again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong V fails with ClassCastException where the caller
        // assigns the result.
        return (V) view;
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    /**
     * Position of the item this row is currently bound to.
     */
    public int getmPosition() {
        return mPosition;
    }
}
