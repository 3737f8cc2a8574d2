/*
 * Floating panel that pulses its icon while visible, can be dragged by touch within the screen
 * area below the title bar, and reports taps on its delete icon to a registered listener.
 * onMeasure caches the panel size and the drag bounds that onTouchEvent later uses to clamp each
 * move, so a drag relies on a measure pass having run first. isDrag is reset on each touch-down
 * and set once a move passes the jitter threshold, letting callers tell a drag from a tap after
 * the gesture ends.
 */
package com.bririvan.fcassistant.bluetoothinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;

public class BlutoothInuptView extends LinearLayout implements
        View.OnClickListener {
    private ImageView iv_lanya;
    private Context context;
    private int maxWidth;
    private int maxHeight;
    /*当前布局宽高 */
    private int height;
    private int width;
    /*按钮按下时的x,y值*/
    private float downX;
    private float downY;

    public BlutoothInuptView(Context context) {
        this(context, null);
    }

    public BlutoothInuptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view; iv_lanya is kept for the pulse animation, and only the
     * delete icon gets a click listener.
     */
    public BlutoothInuptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = inflate(context, R.layout.view_blutooth_inuptview, this);
        iv_lanya = (ImageView)view.findViewById(R.id.iv_lanya);
        ImageView iv_delete = (ImageView)view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
    }

    /**
     * Becoming visible scales the icon from 100% to 70% about its centre over one second,
     * reversing and repeating forever; any other visibility stops it. Setting VISIBLE again
     * restarts the pulse.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE){
            ScaleAnimation animation = new ScaleAnimation(1f,0.7f,1f,0.7f,ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
            animation.setDuration(1000);
            animation.setFillAfter(true);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            iv_lanya.startAnimation(animation);
        }else {
            iv_lanya.clearAnimation();
        }
    }

    /**
     * True after the current gesture moved the panel; it stays set through ACTION_UP so it can be
     * read after the finger lifts.
     */
    private boolean isDrag = false;
    public boolean isDrag(){
        return isDrag;
    }

    /**
     * Drag bounds: full screen width, and screen height minus the title bar and status bar, e.g.
     * 1920 - 144 - 72 = 1704 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        maxWidth =  App.getScreenWidth();
        maxHeight =  (int) (App.getScreenHeight() - getResources().getDimension(R.dimen.title_height)-getStatusBarHeight());
    }
    /**
     * 获取状态栏高度的方法
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }
    /**
     * 获取底部栏的高度
     */
    public int getNavigationBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while enabled keeps the MOVE and UP events coming to this view; a
        // disabled view returns false and is never moved.
        super.onTouchEvent(event);
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float x = event.getX();
                    final float y = event.getY();
                    // Touch coordinates are local to the view, and the view moves with the finger,
                    // so each offset is measured from the original down point. Example: down at
                    // x=50, move to x=60 shifts left by 10, after which the finger is back at
                    // local x=50.
                    final float xDistance = x - downX;
                    final float yDistance = y - downY;
                    // Jitter of 3 px or less on both axes does not move the view; a drag already
                    // begun stays one.
                    if (Math.abs(xDistance) > 3 || Math.abs(yDistance) > 3) {

                        int l = (int) (getLeft() + xDistance);

                        int r = l + width;

                        int t = (int) (getTop() + yDistance);

                        int b = t + height;

                        // 下面判断移动是否超出屏幕
                        if (l < 0) {
                            l = 0;
                            r = l + width;
                        } else if (r > maxWidth) {
                            r = maxWidth;
                            l = maxWidth - width;
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + height;
                        } else if (b > maxHeight) {
                            b = maxHeight;
                            t = maxHeight - height;
                        }
                        // Repositions the view directly, without changing its layout params.
                        layout(l, t, r, b);
                        isDrag = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
            }
            return true;
        }
        return false;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_delete:
                if (onCloseClickListner !=null){
                    onCloseClickListner.onCloseClick();
                }
                break;
        }
    }

    private OnCloseClickListner onCloseClickListner;

    public void setOnCloseClickListner(OnCloseClickListner onCloseClickListner){
        this.onCloseClickListner = onCloseClickListner;
    }

    public interface OnCloseClickListner{
        void onCloseClick();
    }

}
