/*
 * Paints a LimuTitleTag as a filled rounded rectangle with its text centred in it. init reads
 * colour, size and text from the tag, creates both paints and fixes the intrinsic width and
 * height. setBounds keeps only the left and top it is given and always applies that computed size.
 * When the tag's text is empty, init stops early, so the paints stay null, the size stays at its
 * last value (zero at first) and draw paints nothing. invalidateDrawable re-runs init for another
 * tag and requests a redraw.
 */
package com.bririvan.fcassistant.view.tagedit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bririvan.fcassistant.util.Utils;

public class TitleTagDrawable extends Drawable {
    private int height;
    private int width;


    /**
     * Horizontal gap of 3dp. It is added twice to the width and taken off each side of the
     * background, so neighbouring tags do not touch.
     */
    int span_space = Utils.dip2px(3f);
    private LimuTitleTag tag;
    private Paint bgPaint;
    private Paint textPaint;
    private String text;

    public TitleTagDrawable(LimuTitleTag tag) {
        init(tag);
    }


    private void init(LimuTitleTag tag) {
        this.tag = tag;
        text = tag.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        //背景画笔
        int bgColor = tag.getBgColor() == 0 ? Color.CYAN : tag.getBgColor();
        // A colour or size of zero counts as unset and falls back to black text and a 40px font.
        int textColor = tag.getTextColor() == 0 ? Color.BLACK : tag.getTextColor();
        float textSize = tag.getTextSize() == 0 ? 40 : tag.getTextSize();
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);

        //文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);

        //获取文字占用矩形
        Rect textBound = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBound);
        // Text width plus half the font size plus both gaps: text 80px wide at size 40 gives 80 +
        // 20 + 2 × span_space.
        width = textBound.width() + (int) (0.5 * textSize) + span_space * 2;

        //上下各留0.25倍textSize高度空间
        height = (int) (1.5 * textSize);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Rect bounds = getBounds();
        // The rectangle and the text are both drawn after the translate, relative to bounds.left
        // and bounds.top.
        RectF btm = new RectF(0, 0, bounds.width(), bounds.height());
        // The rectangle always uses the computed height, whatever height the bounds have.
        btm.bottom = height;

        btm.left += span_space;
        btm.right -= span_space;
        // The canvas state is saved so the translate below is undone by restoreToCount and does
        // not shift later drawing.
        int saveCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.drawRoundRect(btm, Utils.dip2px(2), Utils.dip2px(2), bgPaint);

        //文字绘制在长方形中心位置
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float ascent = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Puts the middle of the font's top-to-bottom span on the rectangle's centre. With top -38
        // and bottom 10, the baseline is centerY + 19 - 5, which is centerY + 14.
        int baseLineY = (int) (btm.centerY() - ascent / 2 - bottom / 2);//基线中间点的y轴计算公式
        canvas.drawText(text, btm.centerX(), baseLineY, textPaint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the text paint receives alpha and colour filters; the background keeps its colour.
        // The null check covers tags with empty text, which have no paints.
        if (textPaint != null) {
            textPaint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (textPaint != null) {
            textPaint.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // The requested right and bottom are ignored, so the drawn area is always width by height
        // from the given left and top.
        super.setBounds(left, top, left + width, top + height);
    }

    public void invalidateDrawable(LimuTitleTag tag) {
        init(tag);
        invalidateSelf();
    }

    public LimuTitleTag getTag() {
        return tag;
    }
}
