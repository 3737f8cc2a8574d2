/*
 * Declares the callbacks a load-more footer implements, plus the matching state codes that
 * PullRefreshView.setFooterViewState takes.
 */
package com.bririvan.fcassistant.view.pullrefresh;

public interface LoadingState {
  public static final int STATE_HAS_MORE = 1001;
  public static final int STATE_NO_MORE = 1002;
  public static final int STATE_LOADING = 1003;

  public abstract void hasMore();

  public abstract void loading();

  public abstract void noMore();
}
