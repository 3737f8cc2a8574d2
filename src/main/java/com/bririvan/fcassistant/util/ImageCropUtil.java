/*
 * Wraps the uCrop library. It builds a temporary file URI for a photo, opens the crop screen from
 * a fragment or an activity with one shared option set, reads the cropped file's path from the
 * forwarded activity result, and decodes a content URI into a Bitmap. The host must forward
 * onActivityResult to onImageCropActivityResult after startCropForResult.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageCropUtil {

    public static Uri createImageTempUri(Activity context){
     // The file is named by the current time in milliseconds inside getImageCacheDir, so each call
     // made in a different millisecond gets a distinct name.
     return Uri.parse(new StringBuffer("file:///").append(FileUtil.getImageCacheDir(context)).append(File.separator).append(System.currentTimeMillis()).append(".jpg").toString());
    }

    /**
     * 裁切图像
     *
     * @param fragment
     * @param sourceUri   原图文件Uri
     * @param destUri     文件保存Uri
     * @param maxWidth    输出最大宽
     * @param maxHeight   最大高
     * @param aspectRatioX 裁切宽比例 输构成裁切因子宽/高
     * @param aspectRatioY 裁切高比例
     */
    public static void startCropForResult(Fragment fragment, final Uri sourceUri, final Uri destUri, int maxWidth, int maxHeight, int aspectRatioX, int aspectRatioY) {

        UCrop.Options options = createOptions(maxWidth, maxHeight, aspectRatioX, aspectRatioY);

        // Started through the fragment, so the result arrives in the fragment's onActivityResult
        // rather than the activity's.
        UCrop.of(sourceUri, destUri)
                .withOptions(options)
                .start(fragment.getActivity(), fragment);
    }


    public static void startCropForResult(Activity activity, final Uri sourceUri, final Uri destUri, int maxWidth, int maxHeight, int aspectRatioX, int aspectRatioY) {

        UCrop.Options options = createOptions(maxWidth, maxHeight, aspectRatioX, aspectRatioY);

        // The result arrives in the activity's onActivityResult.
        UCrop.of(sourceUri, destUri)
                .withOptions(options)
                .start(activity);
    }

    /**
     * 创建裁切属性
     * @param maxWidth 裁切图像最大宽
     * @param maxHeight 裁切图像最大高
     * @param aspectRatioX 裁切宽比例 输构成裁切因子宽/高
     * @param aspectRatioY 裁切高比例
     * @return 裁切属性
     */
    private static UCrop.Options createOptions(int maxWidth, int maxHeight, int aspectRatioX, int aspectRatioY) {
        UCrop.Options options = new UCrop.Options();

        // JPEG output matches the ".jpg" names created by createImageTempUri.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG); // 设置裁剪图片的输出格式
        options.setToolbarColor(Color.parseColor("#393A3F"));
        options.setStatusBarColor(Color.parseColor("#343636"));

        options.setToolbarWidgetColor(Color.WHITE);//设置标题栏返回按钮和设置封面选中按钮颜色

        //裁切图像宽/高比例，cropAspectRatio 比例每个参数的因子
        options.withAspectRatio(aspectRatioX, aspectRatioY);
        //图像最大裁切大小
        options.withMaxResultSize(maxWidth, maxHeight);
        return options;
    }

    /**
     * Returns the cropped file's absolute path only for RESULT_OK with UCrop.REQUEST_CROP; on
     * cancel, on error or for any other request code it returns null. The error from getError is
     * discarded.
     */
    public static String onImageCropActivityResult(int requestCode, int resultCode, Intent data){
        String  cropFilePath=null;
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);

            File file=new File(resultUri.getPath());
            cropFilePath=file.getAbsolutePath();

        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
        return cropFilePath;
    }

    //将uri解码为Bitmap
    public static Bitmap dealCrop(Context ctx, Uri resultUri) {
        // Returns null if the stream cannot be opened, which is caught as IOException, or if
        // decodeStream cannot decode the data.
        Bitmap bitmap=null;
        try (InputStream in = ctx.getContentResolver().openInputStream(resultUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
