/*
 * Produces a thumbnail image for a video file and reports where it was saved. getVideoThumb works
 * on a new background thread: it grabs a frame with the platform MediaMetadataRetriever and saves
 * it as PNG through BitmapUtil. It falls back to FFmpegMediaMetadataRetriever when that throws or
 * saves nothing. The path, or null when the fallback also throws, is posted to App.handler, so the
 * callback runs on that handler's thread, not the worker.
 */
package com.bririvan.fcassistant.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.bririvan.fcassistant.App;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class MediaUtils {

    public interface VideoThumbCallBack {
        void onResult(String thumbPath);
    }

    public static void getVideoThumb(final String videoPath, final VideoThumbCallBack callBack) {
        // Every call through this overload passes the same file name; use the three-argument form
        // to give thumbnails distinct names.
        getVideoThumb(videoPath, "up_video_thumb1.png", callBack);
    }

    public static void getVideoThumb(final String videoPath, final String thumbName, final VideoThumbCallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    Bitmap bitmap;
                    try {
                        media.setDataSource(videoPath);
                        bitmap = media.getFrameAtTime();
                    } finally {
                        // Released in finally so the retriever is freed whether or not the frame
                        // grab throws.
                        media.release();
                    }
                    final String save_path = BitmapUtil.saveBitmapToCachePNG(App.app, bitmap, thumbName);
                    // Fall back to FFmpeg when the system retriever gives no usable frame
                    if (TextUtils.isEmpty(save_path)) {
                        getVideoThumbByFFmpeg(videoPath, thumbName, callBack);
                        return;
                    }

                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) callBack.onResult(save_path);
                        }
                    });
                } catch (Exception e) {
                    // Any exception, including a rejected data source, moves to FFmpeg on this
                    // same worker thread.
                    getVideoThumbByFFmpeg(videoPath, thumbName, callBack);
                }
            }
        }.start();
    }

    /**
     * Runs on the caller's thread, which is the worker started in getVideoThumb; unlike the first
     * path, an empty saved path is posted as is rather than retried.
     */
    private static void getVideoThumbByFFmpeg(final String videoPath, final String thumbName, final VideoThumbCallBack callBack) {
        try {
            FFmpegMediaMetadataRetriever media = new FFmpegMediaMetadataRetriever();
            Bitmap bitmap;
            try {
                media.setDataSource(videoPath);
                bitmap = media.getFrameAtTime();
            } finally {
                media.release();
            }
            final String save_path = BitmapUtil.saveBitmapToCachePNG(App.app, bitmap, thumbName);
            App.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) callBack.onResult(save_path);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("FFmpeg_edit", "getVideoThumb   Exception   = " + e.getMessage());
            // A failure still posts null so the caller is answered and can stop waiting.
            App.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) callBack.onResult(null);
                }
            });

        }
    }

}
