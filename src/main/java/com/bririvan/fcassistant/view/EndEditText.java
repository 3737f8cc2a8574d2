/*
 * An EditText that keeps a single cursor at the end of its text, undoing any attempt to place it
 * elsewhere.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EndEditText extends AppCompatEditText {
    public EndEditText(Context context) {
        super(context);
    }

    public EndEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Selected ranges are left alone, so text can still be selected; only a collapsed cursor
        // is moved.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }
}
