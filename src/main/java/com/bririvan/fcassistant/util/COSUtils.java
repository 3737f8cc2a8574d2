/*
 * Uploads local image, video and audio files to a COS bucket and turns stored object URLs into
 * signed CDN URLs for display and download. A public wrapper picks a type and module, then upload
 * names the object "type/module/user_md5.suffix" on a background thread, compresses images with
 * Luban or transcodes videos with VideoProcessor, and passes the result to cosUpload, which runs a
 * TransferManager task and reports each stage through UploadCallBack on App.handler. uploadImages
 * chains single uploads through the shared static fields temp_urls, progressDialog and c_pos, so
 * one batch must finish before another starts. The loaders and download first rewrite the URL with
 * getSignUrl, then hand it to Glide or OkHttpUtils.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.callback.FileCallBack;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.callback.MuitUploadCallBack;
import com.bririvan.fcassistant.common.MyGlideUrl;
import com.bririvan.fcassistant.util.encrypt.MD5Utils;
import com.bririvan.fcassistant.view.FcProgressDialog;
import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.PresignedUrlRequest;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.Luban;

/**
 * 存储服务 工具类
 */
public class COSUtils {
    //存储桶名称
    private static final String BUCKET= "YOUR_BUCKET_NAME";
    /**
     * Prefix that marks a URL as pointing into the bucket; getSignUrl and getObjectKeyFromUrl
     * strip it to recover the object key.
     */
    public static final String COS_HOST="https://media-bucket.cos.example/";
    // sign = md5 ( <Key> + <URI> + <t> )
    public static final String CDN_COS_HOST="http://media-bucket.cdn.example/";
    /**
     * Key placed in front of the path and timestamp when getSignUrl computes the CDN sign; it
     * never appears in the produced URL.
     */
    private static final String AUTH_KEY="YOUR_CDN_AUTH_KEY";

    /**
     * Access URLs collected by the running batch. This same list instance is handed to
     * MutiUploadCallBack and is cleared when the next batch starts, so a caller that keeps the
     * reference sees it change.
     */
    private static List<String> temp_urls = new ArrayList<>();

    /**
     * Dialog owned by the running batch: created in uploadImages, then dismissed and set to null
     * once the last file has been handled.
     */
    private static FcProgressDialog progressDialog;

    /**
     * Index of the file now uploading in the batch; the per-file callbacks read it to build the
     * "n/total" title and to pick the next index.
     */
    private static int c_pos=0;

    /**
     * For one upload the calls come in this order: onProgramStart synchronously on the caller's
     * thread, onStartCompression for images and videos, CompressionProgress for videos,
     * onStartUpload, onUploadProgress, then exactly one of onUploadSuccess or onError. Every call
     * after onProgramStart is posted through App.handler.
     */
    public interface UploadCallBack{
        void onProgramStart();
        void onStartUpload(COSXMLUploadTask task);
        void onStartCompression();
        void CompressionProgress(long progress, long max);
        void onUploadProgress(long progress, long max);
        void onUploadSuccess(String accessUrl);
        void onError(String error);
    }

    /**
     * Receives the access URLs of the files that uploaded, in input order; failed files add
     * nothing, so the list can be shorter than the input.
     */
    public interface MutiUploadCallBack{
        void onUploadResult(List<String> urls);
    }


    /**
     * getSignUrl calls this synchronously on the caller's thread, while getOldSignUrl posts it
     * through App.handler.
     */
    public interface SignUrlCallBack{
        void onResult(String url);
    }

    /**
     * Receives null when the URL is empty or Glide fails to load the image.
     */
    public interface SignBitmapCallBack{
        void onResult(Bitmap bitmap);
    }

    public static void uploadTeamAdImage(File file, UploadCallBack callBack){
        COSUtils.uploadImage(file,"team_ad_image",callBack);
    }

    public static void uploadHead(File file, UploadCallBack callBack){
        COSUtils.uploadImage(file,"head",callBack);
    }

    /**
     * The object key starts with "image/<module>/", and the file goes through Luban compression
     * before upload.
     */
    public static void uploadImage(File file,String module, UploadCallBack callBack){
        upload(file,"image",module,callBack);
    }

    public static void uploadIMImage(File file, UploadCallBack callBack) {
        upload(file,"image","im",callBack);
    }


    public static void uploadVideoThumbImage(File file, UploadCallBack callBack) {
        upload(file,"image","thumb",callBack);
    }

    /**
     * Each module string is used unchanged as the middle path segment of the object key.
     */
    public static void uploadWoodcircleImages(Activity activity, List<String> myPicList, MutiUploadCallBack callBack) {
        uploadImages(activity,myPicList,"woodcircle",callBack);
    }
    public static void uploadShouliaodanImages(Activity activity, List<String> myPicList, MutiUploadCallBack callBack) {
        uploadImages(activity,myPicList,"showliaodan",callBack);
    }

    /**
     * A null or empty list makes the callback fire at once with the emptied temp_urls, and no
     * dialog is shown. Otherwise the shared state is reset, a non-closeable dialog is shown on the
     * given activity, and the chain starts at index 0.
     */
    public static void uploadImages(Activity activity, List<String> myPicList,String module, MutiUploadCallBack callBack) {
        if(myPicList==null||myPicList.size()==0){
            if(callBack!=null){
                temp_urls.clear();
                callBack.onUploadResult(temp_urls);
            }
            return;
        }
        // Both fields are static and still hold values from the previous batch, so they are reset
        // before the first upload.
        c_pos=0;
        temp_urls.clear();

        progressDialog=new FcProgressDialog(activity);
        progressDialog.setCloseable(false);
        progressDialog.setTitle("开始上传...");
        progressDialog.show();
        uploadImageOneByOne(c_pos,myPicList,module,callBack);
    }



    /**
     * Uploads run strictly one after another: the next call starts only from the previous file's
     * onUploadSuccess or onError, which arrive on the main thread. Example with 3 paths where the
     * second fails: the title shows a failure at 2/3, the third still uploads, and the callback
     * receives 2 URLs. The chain ends when pos equals the list size.
     */
    private static void uploadImageOneByOne(int pos, List<String> myPicList,String module, MutiUploadCallBack callBack) {
        if(myPicList.size()>pos){
            c_pos=pos;
            uploadImage(new File(myPicList.get(pos)), module, new MuitUploadCallBack() {
                @Override
                public void onUploadProgress(long progress, long max) {
                    super.onUploadProgress(progress, max);
                    if(progressDialog!=null){
                        progressDialog.setProgress(max,progress);
                        // The title is 1-based, so c_pos 0 in a batch of 3 shows "1/3".
                        progressDialog.setTitle(String.format("正在上传%d/%d",c_pos+1,myPicList.size()));
                    }
                }
                @Override
                public void onUploadSuccess(String accessUrl) {
                    super.onUploadSuccess(accessUrl);
                    temp_urls.add(accessUrl);
                    // c_pos+1 equals pos+1 here, because c_pos was set to pos before this upload
                    // began and only one upload runs at a time.
                    uploadImageOneByOne(c_pos+1,myPicList,module,callBack);
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    if(progressDialog!=null){
                        progressDialog.setTitle(String.format("上传失败%d/%d",c_pos+1,myPicList.size()));
                    }
                    // A failure does not stop the batch; no URL is added and the chain moves on to
                    // the next file.
                    uploadImageOneByOne(c_pos+1,myPicList,module,callBack);
                }
            });
        }else{
            // The dialog is dismissed before the result is delivered, and the callback receives
            // the shared temp_urls list itself.
            if(progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.dismiss();
                progressDialog=null;
            }
            if(callBack!=null){
                callBack.onUploadResult(temp_urls);
            }
        }
    }

    public static void uploadWoodCircleVideo(File file, UploadCallBack callBack) {
        upload(file,"video","woodcircle",callBack);
    }

    public static void uploadMsgVideo(File file, UploadCallBack callBack) {
        upload(file,"video","msg",callBack);
    }

    public static void uploadVideo(File file,String module, UploadCallBack callBack) {
        upload(file,"video",module,callBack);
    }

    /**
     * Audio takes the final branch of upload and is sent without compression.
     */
    public static void uploadMsgAudio(File file, UploadCallBack callBack) {
        uploadAudio(file,"msg",callBack);
    }

    public static void uploadAudio(File file,String module, UploadCallBack callBack) {
        upload(file,"audio",module,callBack);
    }



    /**
     * onProgramStart runs synchronously, before the thread starts. Hashing, compression and
     * transcoding block, so all of them run on the new thread. Example key: type "image", module
     * "head", user "u1", MD5 "ab12", suffix "jpg" gives "image/head/u1_ab12.jpg". The same file
     * uploaded by the same user therefore maps to the same key.
     */
    public static void upload(final File file,final String type,final String module, final UploadCallBack callBack){
        if(callBack!=null) callBack.onProgramStart();
        new Thread(){
            @Override
            public void run() {
                super.run();
                // The name is hashed from the original file, before any compression, so the key
                // follows the source content and not the compressed output.
                final String cosPath = getFileName(file);
                String objectKey = String.format("%s/%s/%s",type,module,cosPath);//存储桶Bucket下不存在目录，则上传时目录会自动创建
                String upload_path = file.getAbsolutePath();
                // If Luban throws IOException or returns an empty list, the original path is
                // uploaded unchanged.
                if("image".equals(type)){
                    if(callBack!=null){
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(callBack!=null)callBack.onStartCompression();
                            }
                        });
                    }
                    List<String> path = new ArrayList<>();
                    String temp_path = upload_path;
                    try {
                        path.add(temp_path);
                        // get() runs compression synchronously on this worker thread and returns
                        // the compressed files; only the first one is used.
                        List<File> list_path = Luban.with(App.app).load(path).get();
                        if(list_path!=null&&list_path.size()!=0){
                            temp_path = list_path.get(0).getAbsolutePath();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    cosUpload(BUCKET,objectKey,temp_path,null,callBack);
                }else if("video".equals(type)){
                    if(callBack!=null){
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(callBack!=null)callBack.onStartCompression();
                            }
                        });
                    }
                    // The thread id in the name keeps uploads on different threads from writing
                    // the same file. A leftover file with this name is deleted first; when none
                    // exists, the parent directories are created instead.
                    File outputFile = new File(FileUtil.getFileCachePath(), "temp_video_" + Thread.currentThread().getId() + ".mp4");
                    String outputPath = outputFile.getAbsolutePath();
                    if (!outputFile.exists()) {
                        outputFile.getParentFile().mkdirs();
                    }else{
                        outputFile.delete();
                    }

                    // Reads the source width, height and bitrate. The bitrate stays 0 when its
                    // metadata is missing or cannot be parsed.
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(upload_path);

                    String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度
                    String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
                    int bitrate = 0;
                    try {
                        bitrate = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));// 视频码率
                    } catch (Exception e) {}
                    try {
                        mmr.release();
                    } catch (Exception e) {}

                    Log.d("VideoProcessor", "VideoProcessor  bitrate = "+bitrate);
                    Log.d("VideoProcessor", "VideoProcessor  w = "+width);
                    Log.d("VideoProcessor", "VideoProcessor  h = "+height);

                    // 输出尺寸限制在720x960以内,码率限制到600k
                    int out_bitrate = bitrate;
                    // These defaults are used when the metadata lacks a width or a height.
                    int width_out = 720;
                    int height_out = 960;
                    // Bitrates above 600000 are capped; lower values, including 0 when unknown,
                    // are passed through as they are.
                    if(out_bitrate>600000)out_bitrate=600000;

                    // A dimension that fails to parse becomes 0, which sends the code to the
                    // 720x960 fallback further down.
                    if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                        try {
                            width_out=Integer.parseInt(width);
                        }catch (Exception e){
                            width_out=0;
                        }
                        try {
                            height_out=Integer.parseInt(height);
                        }catch (Exception e){
                            height_out=0;
                        }

                        if(width_out>0&&height_out>0){

                            // Height divided by width; for example, 1080x1920 gives about 1.778
                            // and 1920x1080 gives 0.5625.
                            float w_h = height_out*1.0f/(width_out*1.0f);

                            if(width_out>720||height_out>960){

                                // When both sides are too large, the code tries a width of 720
                                // first. For 1080x1920, the height becomes 720*1.778 = 1280, which
                                // exceeds 960, so the height is set to 960 and the width to
                                // 960/1.778 = 540, giving 540x960.
                                if(width_out>720&&height_out>960){

                                    height_out= (int) (720*w_h);
                                    if(height_out>960){
                                        height_out=960;
                                        width_out= (int) (height_out/w_h);
                                        Log.d("VideoProcessor", "VideoProcessor  width_out 5 = "+width_out);
                                        Log.d("VideoProcessor", "VideoProcessor  height_out 5 = "+height_out);
                                    }else{
                                        width_out=720;
                                        Log.d("VideoProcessor", "VideoProcessor  width_out 4 = "+width_out);
                                        Log.d("VideoProcessor", "VideoProcessor  height_out 4 = "+height_out);
                                    }

                                }else if(width_out>720&&height_out<=960){
                                    int temp_width= (int) (960/w_h);
                                    if(temp_width<=720){
                                        width_out=height_out;
                                        height_out=temp_width;
                                        Log.d("VideoProcessor", "VideoProcessor  width_out 3 1 = "+width_out);
                                        Log.d("VideoProcessor", "VideoProcessor  height_out 3 1 = "+height_out);
                                    }else {
                                        // Example 1280x720: temp_width = 960/0.5625 = 1706, which
                                        // exceeds 720, so the width becomes 720 and the height
                                        // 0.5625*720 = 405, giving 720x405.
                                        width_out=720;
                                        height_out= (int) (w_h*720);
                                        Log.d("VideoProcessor", "VideoProcessor  width_out 3 2 = "+width_out);
                                        Log.d("VideoProcessor", "VideoProcessor  height_out 3 2 = "+height_out);
                                    }
                                }else{
                                    // When only the height is too large, the code scales to a
                                    // width of 720 and then clamps the height. For 720x1280,
                                    // temp_height = 720*1.778 = 1280, which exceeds 960, so the
                                    // result is 540x960.
                                    int temp_height= (int) (720*w_h);
                                    if(temp_height>960){
                                        height_out=960;
                                        width_out= (int) (height_out/w_h);
                                        Log.d("VideoProcessor", "VideoProcessor  width_out 2 2 = "+width_out);
                                        Log.d("VideoProcessor", "VideoProcessor  height_out 2 2= "+height_out);
                                    }else{
                                        height_out=temp_height;
                                        Log.d("VideoProcessor", "VideoProcessor  width_out 2 1 = "+width_out);
                                        Log.d("VideoProcessor", "VideoProcessor  height_out 2 1 = "+height_out);
                                    }
                                }
                            }else{
                                // Sources already within 720x960 keep their own size.
                                Log.d("VideoProcessor", "VideoProcessor  width_out 1 = "+width_out);
                                Log.d("VideoProcessor", "VideoProcessor  height_out 1 = "+height_out);
                            }

                        }else{
                            // A non-positive or unparsable dimension falls back to 720x960.
                            width_out=720;
                            height_out=960;
                        }
                    }
                    Log.d("VideoProcessor", "VideoProcessor  out_bitrate = "+out_bitrate);
                    // need_cut stays true only if process() returns without throwing. On failure
                    // the partial output is deleted and the original file is uploaded instead.
                    boolean need_cut=false;
                    try {
                        need_cut=true;
                        VideoProcessor.processor(App.app)
                                .input(upload_path)
                                .output(outputPath)
                                .outWidth(width_out)
                                .outHeight(height_out)
                                .bitrate(out_bitrate)
                                .progressListener(new VideoProgressListener() {
                                    @Override
                                    public void onProgress(final float v) {
                                        if(callBack!=null){
                                            App.handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Progress is scaled by 100 against a max of 100 and
                                                    // truncated, so 0.456 is reported as 45.
                                                    if(callBack!=null)callBack.CompressionProgress((long) (v*100), 100);
                                                }
                                            });
                                        }
                                    }
                                })
                                .process();
                    } catch (Exception e) {
                        need_cut=false;
                        outputFile.delete();
                        e.printStackTrace();
                    }

                    if(need_cut){
                        cosUpload(BUCKET,objectKey,outputPath,null,callBack);
                    }else{
                        cosUpload(BUCKET,objectKey,upload_path,null,callBack);
                    }

                }else{
                    // Audio and any other type are uploaded from the original path.
                    cosUpload(BUCKET,objectKey,upload_path,null,callBack);
                }
            }
        }.start();

    }



    /**
     * Each call builds a new TransferManager around the shared App.getCosXmlService() and passes a
     * null sign here. The listeners are attached right after the task is created. Success and
     * failure both delete a temporary video before the result is posted to the main thread.
     */
    private static void cosUpload(String bucket,String cosPath,String srcPath,String sign,final UploadCallBack callBack){
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(App.getCosXmlService(), transferConfig);

        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, sign);
        if(callBack!=null){
            App.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Hands the caller the task object so it can control the transfer.
                    if(callBack!=null)callBack.onStartUpload(cosxmlUploadTask);
                }
            });
        }
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                if(callBack!=null){
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callBack!=null)callBack.onUploadProgress(progress,max);
                        }
                    });
                }
            }
        });
        cosxmlUploadTask.setCosXmlResultListener(
                new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        deleteTempVideo(srcPath);
                        // Only the upload task's own result type carries accessUrl, so the generic
                        // result is cast to read it.
                        COSXMLUploadTask.COSXMLUploadTaskResult cosxmlUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                        // 这个就是上传成功之后的 url
                        String accessUrl = cosxmlUploadTaskResult.accessUrl;

                        if(callBack!=null){
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(callBack!=null)callBack.onUploadSuccess(accessUrl);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(CosXmlRequest request, final CosXmlClientException clientException,
                                       final CosXmlServiceException serviceException) {
                        deleteTempVideo(srcPath);
                        // The client error is reported when present; otherwise the service
                        // exception's message is used.
                        if (clientException != null) {
                            clientException.printStackTrace();
                            if(callBack!=null){
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(callBack!=null)callBack.onError(clientException.getMessage());
                                    }
                                });
                            }
                        } else {
                            serviceException.printStackTrace();
                            if(callBack!=null){
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(callBack!=null)callBack.onError(serviceException.getMessage());
                                    }
                                });
                            }
                        }
                    }
                });
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
            }
        });
    }

    // upload() compresses each video into its own temp_video_<thread id>.mp4; it is deleted once its
    // upload has ended, so the copies do not pile up in the file cache.
    private static void deleteTempVideo(String srcPath) {
        // Only files under the cache path whose names start with temp_video_ match this prefix, so
        // any source outside it is left alone.
        if (srcPath.startsWith(new File(FileUtil.getFileCachePath(), "temp_video_").getAbsolutePath())) {
            new File(srcPath).delete();
        }
    }

    /**
     * Builds "<user name>_<MD5 of file contents>.<suffix>", with the user name taken from
     * NewLoginUtils.
     */
    private static String getFileName(String upload_path) {
        String suffix = getFileSuffix(upload_path);
        String file_md5 = getFileMD5(new File(upload_path));
        return String.format("%s_%s.%s",NewLoginUtils.getUserName(),file_md5,suffix);
    }

    private static String getFileName(File file) {
        return getFileName(file.getAbsolutePath());
    }

    private static String getFileSuffix(String file) {
        // Android paths contain no backslash, so target is the whole path and the result is the
        // text after the last dot; "/sdcard/a.b/c.jpg" gives "jpg".
        String target = file.substring(file.lastIndexOf("\\") + 1);
        return target.substring(file.lastIndexOf(".")+1);
    }

    /**
     * Streams the file in 1 KB chunks. Returns null when the path is not a regular file or when
     * any exception occurs. BigInteger drops leading zeros, so a digest that starts with zero
     * bytes gives fewer than 32 hex digits.
     */
    private static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }


    /**
     * Runs synchronously and calls back before returning; callBack must not be null. Empty and
     * non-bucket URLs come back unchanged. Example: COS_HOST + "image/head/u1_ab.jpg" at t=1000
     * gives CDN_COS_HOST + "image/head/u1_ab.jpg?sign=" followed by md5(AUTH_KEY +
     * "/image/head/u1_ab.jpg" + "1000") and "&t=1000".
     */
    public static void getSignUrl(final String url, final SignUrlCallBack callBack) {
        if(TextUtils.isEmpty(url)){
            callBack.onResult(url);
            return;
        }
        if(url.contains(COSUtils.COS_HOST)){
            String path = url.replaceAll(COSUtils.COS_HOST, "");
            String sign_path = "/"+path;
            String cdn_url = COSUtils.CDN_COS_HOST+path;
            // The timestamp is in seconds, matching the t query parameter.
            long t = System.currentTimeMillis()/1000;
            String sign = MD5Utils.md5(COSUtils.AUTH_KEY+sign_path+t);
            String str = String.format("sign=%s&t=%s", sign, String.valueOf(t));
            String temp_url;
            // If the object URL already carries a query string, the sign parameters are appended
            // with "&".
            if(cdn_url.contains("?")){
                temp_url = cdn_url+"&"+str;
            }else{
                temp_url = cdn_url+"?"+str;
            }
            Log.d("CDN_COS_URL",cdn_url);
            callBack.onResult(temp_url);
        }else {
            callBack.onResult(url);
        }
    }

    /**
     * Asks the COS SDK for a presigned GET URL on a background thread. Null and non-bucket URLs,
     * and any CosXmlClientException, yield the original URL. Every result is posted through
     * App.handler.
     */
    public static void getOldSignUrl(final String url, final SignUrlCallBack callBack) {
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    Log.d("getSignUrl","start getSignUrl  = "+url);
                    String target_key=url;
                    if(target_key!=null&&target_key.contains(COSUtils.COS_HOST)){
                        // Removes the query string and then the host, leaving the object key that
                        // the presign request needs.
                        String cosPath = getObjectKeyFromUrl(url);
                        Log.d("getSignUrl","start cosPath  = "+cosPath);
                        PresignedUrlRequest presignedUrlRequest = new PresignedUrlRequest(COSUtils.BUCKET, cosPath);
                        presignedUrlRequest.setRequestMethod("GET");
                        final String urlWithSign =  App.getCosXmlService().getPresignedURL(presignedUrlRequest);
                        Log.d("getSignUrl","end cosPath  = "+cosPath);
                        if(callBack!=null){
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(callBack!=null)callBack.onResult(urlWithSign);
                                }
                            });
                        }
                    }else{
                        if(callBack!=null){
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(callBack!=null)callBack.onResult(url);
                                }
                            });
                        }
                    }
                } catch (CosXmlClientException e) {
                    e.printStackTrace();
                    Log.e("getSignUrl","end CosXmlClientException  e  = "+e.getMessage());
                    if(callBack!=null){
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(callBack!=null)callBack.onResult(url);
                            }
                        });
                    }
                }
            }
        }.start();
    }



    /**
     * The default avatar is set before the other checks, so the view shows it even when the method
     * returns early. The checks skip a null context or a destroyed Activity, and they are repeated
     * inside the callback before Glide.with, which rejects destroyed activities.
     */
    public static void loadSignAvatar(final Context context, String url, final ImageView iv_head){
        if(iv_head==null){
            return;
        }
        iv_head.setImageResource(R.drawable.avatar_default);
        if(TextUtils.isEmpty(url)){
            return;
        }
        if(context==null){
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        getSignUrl(url, new SignUrlCallBack() {
            @Override
            public void onResult(String url) {
                if(context==null){
                    return;
                }
                if (context instanceof Activity) {
                    if (((Activity) context).isDestroyed()) {
                        return;
                    }
                }
                Glide.with(context).load(new MyGlideUrl(url))
                        .placeholder(R.drawable.avatar_default)
                        .error(R.drawable.avatar_default)
                        .into(iv_head);
            }
        });
    }

    /**
     * An empty URL yields null at once. A null context or a destroyed Activity ends the method
     * without calling the callback at all.
     */
    public static void loadSignImgAsBitmap(final Context context, String url, final SignBitmapCallBack callBack){
        if(TextUtils.isEmpty(url)){
            if(callBack!=null){
                callBack.onResult(null);
            }
            return;
        }
        if(context==null){
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        getSignUrl(url, new SignUrlCallBack() {
            @Override
            public void onResult(String url) {
                if(context==null){
                    return;
                }
                if (context instanceof Activity) {
                    if (((Activity) context).isDestroyed()) {
                        return;
                    }
                }
                Glide.with(context).asBitmap().load(new MyGlideUrl(url))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                if(callBack!=null){
                                    callBack.onResult(bitmap);
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                if(callBack!=null){
                                    callBack.onResult(null);
                                }
                            }
                        });
            }
        });
    }

    public interface DownloadCallBack{
        void onResult(File file);
    }

    /**
     * The URL is signed first. OkHttpUtils then saves the response to fileDir/fileName, and the
     * callback receives the File, or null on any error.
     */
    public static void download(String url, final String fileDir, final String fileName, final DownloadCallBack downloadCallBack){
        getSignUrl(url, new SignUrlCallBack() {
            @Override
            public void onResult(String url) {
                OkHttpUtils.get().url(url).build().execute(new FileCallBack(fileDir,fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(downloadCallBack!=null){
                            downloadCallBack.onResult(null);
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if(downloadCallBack!=null){
                            downloadCallBack.onResult(response);
                        }
                    }
                });
            }
        });

    }

    /**
     * When resid is positive, it is shown right away and also serves as Glide's placeholder and
     * error image. When resid is 0 or less, the view keeps whatever it showed until the load
     * finishes.
     */
    public static void loadSignImgWithPlaceholder(final Context context, String url, final ImageView iv, final int resid){
        if(iv==null){
            return;
        }
        if(resid>0){
            iv.setImageResource(resid);
        }

        if(TextUtils.isEmpty(url)){
            return;
        }
        if(context==null){
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        getSignUrl(url, new SignUrlCallBack() {
            @Override
            public void onResult(String url) {
                if(context==null){
                    return;
                }
                if (context instanceof Activity) {
                    if (((Activity) context).isDestroyed()) {
                        return;
                    }
                }
                RequestBuilder<Drawable> builder = Glide.with(context).load(new MyGlideUrl(url));
                if(resid>0){
                    builder = builder.placeholder(resid)
                            .error(resid);
                }
                    builder.into(iv);
            }
        });
    }

    /**
     * Uses the loading spinner as both placeholder and error image.
     */
    public static void loadSignImg(Context context, String url, final ImageView iv){
        loadSignImgWithPlaceholder(context,url,iv, R.drawable.loading_spinner);
    }

    /**
     * Matches the key's extension without regard to case; "video/msg/u_ab.MP4" gives
     * "video/mpeg4". An empty key or an unlisted extension gives application/octet-stream.
     */
    private static String getContentTypeBy(String url) {
        String path = getObjectKeyFromUrl(url);
        String content_type = "application/octet-stream";
        if(!TextUtils.isEmpty(path)){
            path=path.toLowerCase();
            if(path.endsWith(".gif")){
                content_type = "image/gif";
            }else if(path.endsWith(".jpe")||path.endsWith(".jpeg")||path.endsWith(".jpg")||path.endsWith(".jfif")){
                content_type = "image/jpeg";
            }else if(path.endsWith(".mp4")){
                content_type = "video/mpeg4";
            }else if(path.endsWith(".apk")){
                content_type = "application/vnd.android.package-archive";
            }
        }
        return content_type;
    }

    /**
     * Removes any query string and then the bucket host. COS_HOST + "image/im/a.jpg?x=1" becomes
     * "image/im/a.jpg". A URL from another host keeps its host, and an empty URL is returned as
     * is.
     */
    private static String getObjectKeyFromUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return url;
        }
        if(url.contains("?")){
            String arr[] = url.split("\\?");
            if(arr!=null&&arr.length!=0){
                url = arr[0];
            }
        }
        return url.replaceAll(COSUtils.COS_HOST, "");
    }



}
