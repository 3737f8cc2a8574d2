/*
 * Holds one RecyclerView row and caches its child views by id in a SparseArray. The helpers set
 * text, attach click listeners, and load images through COSUtils or ImageUtils. Images load with
 * the item view's context, so the holder keeps no context of its own.
 */
package com.bririvan.fcassistant.adapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.ImageUtils;

/**
 * RecyclerView holder for CommAdapter: finds child views by id once and keeps them.
 */
public class CommViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public CommViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id caches null, so it is looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    /**
     * Loads an avatar stored in COS (signed url) into the ImageView with this id.
     */
    public void loadSignAvatar(int viewId, String url) {
        ImageView imageView = getView(viewId);
        // The row's own context is passed on each load, so recycled rows need no stored reference.
        COSUtils.loadSignAvatar(itemView.getContext(), url, imageView);
    }

    public void loadImg(int viewId, String url) {
        ImageView imageView = getView(viewId);
        ImageUtils.loadImg(itemView.getContext(), url, imageView);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // CommAdapter calls convert on every bind, so the listener set here replaces the one from
        // the row's previous item.
        getView(viewId).setOnClickListener(listener);
    }
}
