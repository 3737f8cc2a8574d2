/*
 * Static file helpers for an Android app. They create app-specific cache folders, using external
 * app storage when it is present and internal cache otherwise, and they write bitmaps and asset
 * copies into files, copy files, clean file names, and open spreadsheets through a FileProvider
 * content URI. The document-permission check is a two-step protocol.
 * checkRequestChooseDocumentPermission stores the callback in a static field, and on API 30+
 * without all-files access it opens the settings screen with request code 101. The host activity
 * must then forward its result to onRequestChooseDocumentPermissionActivityResult, which calls the
 * stored callback on RESULT_OK.
 */
package com.bririvan.fcassistant.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.activitys.OutputExcelHistoryActivity;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class FileUtil {
    /**
     * Request code shared by startActivityForResult in the permission check and by the result
     * handler; both must use the same value.
     */
    private final static int ACTION_RESULT_CODE = 101;
    /**
     * Holds the callback from the latest check call; each call replaces it, so only the most
     * recent caller is notified when the settings screen returns.
     */
    private static RequestChooseDocumentPermissionCallback sCallback;
    /**
     * Matches backslash, slash, colon, asterisk, question mark, double quote, angle brackets, pipe
     * and the control characters 0x00–0x1F; sanitizeFilename replaces each match with an
     * underscore.
     */
    private static final Pattern ILLEGAL_CHARS_PATTERN = Pattern.compile("[\\\\/:*?\"<>|\\x00-\\x1F]");

    /**
     * 保存bitmap到本地文件
     *
     * @param pathString     路径
     * @param strFileName    文件名
     * @param bitmap         bitmap数据
     * @return 保存后的文件
     */
    public static File saveBitmap(String pathString, String strFileName, Bitmap bitmap) {

        // mkdirs also creates missing parent folders; its return value is ignored.
        File fileFolder = new File(pathString);
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdirs();
        }
        File file = new File(pathString, strFileName);
        // An existing file of the same name is deleted first, so the new image replaces it.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality value 90 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is returned whether or not the write succeeded; an IOException is only printed.
        return file;
    }

    /**
     * 打开excel文件
     * @param filePath
     */
    public static void openExcelFile(OutputExcelHistoryActivity context, String filePath){
        // A null or empty path does nothing.
        if(!TextUtils.isEmpty(filePath)){

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The authority string must match the FileProvider authority registered for the app;
            // getUriForFile throws if the file lies outside the provider's configured paths, and
            // this call sits outside the try block.
            Uri contentUri = FileProvider.getUriForFile(context, "com.bririvan.fcassistant.fileprovider", new File(filePath));
            //为目标意图添加临时访问授权标志
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //为目标意图添加新任务栈标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Only .xls and .xlsx paths launch a viewer, both with the same MIME type; any
                // other extension does nothing.
                if(filePath.endsWith(".xls")||filePath.endsWith(".xlsx")){
                    intent.setDataAndType(contentUri,"application/vnd.ms-excel");
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                // Reached when startActivity throws, for example when no installed app handles the
                // MIME type.
                Toast.makeText(context, "没有找到打开该文件的应用程序", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * 复制文件,复制单个文件
     * @param oldPath
     * @param newPath
     */
    public static boolean copyFile(String oldPath,String newPath){
        // Returns true only when the source exists and the copy loop completes; a missing source
        // or any exception returns false.
        try {
            int byteSum = 0;//文件大小
            int byteRead;
            File oldFile = new File(oldPath);
            if (oldFile.exists()) { //文件存在时
                try (InputStream inStream=new FileInputStream(oldPath);//读入源文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                // Data moves in chunks of up to 1444 bytes; byteSum keeps the running total and
                // prints it after each chunk.
                byte[] buffer =new byte[1444];
                while ((byteRead=inStream.read(buffer))!=-1){
                    byteSum+=byteRead;
                    System.out.println(byteSum);
                    fs.write(buffer,0,byteRead);
                }
                // These explicit closes run before try-with-resources closes the streams again; a
                // second close on these stream types has no effect.
                inStream.close();
                fs.close();
                }
                return true;
            }
        }catch (Exception e){
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Prefers the external app-specific "caches" folder; getExternalFilesDir returns null when
     * shared storage is unavailable, and the internal cache dir is then used. The returned path
     * has no trailing separator.
     */
    public static String getCachePath(Context context){
        String path="";
        File externalFilesDir = context.getExternalFilesDir("caches");
        if (externalFilesDir != null) {
            if (!externalFilesDir.exists()) {
                externalFilesDir.mkdirs();
            }
            path= externalFilesDir.getAbsolutePath();
        }else {
            path= context.getCacheDir().getAbsolutePath();
        }
        Log.d("getCachePath", "getCachePath  ==  " +path);
        return path;
    }
    public static String getImageCachePath(){
        // Builds "<cache>/fcassistant/img/.hide/" with a trailing separator, so callers can append
        // a file name directly. Uses App.app as the context, so the application object must
        // already be set.
        String path=getCachePath(App.app)+File.separator+"fcassistant"+File.separator+"img"+File.separator+".hide"+File.separator;
        File file=new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        return path;
    }

    public static String getExcelCachePath(){
        // Same layout as the image path, with an "excel" segment.
        String path=getCachePath(App.app)+File.separator+"fcassistant"+File.separator+"excel"+File.separator+".hide"+File.separator;
        File file=new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        return path;
    }
    public static String getFileCachePath(){
        // Same layout as the image path, with a "file" segment.
        String path=getCachePath(App.app)+File.separator+"fcassistant"+File.separator+"file"+File.separator+".hide"+File.separator;
        File file=new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        return path;
    }

    /**
     * A different folder from getImageCachePath: the Pictures folder of external app storage when
     * media is mounted, else the internal cache. deleteAllCacheImage and
     * ImageCropUtil.createImageTempUri use this one.
     */
    public static String getImageCacheDir(Context context){
        String path="";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path= context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        } else {
            path = context.getCacheDir().getPath();
        }
        return path;
    }

    /**
     * Deletes only plain files directly inside that folder; subfolders and their contents are
     * kept. A missing folder makes listFiles return null, so nothing happens.
     */
    public static void deleteAllCacheImage(Context context){
        String imageCacheDir = FileUtil.getImageCacheDir(context);
        File dir = new File(imageCacheDir);
        File[] files = dir.listFiles();
        if(files!=null){
            for(File file : files){
                if(file.isFile()){
                    file.delete();
                }
            }
        }
    }

    /**
     * Must be called from the host activity's onActivityResult. Results with another request code
     * or a non-OK result code are ignored, and a null stored callback is skipped.
     */
    public static void onRequestChooseDocumentPermissionActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == ACTION_RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if(sCallback!=null){
                    sCallback.gotPermissions();
                }
            }
        }
    }
    public static void checkRequestChooseDocumentPermission(FragmentActivity activity, RequestChooseDocumentPermissionCallback callback) {
        // The callback is stored before branching so the result handler can reach it after the
        // settings screen returns.
        FileUtil.sCallback = callback;
        // API 30 is Android 11, where broad file access needs the all-files-access grant instead
        // of READ_EXTERNAL_STORAGE.
        if(Build.VERSION.SDK_INT >= 30){
            if(Environment.isExternalStorageManager()){
                if(callback!=null){
                    callback.gotPermissions();
                }
            }else {
                //请求所有文件访问权限
                DialogUtil.showAllFilePermissionVideoDialog(activity, new DialogUtil.AllFilePermissionVideoDialogCallback() {
                    @Override
                    public void onOkClick() {
                        // The result comes back through the activity's onActivityResult with
                        // request code 101.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        activity.startActivityForResult(intent, ACTION_RESULT_CODE);
                    }
                });
            }
        }else {
            // Below API 30, only READ_EXTERNAL_STORAGE is requested; on denial the callback is not
            // called.
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Throwable {
                            if (granted) {
                                if(callback!=null){
                                    callback.gotPermissions();
                                }
                            }
                        }
                    });
        }
    }
    public interface RequestChooseDocumentPermissionCallback {
        void gotPermissions();
    }

    /**
     * 把资源拷贝到cach目录，并返回文件对象
     * @param assetName   asset的资源名称
     * @param localFilename   被拷贝后存入cach目录的路径
     */
    public static File copyAssetFileToCache(String assetName,String localFilename) {
        // Returns null if the asset cannot be opened or the copy throws; otherwise returns a File
        // for localFilename, which can be any path the caller chooses.
        File f = null;
        InputStream myInput;
        try {
            // 获取资产文件管理器
            AssetManager assetManager = App.app.getAssets();
            // 打开指定资产路径的输入流
            myInput = assetManager.open(assetName);

            String outFileName = localFilename;
            // 创建目标输出流
            try (InputStream inputToClose = myInput;
                 FileOutputStream myOutput = new FileOutputStream(outFileName)) {
            // 定义缓冲区用于数据传输
            byte[] buffer = new byte[1024];
            int length;
            // 循环读取输入流直至结束
            while ((length = myInput.read(buffer)) > 0) {
                // 将缓冲区中的数据写入输出流
                myOutput.write(buffer, 0, length);
            }

            // 关闭输入流
            myInput.close();
            // 关闭输出流
            myOutput.close();
            }

            // 获取拷贝后的文件对象
            f = new File(localFilename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * 确保文件名在所有支持的文件系统上有效。
     * 移除非法字符，限制长度，并处理空白。
     */
    public static String sanitizeFilename(String filename) {
        // A null or empty name is returned unchanged, so null stays null.
        if (TextUtils.isEmpty(filename)) {
            return filename;
        }

        // 替换非法字符（包括控制字符）
        String sanitized = ILLEGAL_CHARS_PATTERN.matcher(filename).replaceAll("_");

        // 修剪开头和结尾的空白
        sanitized = sanitized.trim();

        // 限制长度为255
        if (sanitized.length() > 255) {
            // The limit counts UTF-16 chars, not encoded bytes.
            sanitized = sanitized.substring(0, 255);
        }

        return sanitized;
    }

}
