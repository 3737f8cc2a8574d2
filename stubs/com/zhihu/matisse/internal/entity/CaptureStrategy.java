// Stand-in for Matisse's camera-capture settings (com.zhihu.android:matisse), which Maven Central
// does not serve. The stand-in picker offers no camera, so the settings are only kept.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
