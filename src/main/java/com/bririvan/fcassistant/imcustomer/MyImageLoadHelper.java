/*
 * Implements the IM kit's image-loading hook with Glide: it shows placeHolder while imgUrl loads,
 * then errorHolder if loading fails, in the given ImageView.
 */
package com.bririvan.fcassistant.imcustomer;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bririvan.fcassistant.imuikit.helper.ImageLoadHelper;

public class MyImageLoadHelper implements ImageLoadHelper {
    @Override
    public void loadImage(Context context, String imgUrl, ImageView imageView, int placeHolder, int errorHolder) {
        Glide.with(context).load(imgUrl).error(errorHolder).placeholder(placeHolder).into(imageView);
    }

}
