/*
 * Draws a row of tabs for a ViewPager2, one per page plus a trailing add button, and keeps the
 * selected tab's styling in step with the pager. setupWithViewPager stores the pager and adapter,
 * hooks up the page-change callback and calls refreshData. refreshData rebuilds every tab from the
 * adapter and then restyles them for the current page. Tapping a tab switches pages, and a long
 * press also reports the tab's index through OnEditLengthListener. The add button reports its taps
 * through OnAddBtClickListener.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.CalculatorPagerAdapter2;
import com.bririvan.fcassistant.fragments.CalculatorFragment;

public class IndicatorView extends LinearLayout {

    private LinearLayout ll_content;
    private ViewPager2 viewPager;
    private CalculatorPagerAdapter2 adapter2;

    public IndicatorView(Context context){
        this(context, null);
    }

    public IndicatorView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public IndicatorView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        // Inflating with this view as root attaches view_indicator directly. ll_content inside it
        // holds the tabs and is the only child the rest of the class touches.
        View mView = View.inflate(getContext(), R.layout.view_indicator,this);
        ll_content = mView.findViewById(R.id.ll_content);
    }

    /**
     * Unregistering before registering keeps the callback attached only once, even when setup is
     * repeated with the same pager. With a null pager, refreshData leaves ll_content empty.
     */
    public void setupWithViewPager(ViewPager2 viewPager,CalculatorPagerAdapter2 adapter2) {
        this.viewPager = viewPager;
        this.adapter2  = adapter2;
        if(viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(callback);
            viewPager.registerOnPageChangeCallback(callback);
        }
        refreshData();
    }

    /**
     * The tab count comes from viewPager's adapter, while titles and counts come from adapter2.
     * Both must therefore answer for the same indices, and the pager must already have an adapter.
     */
    public void refreshData(){
        ll_content.removeAllViews();
        if(viewPager!=null){
            int count  = viewPager.getAdapter().getItemCount();
            for(int i=0;i<count;i++){
                final int pos = i;
                String text = adapter2.getPageTitle(i);
                View itemV = View.inflate(getContext(), R.layout.view_indicator_item,null);
                itemV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(viewPager!=null){
                            viewPager.setCurrentItem(pos);
                        }
                    }
                });
                // Returning true consumes the long press, so the ordinary click handler does not
                // also fire.
                itemV.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if(viewPager!=null)
                            viewPager.setCurrentItem(pos);
                        if(onEditLengthListener!=null)onEditLengthListener.onEditLength(pos);
                        return true;
                    }
                });
                TextView tv_text_item = itemV.findViewById(R.id.tv_text_item);
                TextView tv_text_item_num = itemV.findViewById(R.id.tv_text_item_num);
                // Each tab shows the fragment's getmTotal_count() as [n], or [0] when
                // createFragment returns null.
                CalculatorFragment fragment = adapter2.createFragment(i);
                if(fragment!=null){
                    tv_text_item_num.setText(String.format("[%d]",fragment.getmTotal_count()));
                }else {
                    tv_text_item_num.setText("[0]");
                }
                tv_text_item.setText(text);
                ll_content.addView(itemV);
            }
            //最后按钮
            View itemV = View.inflate(getContext(), R.layout.view_indicator_item_edit,null);
            // The add button is always added as the last child, and onPageSelected relies on that
            // when it skips the final child.
            itemV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onAddBtClickListener!=null){
                        onAddBtClickListener.onAddBtClick();
                    }
                }
            });
            ll_content.addView(itemV);
            // The new tabs are inflated unstyled, so the current page's selection styling is
            // applied right after the rebuild.
            if(callback!=null){
                callback.onPageSelected(viewPager.getCurrentItem());
            }
        }
    }

    //当前索引
    int currentPos;

    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            currentPos = position;
            // The minus one leaves out the trailing add button. Before any refresh with a pager,
            // ll_content is empty, count is -1 and nothing is styled. If the position has no
            // matching tab, every tab gets the unselected style.
            int count = ll_content.getChildCount()-1;
            for(int i=0;i<count;i++){
                View itemV = ll_content.getChildAt(i);
                LinearLayout ll_text_item = itemV.findViewById(R.id.ll_text_item);
                TextView tv_text_item = itemV.findViewById(R.id.tv_text_item);
                TextView tv_text_item_num = itemV.findViewById(R.id.tv_text_item_num);
                if(i==position){
                    tv_text_item.setTextColor(Color.parseColor("#212325"));
                    tv_text_item_num.setTextColor(Color.parseColor("#212325"));
                    ll_text_item.setBackgroundResource(R.drawable.indicator_select);
                }else {
                    tv_text_item.setTextColor(Color.parseColor("#999999"));
                    tv_text_item_num.setTextColor(Color.parseColor("#999999"));
                    ll_text_item.setBackgroundResource(R.drawable.indicator_normal);
                }
            }
        }
    };

    /**
     * Both listeners are optional. While they are unset, add-button taps do nothing and long
     * presses only switch pages.
     */
    private OnAddBtClickListener onAddBtClickListener;
    private OnEditLengthListener onEditLengthListener;

    public void setOnAddBtClickListener(OnAddBtClickListener onAddBtClickListener) {
        this.onAddBtClickListener = onAddBtClickListener;
    }

    public void setOnEditLengthListener(OnEditLengthListener onEditLengthListener) {
        this.onEditLengthListener = onEditLengthListener;
    }

    public interface OnAddBtClickListener{
        void onAddBtClick();
    }

    public interface OnEditLengthListener{
        void onEditLength(int pos);
    }
}
