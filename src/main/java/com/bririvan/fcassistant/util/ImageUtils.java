/*
 * Wraps Glide loads used across the app. Two methods decode a remote URL or a drawable resource
 * into a Bitmap requested at 120 by 120 pixels and hand it to a Callback. Three methods put an
 * image straight into an ImageView, with one drawable shown both while loading and on error. The
 * Bitmap methods report through Callback.onResult, which receives null when the load gives no
 * bitmap.
 */
package com.bririvan.fcassistant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bririvan.fcassistant.R;

public class ImageUtils {

    public interface Callback {
        void onResult(Bitmap bitmap);
    }

    /**
     * An empty or null URL skips Glide and reports null at once, on the calling thread.
     */
    public static void loadShareImage(Context context, String imgUrl, final Callback callback) {
        if (TextUtils.isEmpty(imgUrl)) {
            if (callback != null) callback.onResult(null);
            return;
        }
        // The target is a CustomTarget rather than an ImageView, so the loaded Drawable arrives in
        // onResourceReady and is turned into a Bitmap by hand.
        Glide.with(context)
                .load(imgUrl)
                .override(120, 120)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        if (drawable != null) {
                            // The cast assumes Glide delivered a BitmapDrawable for this source.
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (callback != null) callback.onResult(bitmap);
                        }else {
                            if (callback != null) callback.onResult(null);
                        }
                    }

                    // Glide calls this when the target's resource is released, so a callback can
                    // get null after it has already received a bitmap.
                    @Override
                    public void onLoadCleared(Drawable drawable) {
                        if (callback != null) callback.onResult(null);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (callback != null) callback.onResult(null);
                    }
                });
    }

    /**
     * Same flow as loadShareImage but for a drawable resource id, so there is no empty-input
     * shortcut; this target handles only the ready and cleared events.
     */
    public static void localShareImage(Context context, int mImgRes, final Callback callback) {
        Glide.with(context)
                .load(mImgRes)
                .override(120, 120)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        if (drawable != null) {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (callback != null) callback.onResult(bitmap);
                        }else {
                            if (callback != null) callback.onResult(null);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable drawable) {
                        if (callback != null) callback.onResult(null);
                    }
                });
    }

    /**
     * The default avatar drawable covers both the loading and the failed state, so a broken URL
     * shows the default instead of the previous or an empty image.
     */
    public static void loadAvatar(Context context, String url, ImageView iv) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .into(iv);
    }

    public static void loadImg(Context context, String url, ImageView iv) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.loading_spinner)
                .error(R.drawable.loading_spinner)
                .into(iv);
    }

    /**
     * The caller picks one drawable for both the placeholder and error states; the three-argument
     * form is the same with loading_spinner fixed.
     */
    public static void loadImg(Context context, String url, ImageView iv, int placeholder) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(iv);
    }
}
