// Stand-in for the Android Support Library class of this name, which SmartRefreshLayout 2.1.0
// (io.github.scwang90, built against the support library) links against; no registry here serves
// the support library. It is the AndroidX class under its old name, as Jetifier would map it.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
