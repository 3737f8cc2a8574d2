package com.bririvan.fcassistant.imuikit.helper;

import android.content.Context;
import android.widget.ImageView;

/**
 * IM模块中加载图片的逻辑，如需开发者自行实现，可实现此接口
 */
public interface ImageLoadHelper {

    /*
     * 加载图片到ImageView上
     */
    void loadImage(Context context, String url, ImageView imageView, int width, int height);


}
