/*
 * Renders a ScrollView's full content to a bitmap and writes bitmaps to disk as JPEG or PNG.
 * shotScrollView sums the child heights so the bitmap also covers the scrolled-off part. The three
 * save wrappers all target FileUtil.getImageCachePath and differ only in format. saveBitmap does
 * the writing, inserts the image into the system gallery and asks the media scanner to index the
 * file, returning the absolute path, or null on failure.
 */
package com.bririvan.fcassistant.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /**
     * 用于截取ScrollView截取成bitmap，返回
     * @param scrollView  要截取的ScrollView
     * @return  截取得到的bitmap
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        // Height is the sum of the children's heights, so the bitmap holds the whole content, not
        // just the visible window. Zero height or width, as before layout, makes createBitmap
        // throw. Each child's background is set to white on the live view, so the RGB_565 image,
        // which has no alpha, has no see-through areas.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // Because the canvas is as tall as the content, draw paints the off-screen part too.
        scrollView.draw(canvas);

        return bitmap;
    }

    /**
     * FileName: saveBitmapToCacheJPEG
     * Description: 保存bitmap到图库，以JPEG格式
     * @param context : 必填，传当前activity
     * @param bmp : 必填，传要保存的bitmap
     * @param bate：必填
     */
    public static String saveBitmapToCacheJPEG(Context context, Bitmap bmp, String bate) {
        // 首先保存图片
        String path = FileUtil.getImageCachePath();
        // bate becomes the file name, without its extension.
        return saveBitmap(context, bmp, path, bate, Bitmap.CompressFormat.JPEG);
    }

    /**
     * FileName: saveBitmapToCachePNG
     * Description: 保存bitmap到缓存目录，以png形式
     * @param context：必填
     * @param bmp：必填
     */
    public static String saveBitmapToCachePNG(Context context, Bitmap bmp, String bate) {
        // 首先保存图片
        String path = FileUtil.getImageCachePath();
        return saveBitmap(context, bmp, path, bate, Bitmap.CompressFormat.PNG);
    }

    /**
     * FileName: saveBitmapToSDCardPNG
     * Description: 保存bitmap到sd卡，以png格式，更新图库
     * @param context：必填
     * @param bmp：必填
     * @param bate
     */
    public static String saveBitmapToSDCardPNG(Context context, Bitmap bmp, String bate) {
        // 首先保存图片
        String path = FileUtil.getImageCachePath();
        // Same directory and format as saveBitmapToCachePNG.
        return saveBitmap(context, bmp, path, bate, Bitmap.CompressFormat.PNG);
    }

    /**
     * FileName: saveBitmap
     * Description: 保存图片
     * @param context : 必填
     * @param bitmap : 必填，传要保存的bitmap
     * @param path : 可选
     * @param bate ： 可选
     * @param compressFormat : 必填
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String path, String bate, Bitmap.CompressFormat compressFormat) {
        FileOutputStream fileOutputStream = null;

        try {
            // The extension follows the format: "jpg" for JPEG and "png" for anything else.
            String des = (compressFormat == Bitmap.CompressFormat.JPEG) ? "jpg" : "png";

            File file = new File(path, bate + "." + des);
            // An existing file with the same name is deleted and rewritten; otherwise the parent
            // directories are created first. A null bate yields the name "null.png" or "null.jpg".
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }else{
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file.toString());

            // Quality 100; PNG is lossless and ignores this value.
            bitmap.compress(compressFormat, 100, fileOutputStream);

            // insertImage adds a separate copy to the gallery, titled with the file path, apart
            // from the file written above.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    bitmap, file.toString(), null);

            // Broadcast asking the media scanner to index the file just written.
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData(Uri.fromFile(file));
            context.sendBroadcast(scannerIntent);

            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, such as an unwritable path, ends in null, and the finally block still
            // closes the stream.
            e.getStackTrace();
            return null;
        }finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
