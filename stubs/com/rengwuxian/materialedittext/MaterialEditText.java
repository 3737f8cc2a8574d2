// Stand-in for MaterialEditText (com.rengwuxian.materialedittext:library). The served 2.1.4 builds
// on the pre-AndroidX support library, which clashes with androidx.core, and the app only uses it
// as an EditText (setText/getText), so this is a plain AppCompatEditText.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
