/*
 * Builds, in code, a vertical panel with a header row, a one-pixel divider and a ListView. The
 * header holds a weighted title and a fixed-size add icon. Subclasses work with the three
 * protected views directly and use the dp2px and toast helpers, which rely on the context saved at
 * construction.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class BaseSelectView extends LinearLayout {
    protected final Context mContext;
    protected TextView tv_title;
    protected ImageView iv_add;
    protected ListView listView;

    public BaseSelectView(Context context) {
        this(context, null);
    }

    public BaseSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.setOrientation(VERTICAL);

        LinearLayout llTop = new LinearLayout(context);
        llTop.setOrientation(HORIZONTAL);
        llTop.setGravity(Gravity.CENTER);

        tv_title = new TextView(context);
        tv_title.setText("树种");
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextColor(Color.parseColor("#212325"));
        tv_title.setTextSize(15);
        // Zero width plus weight 1 gives the title all the header width left over by the 34dp
        // icon, and centres its text in that space.
        LayoutParams lp = new LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        tv_title.setLayoutParams(lp);
        llTop.addView(tv_title);

        iv_add = new ImageView(context);
        iv_add.setImageResource(android.R.drawable.ic_input_add);
        LayoutParams lp2 = new LayoutParams(dp2px(34), dp2px(34));
        iv_add.setLayoutParams(lp2);
        llTop.addView(iv_add);

        // The header is fixed at 34dp tall, the same as the icon, so the icon fills the full
        // header height.
        llTop.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(34)));
        addView(llTop);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#f1f1f1"));
        // The height is a literal 1 pixel, not dp, so the divider stays one pixel thick at any
        // screen density.
        line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(line);
        listView = new ListView(context);
        LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(lp3);
        addView(listView);
    }

    public int dp2px(int dpVal) {
        // Converts dp to pixels and truncates toward zero; for example, 34 at density 1.5 gives
        // 51.0 and so 51, while 3 at 1.5 gives 4.5 and so 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, mContext.getResources().getDisplayMetrics());
    }

    public void toastShort(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }
}
