package com.bririvan.fcassistant.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A FloatingActionButton that can be hidden for a while (e.g. while scrolling down) with
 * setForceHide(true). setForceHide(false) shows it again, unless setVisibility has hidden it.
 */
public class BetterFab extends FloatingActionButton {

    private boolean forceHide = false;
    private int userVisibility = VISIBLE;

    public BetterFab(Context context) {
        super(context);
    }

    public BetterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setForceHide(boolean forceHide) {
        this.forceHide = forceHide;
        if (forceHide) {
            hide();
        } else if (userVisibility == VISIBLE) {
            show();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        userVisibility = visibility;
        super.setVisibility(forceHide && visibility == VISIBLE ? GONE : visibility);
    }
}
