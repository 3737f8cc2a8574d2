/*
 * Provides the default load-more row for a PullRefreshView list: a 30dp grey horizontal bar
 * holding a small spinner followed by a hint text. PullRefreshView drives it through the three
 * LoadingState callbacks. Each callback toggles the spinner and swaps the text.
 */
package com.bririvan.fcassistant.view.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DefultLoadingView extends LinearLayout implements LoadingState {
  private final Context mContext;
  private ProgressBar progressBar;
  private TextView textView;

  public DefultLoadingView(Context context) {
    this(context, null);
  }

  public DefultLoadingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DefultLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.mContext = context;
    setOrientation(LinearLayout.HORIZONTAL);
    setGravity(Gravity.CENTER);
    setBackgroundColor(Color.parseColor("#e0e0e0"));
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30)));
    progressBar = new ProgressBar(context);
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(dip2px(14), dip2px(14));
    layoutParams.rightMargin = dip2px(10);
    progressBar.setLayoutParams(layoutParams);
    textView = new TextView(context);
    textView.setTextColor(Color.parseColor("#999999"));
    textView.setTextSize(12);
    addView(progressBar);
    addView(textView);
  }

  /**
   * Converts dp to pixels using the screen density, rounding to the nearest pixel by adding 0.5
   * before truncation: 14dp at density 3.0 gives 42.5, which becomes 42; 30dp at density 1.5 gives
   * 45.5, which becomes 45.
   */
  public int dip2px(float dpValue) {
    final float scale = mContext.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  @Override
  public void hasMore() {
    // The spinner is shown only in the loading state and hidden in the has-more and no-more
    // states, while the text stays visible in all three.
    progressBar.setVisibility(GONE);
    textView.setVisibility(VISIBLE);
    textView.setText("上拉加载更多");
  }

  @Override
  public void loading() {
    progressBar.setVisibility(VISIBLE);
    textView.setVisibility(VISIBLE);
    textView.setText("加载中...");
  }

  @Override
  public void noMore() {
    progressBar.setVisibility(GONE);
    textView.setVisibility(VISIBLE);
    textView.setText("加载完成");
  }
}
