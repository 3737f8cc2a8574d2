/*
 * Fills an excel-style panel built on BaseExcelPanelAdapter with plain text. Body cells, the top
 * header row and the left column each inflate their own layout, and every layout holds one
 * TextView with id tv_name. The base class supplies values through getMajorItem, getTopItem and
 * getLeftItem. Each bind casts the holder to its own type and writes the value, or an empty string
 * when the value is null. The top-left corner reuses the header layout.
 */
package com.bririvan.fcassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;

import com.bririvan.fcassistant.R;

/**
 * Body, header and left-column values are all Strings.
 */
public class CaiJiAdapter extends BaseExcelPanelAdapter<String, String, String> {
	/**
	 * Needed for the top-left view, which is inflated without a parent.
	 */
	private final Context context;

	public CaiJiAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itm_caiji_normal_cell, parent, false);
		return new CellHolder(view);
	}

	@Override
	public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int vertical_position, int horizontal_position) {
		// A null cell value clears the text, so a recycled view does not keep the text from its
		// previous position.
		String majorItem = getMajorItem(vertical_position, horizontal_position);
		// The instanceof test also rejects null, and a holder of another type is left unchanged.
		if (holder != null && holder instanceof CellHolder) {
			if (majorItem != null) {
				((CellHolder) holder).tv_name.setText(majorItem);
			} else {
				((CellHolder) holder).tv_name.setText("");
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itm_caiji_top_cell, parent, false);
		return new TopHolder(view);
	}

	@Override
	public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
		// A null header value likewise clears the recycled view's old text.
		String topItem = getTopItem(position);
		if (holder != null && holder instanceof TopHolder) {
			if (topItem != null) {
				((TopHolder) holder).tv_name.setText(topItem);
			} else {
				((TopHolder) holder).tv_name.setText("");
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itm_caiji_left_cell, parent, false);
		return new LeftHolder(view);
	}

	@Override
	public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Null writes an empty string here too, so a reused left cell loses its old label.
		String leftItem = getLeftItem(position);
		if (holder != null && holder instanceof LeftHolder) {
			if (leftItem != null) {
				((LeftHolder) holder).tv_name.setText(leftItem);
			} else {
				((LeftHolder) holder).tv_name.setText("");
			}
		}
	}

	/**
	 * With a null root the inflater ignores the layout_ attributes of the XML root.
	 */
	@Override
	public View onCreateTopLeftView() {
		//you can return view to set topliftview or return null
		return LayoutInflater.from(context).inflate(R.layout.itm_caiji_top_cell, null);
	}

	/**
	 * Each holder finds tv_name once, so bind calls do no view lookups.
	 */
	private class CellHolder extends RecyclerView.ViewHolder {

		public final TextView tv_name;

		public CellHolder(View v) {
			super(v);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
		}

	}

	private class TopHolder extends RecyclerView.ViewHolder {

		public final TextView tv_name;

		public TopHolder(View v) {
			super(v);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
		}

	}

	private class LeftHolder extends RecyclerView.ViewHolder {

		public final TextView tv_name;

		public LeftHolder(View v) {
			super(v);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
		}

	}
}
