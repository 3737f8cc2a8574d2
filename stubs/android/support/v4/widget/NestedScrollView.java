// Stand-in for the Android Support Library class of this name, which SmartRefreshLayout 2.1.0
// (io.github.scwang90, built against the support library) links against; no registry here serves
// the support library. It is the AndroidX class under its old name, as Jetifier would map it.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
