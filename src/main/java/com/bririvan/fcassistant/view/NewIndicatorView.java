/*
 * Horizontal tab strip for a ViewPager2 whose pages come from a NewCalculatorPagerAdapter.
 * setupWithViewPager stores the pager and adapter, registers the page callback and calls initData.
 * initData builds one tab per page, showing the page title and a "[n]" total count taken from the
 * adapter's fragment, and then appends an edit tab. A tap on a page tab selects that page. A long
 * press selects the page and calls OnEditLengthListener, and the edit tab calls
 * OnAddBtClickListener. The callback restyles the tabs to mark the current page and scrolls it
 * into view, while refreshData updates only the counts of tabs that initData has already built.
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
import com.bririvan.fcassistant.adapter.NewCalculatorPagerAdapter;
import com.bririvan.fcassistant.fragments.NewCalculatorFragment;

public class NewIndicatorView extends LinearLayout {

    private ViewPager2 viewPager;
    private NewCalculatorPagerAdapter adapter2;
    private LinearLayout ll_content;
    private HorizontalScrollView hsv_scrollview;

    public NewIndicatorView(Context context) {
        this(context, null);
    }

    public NewIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final View view = View.inflate(getContext(), R.layout.view_indicator, this);

        ll_content = view.findViewById(R.id.ll_content);
        hsv_scrollview = view.findViewById(R.id.hsv_scrollview);

    }

    /**
     * Unregistering first keeps repeated setup calls from adding the same callback twice.
     */
    public void setupWithViewPager(ViewPager2 viewPager2, NewCalculatorPagerAdapter adapter2) {
        this.viewPager = viewPager2;
        this.adapter2 = adapter2;
        if (viewPager2 != null) {
            viewPager2.unregisterOnPageChangeCallback(callback);
            viewPager2.registerOnPageChangeCallback(callback);
        }
        initData();
    }

    /**
     * Child i is taken to be the tab for page i; this needs setupWithViewPager to have run, and
     * the trailing edit tab is skipped because the loop stops at the page count.
     */
    public void refreshData() {
        int itemCount = viewPager.getAdapter().getItemCount();
        for (int i = 0; i < itemCount; i++) {
            final View itemView = ll_content.getChildAt(i);
            LinearLayout ll_text_item = itemView.findViewById(R.id.ll_text_item);
            TextView tv_text_item = itemView.findViewById(R.id.tv_text_item);
            TextView tv_text_item_num = itemView.findViewById(R.id.tv_text_item_num);
            // Counts come from the fragment returned by createFragment; a null fragment shows
            // "[0]".
            NewCalculatorFragment calculatorFragment = adapter2.createFragment(i);
            if (calculatorFragment != null)
                tv_text_item_num.setText(String.format("[%d]", calculatorFragment.getTotalInfo().getTotal_count()));
            else
                tv_text_item_num.setText("[0]");
        }
    }

    public void initData() {
        // Clearing first means each call rebuilds the strip instead of appending duplicate tabs.
        ll_content.removeAllViews();
        if (viewPager != null) {
            int itemCount = viewPager.getAdapter().getItemCount();
            for (int i = 0; i < itemCount; i++) {
                String title = adapter2.getPageTitle(i);
                // Copied to a final local so each tab's listeners keep their own page index.
                final int pos = i;
                final View itemView = View.inflate(getContext(), R.layout.view_indicator_item, null);

                //点击的监听
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewPager != null)
                            viewPager.setCurrentItem(pos);
                    }
                });
                //长按的监听
                itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (viewPager != null)
                            viewPager.setCurrentItem(pos);
                        if (onEditLengthListener != null)
                            onEditLengthListener.onEditLength(pos);

                        // Returning true consumes the long press, so the tab's click listener does
                        // not also fire.
                        return true;
                    }
                });

                TextView tv_text_item = itemView.findViewById(R.id.tv_text_item);
                TextView tv_text_item_num = itemView.findViewById(R.id.tv_text_item_num);
                NewCalculatorFragment calculatorFragment = adapter2.createFragment(i);
                if (calculatorFragment != null)
                    tv_text_item_num.setText(String.format("[%d]", calculatorFragment.getTotalInfo().getTotal_count()));
                else
                    tv_text_item_num.setText("[0]");
                tv_text_item.setText(title);
                ll_content.addView(itemView);
            }
            // 增加编辑按钮
            final View itemView = View.inflate(getContext(), R.layout.view_indicator_item_edit, null);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAddBtClickListener != null)
                        onAddBtClickListener.onAddBtClick();
                }
            });
            ll_content.addView(itemView);


            // Styles the newly built tabs for the current page right away instead of waiting for a
            // page change.
            if (callback != null)
                callback.onPageSelected(viewPager.getCurrentItem());
        }
    }

    private OnAddBtClickListener onAddBtClickListener;

    public void setOnAddBtClickListener(OnAddBtClickListener onAddBtClickListener) {
        this.onAddBtClickListener = onAddBtClickListener;
    }

    public interface OnAddBtClickListener {
        void onAddBtClick();
    }


    private OnEditLengthListener onEditLengthListener;

    public void setOnEditLengthListener(OnEditLengthListener onEditLengthListener) {
        this.onEditLengthListener = onEditLengthListener;
    }

    public interface OnEditLengthListener {
        void onEditLength(int Pos);
    }

    /**
     * Index of the page last passed to onPageSelected.
     */
    int currentPos;

    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            currentPos = position;
            // Subtracting 1 leaves out the trailing edit tab, which has none of the text views
            // looked up below; with 3 pages there are 4 children and the loop covers 0 to 2.
            int childCount = ll_content.getChildCount() - 1;

            View childView = null;
            for (int i = 0; i < childCount; i++) {
                final View itemView = ll_content.getChildAt(i);
                final LinearLayout ll_text_item = itemView.findViewById(R.id.ll_text_item);
                final TextView tv_text_item = itemView.findViewById(R.id.tv_text_item);
                final TextView tv_text_item_num = itemView.findViewById(R.id.tv_text_item_num);
                if (i == currentPos) {
                    childView = itemView;
                    tv_text_item.setTextColor(Color.parseColor("#212325"));
                    tv_text_item_num.setTextColor(Color.parseColor("#212325"));
                    ll_text_item.setBackgroundResource(R.drawable.indicator_select);
                } else {
                    tv_text_item.setTextColor(Color.parseColor("#999999"));
                    tv_text_item_num.setTextColor(Color.parseColor("#999999"));
                    ll_text_item.setBackgroundResource(R.drawable.indicator_normal);
                }
            }

            // If the position has no matching tab, childView stays null and the strip does not
            // scroll.
            if (childView != null) {
                // Scrolls so that the selected tab's left edge sits at the start of the strip.
                hsv_scrollview.smoothScrollTo(childView.getLeft(), 0);
            }
        }
    };
}
