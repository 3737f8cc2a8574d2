/*
 * Binds a list to a RecyclerView using one item layout. onCreateViewHolder inflates layoutId, runs
 * the initView hook and wraps the view in a CommViewHolder. onBindViewHolder attaches click and
 * long-click handlers when those listeners are set, then hands the item to convert. Listeners are
 * read at bind time, so set them before the list is shown or rebind.
 */
package com.bririvan.fcassistant.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list and one item layout. The list is used as given (not copied),
 * so callers change it and call notifyDataSetChanged.
 */
public abstract class CommAdapter<T> extends RecyclerView.Adapter<CommViewHolder> {

    protected Context context;
    protected List<T> datas;
    protected int layoutId;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    /**
     * Binds one row. viewType is getItemViewType(position); position is the adapter position.
     */
    public abstract void convert(CommViewHolder holder, T t, int viewType, int position);

    /**
     * Called once for each newly inflated row view, before it is bound.
     */
    public void initView(View view) {
    }

    @Override
    public CommViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout is used for every viewType; subclasses that vary by type must do so in
        // convert.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        initView(view);
        return new CommViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommViewHolder holder, int position) {
        // Rows bound before a listener is set get no handler until rebound; a listener cleared
        // later leaves handlers that do nothing because of the null check inside.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, because items may
                    // have moved since; NO_POSITION, as during a removal animation, is ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(pos);
                    }
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && onItemLongClickListener != null) {
                        onItemLongClickListener.onLongClick(pos);
                        // Returning true marks the long press as handled; with no valid position
                        // it returns false and leaves the press unhandled.
                        return true;
                    }
                    return false;
                }
            });
        }
        // Only positions below getItemCount are bound, and that count is 0 for a null list, so get
        // never runs on null.
        convert(holder, datas.get(position), getItemViewType(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onLongClick(int position);
    }
}
