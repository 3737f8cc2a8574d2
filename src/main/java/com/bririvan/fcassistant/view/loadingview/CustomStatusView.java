/*
 * Draws one of three states, chosen by the last call to loadLoading, loadSuccess or loadFailure,
 * each of which sets mStatus and invalidates. onDraw fits a circle into the smaller padded side
 * and draws by mStatus. Nothing is drawn before the first call. Loading owns a repeating
 * ValueAnimator that turns the arc by rewriting mStartAngle. Switching to success or failure, or
 * detaching from the window, cancels that animator and drops it.
 */
package com.bririvan.fcassistant.view.loadingview;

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
 * Shows a state: loading (a turning arc), success (a green circle with a tick) or failure (a red
 * circle with a cross).
 */
public class CustomStatusView extends View {

    /**
     * The initial state, in which onDraw returns before drawing anything.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_SUCCESS = 2;
    private static final int STATUS_FAILURE = 3;

    private static final int COLOR_LOADING = Color.parseColor("#1296db");
    private static final int COLOR_SUCCESS = Color.parseColor("#4CAF50");
    private static final int COLOR_FAILURE = Color.parseColor("#F44336");

    private static final int DEFAULT_SIZE_DP = 60;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mStatus = STATUS_NONE;
    /**
     * Non-null only while the loading arc is spinning; its listener is the only writer of
     * mStartAngle.
     */
    private ValueAnimator mAnimator;
    private float mStartAngle = 0f;

    public CustomStatusView(Context context) {
        this(context, null);
    }

    public CustomStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void loadLoading() {
        mStatus = STATUS_LOADING;
        // A second loadLoading while one animator is alive keeps it running rather than starting
        // another or jumping the arc back to 0 degrees.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 360f);
            mAnimator.setDuration(1000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Goes from 0 to 360 once a second at a linear rate, so the arc turns at a
                    // steady speed and repeats with no pause.
                    mStartAngle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        }
        invalidate();
    }

    public void loadSuccess() {
        // Cancelling first stops the listener from invalidating with a moving angle once the view
        // shows the result.
        stopAnim();
        mStatus = STATUS_SUCCESS;
        invalidate();
    }

    public void loadFailure() {
        stopAnim();
        mStatus = STATUS_FAILURE;
        invalidate();
    }

    private void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator repeats without end, so it is cancelled here rather than left running once
        // the view is off screen.
        stopAnim();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Converts 60 dp to pixels, rounded to nearest, e.g. 120 px at density 2.0 or 90 px at
        // 1.5; the parent's spec may still override it.
        int def = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStatus == STATUS_NONE) {
            return;
        }
        // Uses the smaller side of the content area so the circle fits a non-square view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 15f;
        // The radius is pulled in by half a stroke on each side so the stroke stays inside the
        // box; e.g. size 120 gives stroke 8, radius 56 and outer edge 60 from the centre.
        float r = (size - stroke) / 2f;
        // Centres on the content area, so uneven padding moves the drawing.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mPaint.setStrokeWidth(stroke);
        mRect.set(cx - r, cy - r, cx + r, cy + r);

        if (mStatus == STATUS_LOADING) {
            mPaint.setColor(COLOR_LOADING);
            // A 270-degree arc leaves a quarter-circle gap that rotates with mStartAngle.
            canvas.drawArc(mRect, mStartAngle, 270, false, mPaint);
        } else if (mStatus == STATUS_SUCCESS) {
            mPaint.setColor(COLOR_SUCCESS);
            canvas.drawCircle(cx, cy, r, mPaint);
            // The tick's points are fractions of r, so it scales with the view.
            canvas.drawLine(cx - r * 0.45f, cy, cx - r * 0.1f, cy + r * 0.35f, mPaint);
            canvas.drawLine(cx - r * 0.1f, cy + r * 0.35f, cx + r * 0.5f, cy - r * 0.3f, mPaint);
        } else {
            mPaint.setColor(COLOR_FAILURE);
            canvas.drawCircle(cx, cy, r, mPaint);
            float d = r * 0.35f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, mPaint);
            canvas.drawLine(cx + d, cy - d, cx - d, cy + d, mPaint);
        }
    }
}
