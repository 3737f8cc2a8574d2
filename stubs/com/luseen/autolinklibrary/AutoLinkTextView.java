// Stand-in for AutoLinkTextView (com.github.armcha:AutoLinkTextView), which Maven Central does not
// serve. setAutoLinkText finds the links of the added modes (web URLs, phone numbers, or matches
// of the custom regex), colours them, draws them in the selected-state colour while pressed, and
// reports a tap on one to the listener. Only the members the app calls are here.
package com.luseen.autolinklibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds one SpannableString per setAutoLinkText call, scanning modes in the order they were first
 * added. A match is skipped if it is empty, overlaps a link already placed, or is a phone match
 * with fewer than seven digits. So with URL added before phone, digits inside a URL stay part of
 * the URL link. A custom mode with no regex set adds nothing. Touch handling keeps one pressed
 * span. A down on a link claims the gesture, and a move off it or a cancel clears it. An up fires
 * the click only if it is over that same span.
 */
public class AutoLinkTextView extends TextView {

    private static final int MIN_PHONE_DIGITS = 7;

    private final List<AutoLinkMode> modes = new ArrayList<>();
    private Pattern customPattern;
    private int urlModeColor = Color.BLUE;
    private int phoneModeColor = Color.BLUE;
    private int customModeColor = Color.BLUE;
    private int selectedStateColor = Color.LTGRAY;
    private boolean underLine;
    private AutoLinkOnClickListener autoLinkOnClickListener;
    private LinkSpan pressedSpan;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        for (AutoLinkMode mode : autoLinkModes) {
            if (!modes.contains(mode)) {
                modes.add(mode);
            }
        }
    }

    public void setCustomRegex(String regex) {
        customPattern = Pattern.compile(regex);
    }

    public void setUrlModeColor(int color) {
        urlModeColor = color;
    }

    public void setPhoneModeColor(int color) {
        phoneModeColor = color;
    }

    public void setCustomModeColor(int color) {
        customModeColor = color;
    }

    public void setSelectedStateColor(int color) {
        selectedStateColor = color;
    }

    public void enableUnderLine() {
        underLine = true;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        autoLinkOnClickListener = listener;
    }

    public void setAutoLinkText(String text) {
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        for (AutoLinkMode mode : modes) {
            Pattern pattern;
            int color;
            if (mode == AutoLinkMode.MODE_URL) {
                pattern = Patterns.WEB_URL;
                color = urlModeColor;
            } else if (mode == AutoLinkMode.MODE_PHONE) {
                pattern = Patterns.PHONE;
                color = phoneModeColor;
            } else {
                pattern = customPattern;
                color = customModeColor;
            }
            if (pattern == null) {
                continue;
            }
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                if (start == end || spannable.getSpans(start, end, LinkSpan.class).length > 0) {
                    continue;
                }
                String matched = matcher.group();
                if (mode == AutoLinkMode.MODE_PHONE && matched.replaceAll("\\D", "").length() < MIN_PHONE_DIGITS) {
                    continue;
                }
                spannable.setSpan(new LinkSpan(mode, matched, color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        LinkSpan span = findSpan(event);
        if (action == MotionEvent.ACTION_DOWN && span != null) {
            setPressedSpan(span);
            return true;
        }
        if (pressedSpan != null) {
            if (action == MotionEvent.ACTION_UP) {
                LinkSpan clicked = pressedSpan == span ? span : null;
                setPressedSpan(null);
                if (clicked != null) {
                    clicked.onClick(this);
                }
                return true;
            }
            if (action == MotionEvent.ACTION_CANCEL || (action == MotionEvent.ACTION_MOVE && span != pressedSpan)) {
                setPressedSpan(null);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void setPressedSpan(LinkSpan span) {
        if (pressedSpan != null) {
            pressedSpan.pressed = false;
        }
        pressedSpan = span;
        if (span != null) {
            span.pressed = true;
        }
        invalidate();
    }

    private LinkSpan findSpan(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        LinkSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, LinkSpan.class);
        for (LinkSpan s : spans) {
            Spanned text = (Spanned) getText();
            if (offset >= text.getSpanStart(s) && offset < text.getSpanEnd(s)) {
                return s;
            }
        }
        return null;
    }

    private class LinkSpan extends ClickableSpan {
        private final AutoLinkMode mode;
        private final String matchedText;
        private final int color;
        boolean pressed;

        LinkSpan(AutoLinkMode mode, String matchedText, int color) {
            this.mode = mode;
            this.matchedText = matchedText;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            if (autoLinkOnClickListener != null) {
                autoLinkOnClickListener.onAutoLinkTextClick(mode, matchedText);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(pressed ? selectedStateColor : color);
            ds.setUnderlineText(underLine);
        }
    }
}
