// Stand-in for uCrop (com.yalantis:ucrop). Maven Central serves only 2.2.0, which is pre-AndroidX
// (its start() takes a support-library Fragment), so it cannot take the app's calls. There is no
// crop UI: start() opens the stand-in UCropActivity, which crops the source image to the asked
// aspect ratio around its centre, scales it to the maximum size, writes it to the destination URI
// and returns at once through the caller's onActivityResult under REQUEST_CROP. Only the members
// the app calls are here.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_COMPRESSION_FORMAT = "com.yalantis.ucrop.CompressionFormatName";

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    private Intent getIntent(Context context) {
        Intent intent = new Intent(context, UCropActivity.class);
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
        intent.putExtra(EXTRA_ASPECT_RATIO_X, options.aspectRatioX);
        intent.putExtra(EXTRA_ASPECT_RATIO_Y, options.aspectRatioY);
        intent.putExtra(EXTRA_MAX_SIZE_X, options.maxResultWidth);
        intent.putExtra(EXTRA_MAX_SIZE_Y, options.maxResultHeight);
        intent.putExtra(EXTRA_COMPRESSION_FORMAT, options.compressionFormat.name());
        return intent;
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        private Bitmap.CompressFormat compressionFormat = Bitmap.CompressFormat.JPEG;
        private float aspectRatioX;
        private float aspectRatioY;
        private int maxResultWidth;
        private int maxResultHeight;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            compressionFormat = format;
        }

        /** The stand-in has no toolbar; the colour is not used. */
        public void setToolbarColor(int color) {
        }

        /** The stand-in has no status bar of its own; the colour is not used. */
        public void setStatusBarColor(int color) {
        }

        /** The stand-in has no toolbar; the colour is not used. */
        public void setToolbarWidgetColor(int color) {
        }

        public void withAspectRatio(float x, float y) {
            aspectRatioX = x;
            aspectRatioY = y;
        }

        public void withMaxResultSize(int width, int height) {
            maxResultWidth = width;
            maxResultHeight = height;
        }
    }
}
