/*
 * A loading view that draws a face, a mouth arc and two eye dots, rotated about its center by
 * mRotation. startAnim runs an endless linear animator from 0 to 360 degrees every 1.2 seconds;
 * each frame stores the angle and invalidates, and onDraw rotates the canvas by it. Detaching
 * cancels and drops the animator, so after reattaching, startAnim must be called again.
 */
package com.bririvan.fcassistant.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Small loading animation: a smiling face (two eyes and a mouth arc) that keeps turning once
 * startAnim() has been called. The animation stops when the view leaves the window.
 */
public class FSLVCircularSmile extends View {

    /**
     * The side length used when the parent leaves the size open.
     */
    private static final int DEFAULT_SIZE_DP = 40;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private ValueAnimator mAnimator;
    private float mRotation = 0f;

    public FSLVCircularSmile(Context context) {
        this(context, null);
    }

    public FSLVCircularSmile(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FSLVCircularSmile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#1296db"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps an exact spec, caps the default at an AT_MOST bound and uses the
        // default when unspecified; at density 3 the default is 120px.
        int def = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    public void startAnim() {
        // A second call while running keeps the current animator instead of starting another.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(1200);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value runs 0 to 360 and repeats; 0 and 360 are the same pose, so the loop
                // has no jump.
                mRotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller content side is used so the face fits inside the padding.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        // The radius leaves room for the stroke; e.g. size 120 gives stroke 12 and radius 54, so
        // the outer edge of the stroke sits at 60, the content edge.
        float radius = (size - stroke) / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mPaint.setStrokeWidth(stroke);
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.save();
        canvas.rotate(mRotation, cx, cy);
        // Mouth: the lower arc of the face.
        mPaint.setStyle(Paint.Style.STROKE);
        // Canvas angles run clockwise from three o'clock, so 20 to 160 degrees is the lower part
        // of the circle.
        canvas.drawArc(mRect, 20, 140, false, mPaint);
        // Eyes: two dots on the upper half.
        mPaint.setStyle(Paint.Style.FILL);
        // On a y-down canvas, 225 and 315 degrees are the upper left and upper right of the
        // circle.
        double left = Math.toRadians(225);
        double right = Math.toRadians(315);
        // Eye radius is 0.7 of the stroke; e.g. 8.4 for a stroke of 12.
        float eye = stroke * 0.7f;
        canvas.drawCircle(cx + (float) (radius * Math.cos(left)), cy + (float) (radius * Math.sin(left)), eye, mPaint);
        canvas.drawCircle(cx + (float) (radius * Math.cos(right)), cy + (float) (radius * Math.sin(right)), eye, mPaint);
        // Undoes the rotation so later drawing on this canvas is not turned.
        canvas.restore();
    }
}
