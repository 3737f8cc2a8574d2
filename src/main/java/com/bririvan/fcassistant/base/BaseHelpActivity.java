/*
 * Help screen that starts with an emptied ll_content container and lets subclasses append titles,
 * descriptions, images and underlined links to it, shown in the order the add methods are called.
 * Link rows open WebViewActivity with the link address in the "url" extra. Spacing uses dip2px
 * from the base activity, and text sizes are in sp.
 */
package com.bririvan.fcassistant.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.WebViewActivity;

/**
 * Subclasses call the add methods after super.initView, because initView empties ll_content.
 */
public class BaseHelpActivity extends BaseTitleActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_base_help;
    }

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @Override
    protected void initView() {
        super.initView();
        setTitle("帮助文档");
        // Clears the container so only views added afterwards by the add methods are shown.
        ll_content.removeAllViews();
    }

    /**
     * Adds a blue, underlined 14 sp text row with 12 dp side padding, 15 dp below and none on top;
     * a tap opens url in WebViewActivity.
     */
    protected void addLink(String text, final String url) {
        int sidePadding = dip2px(12);
        int bottomPadding = dip2px(15);
        TextView tv = new TextView(this);
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv.getPaint().setAntiAlias(true);//抗锯齿
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(Color.BLUE);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(sidePadding, 0, sidePadding, bottomPadding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseHelpActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        ll_content.addView(tv, layoutParams);
    }

    /**
     * Adds a drawable stretched to the full width minus 15 dp margins on each side;
     * adjustViewBounds lets the height follow the image's aspect ratio.
     */
    protected void addImage(int drawableId) {
        int sidePadding = dip2px(15);
        ImageView iv = new ImageView(this);
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(drawableId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = sidePadding;
        layoutParams.rightMargin = sidePadding;
        ll_content.addView(iv, layoutParams);
    }

    /**
     * Adds opaque gray 14 sp body text with 15 dp side and 10 dp top and bottom padding.
     */
    protected void addDesc(String text) {
        int sidePadding = dip2px(15);
        int tbPadding = dip2px(10);
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(0xFF999999);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(sidePadding, tbPadding, sidePadding, tbPadding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_content.addView(tv, layoutParams);
    }

    /**
     * Adds an 18 sp dark heading, padded like addDesc so headings and text line up.
     */
    protected void addTitle(String text) {
        int sidePadding = dip2px(15);
        int tbPadding = dip2px(10);
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(18);
        tv.setTextColor(0xFF212325);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(sidePadding, tbPadding, sidePadding, tbPadding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_content.addView(tv, layoutParams);
    }

}
