/*
 * Supplies one row per string to a ListView. A null list shows as zero rows, and each row's id is
 * its position.
 */
package com.bririvan.fcassistant.activitys.notes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririvan.fcassistant.R;

import java.util.List;

/**
 * Rows of the notes drawer, one per page name. The row view is checkable, so the ListView's
 * checked item shows as selected.
 */
public class DrawerListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    public DrawerListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a layout is inflated only when no old view is offered, and the text
        // is set again either way.
        if (convertView == null) {
            // The layout root is cast to TextView below, so it must be one. Passing parent with
            // false gives it the list's layout params without attaching it.
            convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_adapter_item, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
