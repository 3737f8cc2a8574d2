/*
 * A settings-style row view that inflates its own layout into itself, binds a name label, a value
 * label and a right arrow, and fills them from XML attributes in the three-argument constructor,
 * where both shorter constructors end up. After construction, callers change the labels and arrow
 * with the setters and read the value label back with getValue.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;

public class ClickItem extends LinearLayout{

    private final BaseActivity activity;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.iv_arrow_right)
    ImageView iv_arrow_right;

    private final View rootview;


    public ClickItem(Context context) {
        this(context,null);
    }

    public ClickItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ClickItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a BaseActivity, or this cast throws ClassCastException while the
        // view is built.
        activity = (BaseActivity) context;

        rootview = View.inflate(context, R.layout.item_team_detail_clickitem,this);

        // Binding must run before any label is touched below; the bound fields stay null until
        // then.
        ButterKnife.bind(rootview);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClickItem);

        // Styleable indices: 0 = name, 1 = show arrow, 2 = value
        String text = ta.getString(0);
        String tv_value_text = ta.getString(2);
        // Defaults to true, so the arrow shows unless the XML turns it off.
        boolean show_arrow = ta.getBoolean(1, true);
        ta.recycle();

        tv_name.setText(text);
        tv_value.setText(tv_value_text);
        iv_arrow_right.setVisibility(show_arrow ? VISIBLE : GONE);
    }

    public void setName(String text){
        tv_name.setText(text);
    }

    public void setValue(String text){
        tv_value.setText(text);
    }

    public void setShowArrow(boolean showArrow){
        iv_arrow_right.setVisibility(showArrow ? VISIBLE : GONE);
    }

    /**
     * Returns whatever the value label shows now, whether it came from XML or from setValue.
     */
    public String getValue(){
        return tv_value.getText().toString();
    }

}
