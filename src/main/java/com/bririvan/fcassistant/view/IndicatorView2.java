/*
 * Builds a horizontally scrolling row of tabs for a ViewPager2, one per page plus a trailing add
 * item, and keeps the highlighted tab in step with the current page. setupWithViewPager stores the
 * pager and its CalculatorPagerAdapter, registers the page-change callback and calls initData.
 * initData rebuilds every tab and then runs the callback once to style the current page. Tapping a
 * tab moves the pager, a long press also reports the position to OnEditLengthListener, and the add
 * item reports to OnAddBtClickListener. refreshData only rewrites the "[n]" count labels of tabs
 * that initData already built.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.CalculatorPagerAdapter;
import com.bririvan.fcassistant.fragments.CalculatorFragment2;

public class IndicatorView2 extends LinearLayout {
    private HorizontalScrollView hsv_scrollview;
    private LinearLayout ll_content;
    private ViewPager2 viewPager;
    private OnEditLengthListener onEditLengthListener;
    private OnAddBtClickListener onAddBtClickListener;

    public IndicatorView2(Context context) {
        this(context, null);
    }

    public IndicatorView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches view_indicator as this layout's children, so the
        // lookups below find the scroll view and the tab container inside it.
        View view = View.inflate(getContext(), R.layout.view_indicator, this);
        ll_content = view.findViewById(R.id.ll_content);
        hsv_scrollview = view.findViewById(R.id.hsv_scrollview);
    }

    /**
     * Titles and fragments come from this adapter, while tab counts come from
     * viewPager.getAdapter(), so both are expected to report the same number of items.
     */
    private CalculatorPagerAdapter adapter2;

    public void setupWithViewPager(ViewPager2 viewPager2, CalculatorPagerAdapter adapter2) {
        this.viewPager = viewPager2;
        this.adapter2 = adapter2;
        if (viewPager2 != null) {
            // Unregistering first means a second setupWithViewPager call, even with the same
            // pager, leaves the callback registered once instead of firing twice per page change.
            viewPager2.unregisterOnPageChangeCallback(callback);
            viewPager2.registerOnPageChangeCallback(callback);
        }
        // Runs even for a null pager; initData then only clears the tabs.
        initData();
    }

    int currentPos;
    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            currentPos = position;
            View selectedView = null;
            // The last child is the add item appended at the end of initData, so it is left out of
            // styling; with 3 pages there are 4 children and count is 3.
            int count = ll_content.getChildCount() - 1;
            for (int i = 0; i < count; i++) {
                View childAt = ll_content.getChildAt(i);
                LinearLayout ll_text_item = childAt.findViewById(R.id.ll_text_item);
                TextView tv_text_item = childAt.findViewById(R.id.tv_text_item);
                TextView tv_text_item_num = childAt.findViewById(R.id.tv_text_item_num);
                // If position is outside 0..count-1, no tab matches, every tab gets the unselected
                // style and no scroll happens.
                if (i == position) {
                    selectedView = childAt;
                    tv_text_item.setTextColor(Color.parseColor("#212325"));
                    tv_text_item_num.setTextColor(Color.parseColor("#212325"));
                    ll_text_item.setBackgroundResource(R.drawable.indicator_select);
                } else {
                    tv_text_item.setTextColor(Color.parseColor("#999999"));
                    tv_text_item_num.setTextColor(Color.parseColor("#999999"));
                    ll_text_item.setBackgroundResource(R.drawable.indicator_normal);
                }
            }
            if (selectedView != null) {
                // getLeft is relative to ll_content, so scrolling to it brings the selected tab's
                // left edge to the start of the visible area.
                int left = selectedView.getLeft();
                hsv_scrollview.smoothScrollTo(left, 0);
            }
        }
    };

    /**
     * Precondition: initData has already built at least as many tab children as the pager now has
     * pages, or getChildAt returns null. Only the count labels change; titles and selection stay
     * as they were.
     */
    public void refreshData() {
        int itemCount = viewPager.getAdapter().getItemCount();
        for (int i = 0; i < itemCount; i++) {
            View childAt = ll_content.getChildAt(i);
            LinearLayout ll_text_item = childAt.findViewById(R.id.ll_text_item);
            TextView tv_text_item = childAt.findViewById(R.id.tv_text_item);
            TextView tv_text_item_num = childAt.findViewById(R.id.tv_text_item_num);
            CalculatorFragment2 fragment = adapter2.createFragment(i);
            if (fragment != null) {
                // Shows the fragment's total count in brackets, so a total of 12 becomes "[12]"; a
                // null fragment shows "[0]".
                tv_text_item_num.setText(String.format("[%d]", fragment.getTotalInfo().getTotal_count()));
            } else {
                tv_text_item_num.setText("[0]");
            }
        }
    }

    public void initData() {
        // Cleared first so repeated calls rebuild the whole row rather than appending duplicates.
        ll_content.removeAllViews();
        if (viewPager != null) {
            int itemCount = viewPager.getAdapter().getItemCount();
            for (int i = 0; i < itemCount; i++) {
                String pageTitle = adapter2.getPageTitle(i);
                View view = View.inflate(getContext(), R.layout.view_indicator_item, null);
                // Copied into a final local so each listener captures its own index instead of the
                // loop variable.
                final int pos = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(pos);
                        }
                    }
                });
                // Returning true consumes the long press, so the click listener does not also
                // fire; the page is selected before the edit listener is told, so it sees the
                // matching current item.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(pos);
                        }
                        if (onEditLengthListener != null) {
                            onEditLengthListener.onEditLength(pos);
                        }
                        return true;
                    }
                });
                TextView tv_text_item = view.findViewById(R.id.tv_text_item);
                TextView tv_text_item_num = view.findViewById(R.id.tv_text_item_num);
                CalculatorFragment2 fragment = adapter2.createFragment(i);
                if (fragment != null) {
                    tv_text_item_num.setText(String.format("[%d]", fragment.getTotalInfo().getTotal_count()));
                } else {
                    tv_text_item_num.setText("[0]");
                }

                tv_text_item.setText(pageTitle);
                ll_content.addView(view);
            }

            // The add item must stay last, because onPageSelected skips the final child.
            View view = View.inflate(getContext(), R.layout.view_indicator_item_edit, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddBtClickListener != null) {
                        onAddBtClickListener.onAddBtClick();
                    }
                }
            });
            ll_content.addView(view);
            // Styles the freshly inflated tabs for the pager's current page without waiting for
            // the next page change.
            if (callback != null) {
                callback.onPageSelected(viewPager.getCurrentItem());
            }
        }
    }

    public void setOnAddBtClickListener(OnAddBtClickListener onAddBtClickListener) {
        this.onAddBtClickListener = onAddBtClickListener;
    }

    public void setOnEditLengthListener(OnEditLengthListener onEditLengthListener) {
        this.onEditLengthListener = onEditLengthListener;
    }

    public interface OnEditLengthListener {
        void onEditLength(int pos);
    }

    public interface OnAddBtClickListener {
        void onAddBtClick();
    }
}
