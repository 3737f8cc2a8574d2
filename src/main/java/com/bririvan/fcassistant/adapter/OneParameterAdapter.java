/*
 * Backs an excel-style panel whose body cells are EditTexts, while the top header row and the left
 * column are TextViews. Text changes in any cell are forwarded to the single TextWatcher given to
 * the constructor, so the caller learns of an edit but not which cell it came from. Each
 * CellHolder keeps the watcher currently attached to its EditText, so a recycled cell can drop it
 * on the next bind.
 */
package com.bririvan.fcassistant.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;

import com.bririvan.fcassistant.R;

public class OneParameterAdapter extends BaseExcelPanelAdapter<String, String, String> {
	private final Context context;
	/**
	 * Shared by every cell; if it is null, the forwarding watchers do nothing.
	 */
	private final TextWatcher textWatcher;

	public OneParameterAdapter(Context context, TextWatcher textWatcher) {
		super(context);

		this.context = context;
		this.textWatcher = textWatcher;
	}

	@Override
	public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itm_one_param_normal_cell, parent, false);
		return new CellHolder(view);
	}

	@Override
	public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int vertical_position, int horizontal_position) {
		// For a non-null value the old watcher is removed before setText, so writing the bound
		// value is not reported as an edit. A new forwarding watcher is attached only afterwards,
		// so a recycled EditText never holds two.
		String majorItem = getMajorItem(vertical_position, horizontal_position);
		if (holder != null && holder instanceof CellHolder) {
			// With a null value the recycled EditText is emptied and loses its watcher, so it shows
			// no text from its previous position.
			if (majorItem != null) {
				((CellHolder) holder).et_name.removeTextChangedListener(((CellHolder) holder).watcher);
				((CellHolder) holder).et_name.setText(majorItem);
				((CellHolder) holder).watcher = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						// Each callback passes its arguments straight through, including the
						// Editable of whichever cell fired.
						if(textWatcher != null) {
							textWatcher.beforeTextChanged(s, start, count, after);
						}
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if(textWatcher != null) {
							textWatcher.onTextChanged(s, start, before, count);
						}
					}

					@Override
					public void afterTextChanged(Editable s) {
						if(textWatcher != null) {
							textWatcher.afterTextChanged(s);
						}
					}
				};
				((CellHolder) holder).et_name.addTextChangedListener(((CellHolder) holder).watcher);
			} else {
				((CellHolder) holder).et_name.removeTextChangedListener(((CellHolder) holder).watcher);
				((CellHolder) holder).et_name.setText("");
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itm_one_param_top_cell, parent, false);
		return new TopHolder(view);
	}

	@Override
	public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
		// A null header value clears the recycled view's earlier text.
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
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itm_one_param_left_cell, parent, false);
		return new LeftHolder(view);
	}

	@Override
	public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Null writes an empty string, so a reused left cell loses its old label.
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
	 * The corner reuses the header layout and is inflated with a null parent.
	 */
	@Override
	public View onCreateTopLeftView() {
		//you can return view to set topliftview or return null
		return LayoutInflater.from(context).inflate(R.layout.itm_one_param_top_cell, null);
	}

	/**
	 * Finds et_name once at creation; watcher starts out null and is replaced on each non-null
	 * bind.
	 */
	private class CellHolder extends RecyclerView.ViewHolder {

		public final EditText et_name;

		/**
		 * Holds the watcher last attached to et_name so the next bind can detach it.
		 */
		public TextWatcher watcher;

		public CellHolder(View v) {
			super(v);
			et_name = (EditText) v.findViewById(R.id.et_name);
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
