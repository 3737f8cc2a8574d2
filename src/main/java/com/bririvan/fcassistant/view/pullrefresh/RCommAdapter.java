/*
 * Generic client adapter for PullRefreshView. It inflates one fixed layout for every row and binds
 * each row from a list of data items through the abstract convert. ItmeHolder caches child views
 * looked up by id, so repeated binds skip findViewById.
 */
package com.bririvan.fcassistant.view.pullrefresh;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * recyclerview 通用适配器
 */
public abstract class RCommAdapter<T> extends PullRefreshView.Adapter<RecyclerView.ViewHolder> {
  protected Context mContext;
  protected LayoutInflater mInflater;
  protected List<T> mDatas;
  private int layoutId;

  public RCommAdapter(Context context, List<T> datas, int layoutId) {
    this.mContext = context;
    mInflater = LayoutInflater.from(mContext);
    mDatas = datas;
    this.layoutId = layoutId;
  }

  @Override
  public int getItemCount() {
    // The row count follows the data list, so the list must not be null.
    return mDatas.size();
  }

  public abstract void convert(ItmeHolder holder, T item, int position);

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ItmeHolder) {
      // Only holders created by this adapter are converted. The position is already header-free
      // because the wrapper shifts it.
      convert((ItmeHolder)holder, mDatas.get(position), position);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = mInflater.inflate(layoutId, parent, false);
    ItmeHolder itemHolder = new ItmeHolder(itemView);
    return itemHolder;
  }

  public static class ItmeHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;

    public ItmeHolder(View itemView) {
      super(itemView);
      mViews = new SparseArray<View>();
    }

    // 通过ViewId获取控件
    public <T extends View> T getView(int viewId) {
      // The first lookup of an id searches the item view and caches the result, and later calls
      // return the cached view. The unchecked cast fails at the caller if the requested type is
      // wrong.
      View view = mViews.get(viewId);
      if (view == null) {
        view = itemView.findViewById(viewId);
        mViews.put(viewId, view);
      }
      return (T)view;
    }

    public View getConvertView() {
      return itemView;
    }
  }
}
