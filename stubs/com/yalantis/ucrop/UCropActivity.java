// Stand-in for uCrop's crop screen (com.yalantis:ucrop, see UCrop). It shows nothing: it decodes
// the source image, crops it to the aspect ratio around its centre, scales it down to the maximum
// result size, writes it to the destination URI in the asked format, and finishes with RESULT_OK
// (output URI) or UCrop.RESULT_ERROR (the error). Must be declared in the app manifest.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap bitmap;
            try (InputStream is = openInput(input)) {
                // Decoded at full size and as stored, whereas uCrop samples large images down
                // while loading and turns them upright by their EXIF orientation.
                bitmap = BitmapFactory.decodeStream(is);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode image " + input);
            }
            float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
            float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                int cropWidth = width;
                int cropHeight = Math.round(width * ratioY / ratioX);
                if (cropHeight > height) {
                    cropHeight = height;
                    cropWidth = Math.round(height * ratioX / ratioY);
                }
                bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                width = cropWidth;
                height = cropHeight;
            }
            int maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
            int maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
            if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
                float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            }
            // With no format name, valueOf throws here and the screen ends with RESULT_ERROR;
            // uCrop falls back to JPEG instead.
            Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(intent.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT));
            try (OutputStream os = openOutput(output)) {
                if (!bitmap.compress(format, 90, os)) {
                    throw new IOException("Cannot write image " + output);
                }
            }
            // Only the output URI goes back, whereas uCrop's screen also returns the crop's aspect
            // ratio, size and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private InputStream openInput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return getContentResolver().openInputStream(uri);
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            return new FileOutputStream(file);
        }
        return getContentResolver().openOutputStream(uri);
    }
}
