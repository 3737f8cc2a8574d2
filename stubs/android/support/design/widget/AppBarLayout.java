// Stand-in for the Android Support Library class of this name, which SmartRefreshLayout 2.1.0
// (io.github.scwang90, built against the support library) links against; no registry here serves
// the support library. It is the AndroidX class under its old name, as Jetifier would map it.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener(listener);
    }

    public interface OnOffsetChangedListener extends com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
    }
}
