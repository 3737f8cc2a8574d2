/*
 * Combines a RecyclerView inside a SwipeRefreshLayout with paging. The inner PullRefreshAdapter
 * wraps a client Adapter and adds an optional header at position 0, then a footer group and a
 * load-more row after the items. A pull-down calls onRefresh, which resets the paging counters and
 * forwards to the refresh listener. Scrolling drives EndlessRecyclerOnScrollListener, which
 * reports direction to a ScrollCallback and, once the end comes into view, fires the load-more
 * listener and switches the footer to loading. The client then calls setFooterViewState with
 * has-more or no-more, and only has-more lets the next scroll-to-end fire again.
 */
package com.bririvan.fcassistant.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 带下拉刷新上拉加载的RecycleView
 *
 */
public class PullRefreshView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {
  private final Context mContext;
  private boolean pullEnable = true;
  private boolean loadMoreEnable = true;
  private LinearLayout footerViewGroup;
  private SwipeRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
  private PullRefreshAdapter refreshAdapter;
  private Adapter adapter;
  /**
   * Gates load-more: only STATE_HAS_MORE lets onLoadMore reach the listener. setFooterViewState
   * updates it and onRefresh resets it.
   */
  private int footerloadingState = LoadingState.STATE_HAS_MORE;
  private OnRefreshListener refreshListener;
  private OnLoadMoreListener loadMoreListener;
  private OnItemClickListener onItemClickListener;
  /**
   * This view is placed in the load-more row. It starts as the default loading view and receives
   * the LoadingState calls only if it implements that interface.
   */
  private View footerLoadingView;
  private View headerViewGroup;
  private DefultLoadingView defultLoadingView;
  private ScrollCallback scrollCallback;

  public PullRefreshView(Context context) {
    this(context, null);
  }

  public PullRefreshView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PullRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.mContext = context;
    defultLoadingView = new DefultLoadingView(context);
    footerLoadingView = defultLoadingView;
    refreshLayout = new SwipeRefreshLayout(context);
    recyclerView = new RecyclerView(context);
    // The RecyclerView is nested inside the SwipeRefreshLayout, which is this FrameLayout's child,
    // so the pull-down gesture wraps the list.
    refreshLayout.addView(recyclerView);
    addView(refreshLayout);
    // The footer container is created here and never nulled, so the footer row is counted whenever
    // the client has items, even if no footer views were added.
    footerViewGroup = new LinearLayout(context);
    footerViewGroup.setOrientation(LinearLayout.VERTICAL);
    footerViewGroup.setLayoutParams(
        new RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    setColorSchemeResources(
        android.R.color.holo_blue_dark,
        android.R.color.holo_green_dark,
        android.R.color.holo_red_dark);

    refreshLayout.setOnRefreshListener(this);

    refreshLayout.setEnabled(pullEnable);

    final LinearLayoutManager layoutManager = new LinearLayoutManager(context);

    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(layoutManager);
    refreshAdapter = new PullRefreshAdapter(context);
    recyclerView.setAdapter(refreshAdapter);

    endlessRecyclerOnScrollListener =
        new EndlessRecyclerOnScrollListener(layoutManager) {
          @Override
          public void onLoadMore() {
            // Fires only when paging is in the has-more state, load-more is enabled and a listener
            // is set. Switching to loading right after the call blocks repeat triggers until the
            // client reports a new state.
            if (footerloadingState == LoadingState.STATE_HAS_MORE && loadMoreEnable && loadMoreListener != null) {
              loadMoreListener.onLoadMore();
              setFooterViewState(LoadingState.STATE_LOADING);
            }
          }
        };

    recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
  }

  @Override
  public void onRefresh() {

    // Zeroing previousTotal and re-arming loading makes the scroll listener treat the next
    // non-empty item count as fresh data, so paging restarts after a refresh. Only the state field
    // is reset here; the footer view keeps its text until setFooterViewState is called.
    if (this.endlessRecyclerOnScrollListener != null) {
      this.endlessRecyclerOnScrollListener.previousTotal = 0;
      this.endlessRecyclerOnScrollListener.loading = true;
      footerloadingState = LoadingState.STATE_HAS_MORE;
    }
    if (refreshListener != null) {
      refreshListener.onRefresh();
    }
  }

  public void setAdapter(Adapter adapter) {
    this.adapter = adapter;
    // Links the client adapter to the wrapper so the client's notifyDataSetChanged refreshes this
    // list. With a null adapter the list shows at most the header.
    if (adapter != null) {
      adapter.refreshAdapter = refreshAdapter;
    }
    refreshAdapter.notifyDataSetChanged();
  }

  private void setColorSchemeResources(int... colorResIds) {
    refreshLayout.setColorSchemeResources(colorResIds);
  }

  public void setRefreshing(boolean refreshing) {
    refreshLayout.setRefreshing(refreshing);
  }

  /**
   * Stays true until the first scroll event that does not happen at the top. While it is true,
   * scroll changes at the top are not reported.
   */
  private boolean isFirstScroll = true;

  public void setPullEnable(boolean pullEnable) {
    refreshLayout.setEnabled(pullEnable);
    this.pullEnable = pullEnable;
  }

  /**
   * Only stores the flag; the extra load-more row appears or disappears at the next data-set
   * notification, and the flag also gates the trigger.
   */
  public void setLoadMoreEnable(boolean loadMoreEnable) {
    this.loadMoreEnable = loadMoreEnable;
  }

  /**
   * Only one header is kept, so a new call replaces the previous one. No notification is sent
   * here, so the header shows after the next data-set change.
   */
  public void addHeaderView(View headerViewGroup) {
    headerViewGroup.setLayoutParams(
        new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    this.headerViewGroup = headerViewGroup;
  }

  /**
   * Footer views stack vertically inside one footer row, which sits just before the load-more row.
   */
  public void addFooterView(View view) {
    footerViewGroup.addView(view);
  }

  public void removeHeaders() {
    headerViewGroup = null;
  }

  /**
   * Removes the footer's children, but the now-empty footer row itself stays in the list.
   */
  public void removeFooters() {
    footerViewGroup.removeAllViews();
  }

  public void smoothScrollToPosition(int position) {
    recyclerView.smoothScrollToPosition(position);
  }

  public void setHasFixedSize(boolean hasFixedSize) {
    recyclerView.setHasFixedSize(hasFixedSize);
  }

  public void scrollToPosition(int position) {
    recyclerView.scrollToPosition(position);
  }

  @Override
  public void scrollTo(int x, int y) {
    recyclerView.scrollTo(x, y);
  }

  /**
   * Codes 1001, 1003 and 1002 map to hasMore, loading and noMore on the footer view when it
   * implements LoadingState. Any other value is only stored, and it blocks load-more because it is
   * not has-more. The refresh goes through the client adapter, so setAdapter must have been called
   * first.
   */
  public void setFooterViewState(int footerloadingState) {
    this.footerloadingState = footerloadingState;
    if (footerLoadingView instanceof LoadingState) {
      LoadingState loadingState = (LoadingState) footerLoadingView;
      if (footerloadingState == 1001) {
        loadingState.hasMore();
      } else if (footerloadingState == 1003) {
        loadingState.loading();
      } else if (footerloadingState == 1002) {
        loadingState.noMore();
      }
    }
    adapter.notifyDataSetChanged();
  }

  public void setScrollCallback(ScrollCallback scrollCallback) {
    this.scrollCallback = scrollCallback;
  }

  /**
   * Shows or hides the load-more view itself; the row is still counted in the list.
   */
  public void setLoadMoreVisibility(int visibility) {
    if (footerLoadingView != null) {
      footerLoadingView.setVisibility(visibility);
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Wraps the client adapter. With a header, 5 items and load-more enabled, the rows are: 0
   * header, 1 to 5 items, 6 footer, 7 load-more.
   */
  private class PullRefreshAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_LOADMORE = 3001;
    private static final int VIEW_TYPE_HEADER = 3002;
    private static final int VIEW_TYPE_FOOTER = 3003;
    private Context mContext;
    private LayoutInflater inflater;

    public PullRefreshAdapter(Context context) {
      this.mContext = context;
      inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
      // With no client data, only the header row (if any) is shown, and the footer and load-more
      // rows are dropped.
      if (adapter == null || adapter.getItemCount() == 0) {
        return headerViewGroup != null ? 1: 0;
      }
      return (loadMoreEnable ? 1 : 0)
          + (footerViewGroup != null ? 1 : 0)
          + (headerViewGroup == null ? 0 : 1)
          + adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
      // count is the number of rows before the load-more row: items plus header plus footer. With
      // 5 items and a header, count is 7, so position 7 is load-more and 6 is the footer. With
      // load-more disabled, position 7 never exists and 6 is still the footer.
      int count = adapter == null ? 0 : adapter.getItemCount();

      if (headerViewGroup != null) {
        count += 1;
      }
      if (footerViewGroup != null) {
        count += 1;
      }

      if (position == count) {
        if (loadMoreEnable) {
          return VIEW_TYPE_LOADMORE;
        }
        if (footerViewGroup != null) {
          return VIEW_TYPE_FOOTER;
        }
        return getHeadAndItemViewType(position);
      } else if (position == count - 1) {
        if (footerViewGroup != null) {
          return VIEW_TYPE_FOOTER;
        }
        return getHeadAndItemViewType(position);
      }
      return getHeadAndItemViewType(position);
    }

    /**
     * Position 0 is the header when one is set. Any other position is shifted past the header and
     * resolved by the client adapter.
     */
    private int getHeadAndItemViewType(int position) {
      if (headerViewGroup != null) {
        if (position == 0) {
          return VIEW_TYPE_HEADER;
        }
      }
      int itemViewType = adapter.getItemViewType(getItemPositionForHeaderView(position));
      if (itemViewType == VIEW_TYPE_LOADMORE) {
        // Value 3001 is reserved for the load-more row, so a client type equal to it is rejected.
        throw new RuntimeException("在getItemViewType中自定义的ItemViewType 范围1-3000");
      }
      return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Falls back to the default loading view when no footer loading view is set.
      if (viewType == VIEW_TYPE_LOADMORE) {
        if (footerLoadingView == null) {
          footerLoadingView = defultLoadingView;
        }
        return new LoadMoreViewHolder(footerLoadingView);
      }
      if (viewType == VIEW_TYPE_HEADER) {
        return new RecyclerView.ViewHolder(headerViewGroup) {};
      }
      if (viewType == VIEW_TYPE_FOOTER) {
        return new RecyclerView.ViewHolder(footerViewGroup) {};
      }
      return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      // Load-more, header and footer rows are fully built in onCreateViewHolder and need no
      // binding.
      if (getItemViewType(position) == VIEW_TYPE_LOADMORE
          || getItemViewType(position) == VIEW_TYPE_HEADER
          || getItemViewType(position) == VIEW_TYPE_FOOTER) {
        return;
      }
      // The client sees header-free positions: with a header, wrapper position 3 binds client item
      // 2.
      adapter.onBindViewHolder(holder, getItemPositionForHeaderView(position));
      if (holder != null && holder.itemView != null) {
        // A new listener is set on each bind, so a click reports the position captured at this
        // bind, shifted past the header.
        holder.itemView.setOnClickListener(
            new OnClickListener() {
              @Override
              public void onClick(View v) {
                if (onItemClickListener != null) {
                  onItemClickListener.onItemClick(getItemPositionForHeaderView(position));
                }
              }
            });
      }
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

      public LoadMoreViewHolder(View itemView) {
        super(itemView);
      }
    }
  }

  /**
   * Converts a wrapper position to a client position by skipping the header row.
   */
  private int getItemPositionForHeaderView(int position) {
    return headerViewGroup != null ? position - 1 : position;
  }

  public interface OnRefreshListener {
    public void onRefresh();
  }

  public interface OnLoadMoreListener {
    public void onLoadMore();
  }

  public void setOnRefreshListener(OnRefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public interface OnItemClickListener {
    public void onItemClick(int position);
  }

  public static abstract class Adapter<T extends RecyclerView.ViewHolder> {
    /**
     * Set by PullRefreshView.setAdapter and null until then, which makes notifyDataSetChanged a
     * no-op.
     */
    private RecyclerView.Adapter<?> refreshAdapter;

    public abstract T onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(T holder, int position);

    public abstract int getItemCount();

    /**
     * Every item gets type 0 by default. Overriding types must not equal 3001, which the wrapper
     * reserves.
     */
    public int getItemViewType(int position) {
      return 0;
    }

    /**
     * This goes through the wrapper of the PullRefreshView this adapter was last set on.
     */
    public final void notifyDataSetChanged() {
      if (refreshAdapter != null) {
        refreshAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Detects when the list reaches its end, for paging, and reports scroll direction. onRefresh
   * resets previousTotal and loading from outside.
   */
  private abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager mLinearLayoutManager;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    private int previousTotal = 0;
    /**
     * Running sum of dy since the listener was created; a refresh does not reset it.
     */
    private int scrollY = 0;
    private boolean loading = true;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
      this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      scrollY += dy;
      if (scrollCallback != null) {
        // The top check comes first, so a list that cannot scroll either way reports TOP.
        if (!recyclerView.canScrollVertically(-1)) {
          scrollCallback.onUpOrCancelMotionEvent(ScrollState.TOP);
          if (!isFirstScroll) {
            scrollCallback.onScrollChanged(scrollY, isFirstScroll);
          }
        } else if (!recyclerView.canScrollVertically(1)) {
          scrollCallback.onScrollChanged(scrollY, isFirstScroll);
          scrollCallback.onUpOrCancelMotionEvent(ScrollState.BOTTOM);
          isFirstScroll = false;
        } else if (dy < -1) {
          scrollCallback.onScrollChanged(scrollY, isFirstScroll);
          scrollCallback.onUpOrCancelMotionEvent(ScrollState.DOWN);
          isFirstScroll = false;
        } else if (dy > 1) {
          scrollCallback.onScrollChanged(scrollY, isFirstScroll);
          scrollCallback.onUpOrCancelMotionEvent(ScrollState.UP);
          isFirstScroll = false;
        } else {
          scrollCallback.onScrollChanged(scrollY, isFirstScroll);
        }
      }

      visibleItemCount = recyclerView.getChildCount();
      totalItemCount = mLinearLayoutManager.getItemCount();
      firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

      if (loading) { // 等待新数据，条目数增加后结束加载状态
        if (totalItemCount > previousTotal) {
          loading = false;
          // Remembering the count means the flag is cleared again only when a later load adds
          // rows.
          previousTotal = totalItemCount;
        }
      }

      // 未在加载且已滚动到末尾，则加载更多内容
      if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
        // The end counts as reached when the rows beyond the visible window are no more than the
        // rows scrolled past. For example, 8 total rows, 5 visible children and first visible 3
        // give 3 <= 3, so load-more fires, and loading stays true until the item count grows.
        onLoadMore();
        loading = true;
      }
    }

    public abstract void onLoadMore();
  }

  public interface ScrollCallback {
    public void onScrollChanged(int scrollY, boolean firstScroll);

    public void onUpOrCancelMotionEvent(ScrollState scrollState);
  }
}
