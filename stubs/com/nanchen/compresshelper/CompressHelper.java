// Stand-in for CompressHelper (com.nanchen.android:CompressHelper), which Maven Central does not
// serve. compressToFile decodes the image, scales it down to fit the maximum width and height
// (keeping its aspect ratio, never enlarging), and re-encodes it in the given format and quality
// as <destination dir>/<file name>.<jpg|png|webp>. Only the members the app calls are here.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressHelper {

    private final Builder builder;

    private CompressHelper(Builder builder) {
        this.builder = builder;
    }

    /** Throws IOException when the file is not a decodable image or the output cannot be written. */
    public File compressToFile(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + file);
        }
        float scale = Math.min(1f, Math.min(builder.maxWidth / bounds.outWidth, builder.maxHeight / bounds.outHeight));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= bounds.outWidth * scale
                && bounds.outHeight / (options.inSampleSize * 2) >= bounds.outHeight * scale) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + file);
        }
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        File dir = new File(builder.destinationDirectoryPath != null ? builder.destinationDirectoryPath : file.getParent());
        dir.mkdirs();
        String name = builder.fileName != null ? builder.fileName : String.valueOf(System.currentTimeMillis());
        File out = new File(dir, name + "." + extension(builder.compressFormat));
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(builder.compressFormat, builder.quality, os);
        }
        return out;
    }

    private static String extension(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.PNG) {
            return "png";
        }
        if (format == Bitmap.CompressFormat.JPEG) {
            return "jpg";
        }
        return "webp";
    }

    public static class Builder {
        private float maxWidth = 720f;
        private float maxHeight = 960f;
        private int quality = 80;
        private String fileName;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private String destinationDirectoryPath;

        /**
         * The context is ignored here, so when no destination path is set the output is written
         * beside the source file. The library's own builder instead uses the context to default
         * the output to a folder in the app's cache directory.
         */
        public Builder(Context context) {
        }

        public Builder setMaxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            this.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(this);
        }
    }
}
