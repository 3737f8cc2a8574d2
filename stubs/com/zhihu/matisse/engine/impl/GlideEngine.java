// Stand-in for Matisse's Glide thumbnail loader (com.zhihu.android:matisse), which Maven Central
// does not serve. The stand-in picker shows no thumbnails, so there is nothing for it to do.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
