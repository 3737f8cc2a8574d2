/*
 * A row view pairing a name label with a SwitchButton, filled from XML attributes in the
 * three-argument constructor that the shorter constructors call. The item registers itself as the
 * switch's listener and hands each checked change to an optional outer listener that receives only
 * the new state; setChecked and setSwitchEnable pass straight through to the switch.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.kyleduo.switchbutton.SwitchButton;

public class SwitchItem extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private final BaseActivity activity;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.sb_switch)
    SwitchButton sb_switch;

    private final View rootview;

    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchItem(Context context) {
        this(context,null);
    }

    public SwitchItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SwitchItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;

        rootview = View.inflate(context, R.layout.item_team_detail_switch_item,this);

        ButterKnife.bind(rootview);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchItem);

        // Styleable indices: 0 = check status, 1 = name
        String text = ta.getString(1);
        // An unset attribute means the switch starts unchecked.
        boolean check_status = ta.getBoolean(0, false);
        ta.recycle();

        tv_name.setText(text);
        // The outer listener is still null during construction, so this initial state from XML
        // never reaches it.
        sb_switch.setChecked(check_status);

        sb_switch.setOnCheckedChangeListener(this);
    }


    public void setName(String text){
        tv_name.setText(text);
    }

    public void setChecked(boolean isChecked){
        sb_switch.setChecked(isChecked);
    }

    public void setSwitchEnable(boolean isEnable){
        sb_switch.setEnabled(isEnable);
    }

    /**
     * Narrower than CompoundButton's listener of the same name: callers get only the new state,
     * not the button.
     */
    public interface OnCheckedChangeListener{
        void onCheckedChanged(boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no outer listener set, checked changes are dropped here.
        if(onCheckedChangeListener != null){
            onCheckedChangeListener.onCheckedChanged(isChecked);
        }
    }
}
