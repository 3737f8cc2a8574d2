/*
 * Plays one video full screen, with the screen kept on, from the path passed in the intent. A path
 * containing "http" is played through the app's HttpProxyCacheServer proxy URL, and any other path
 * is handed to the VideoView directly. Both cases add a MediaController and start playback. A
 * waiting dialog covers loading until onPrepared or the error listener closes it. Playback pauses
 * in onPause and stops in onDestroy.
 */
package com.bririvan.fcassistant.activitys.circle;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.danikula.videocache.HttpProxyCacheServer;

public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {
    @BindView(R.id.video_view)
    VideoView video_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this must
        // stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_player);
        // Binding must happen before initView, which calls methods on video_view.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        String video_path = getIntent().getStringExtra("video_path");
        video_view.setOnPreparedListener(this);
        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                dismissWaitingDialog();
                // Returning false leaves the error to VideoView's default handling once the dialog
                // is closed.
                return false;
            }
        });
        if (!TextUtils.isEmpty(video_path)) {
            // Matches any path containing the substring, including https URLs.
            if (video_path.contains("http")) {
                MediaController mediaController = new MediaController(this);
                video_view.setMediaController(mediaController);
                HttpProxyCacheServer proxy = App.getProxy();
                // This value is used only in the log line below.
                boolean cached = proxy.isCached(video_path);
                Log.d("getVideoCacheKey",
                        "getVideoCacheKey   video_path =" + video_path + "  \nproxy.isCached " +
                                "= " + cached);
                // The proxy URL lets the cache library serve a file it already holds and store a
                // remote one as it plays.
                String proxyUrl = proxy.getProxyUrl(video_path);
                video_view.setVideoPath(proxyUrl);
                video_view.start();
            } else {
                MediaController mediaController = new MediaController(this);
                video_view.setMediaController(mediaController);
                video_view.setVideoPath(video_path);
                video_view.start();
            }
            // The waiting dialog shows only for a non-empty path and is closed in onPrepared or onError. An
            // empty path shows no dialog and plays nothing.
            showWaitingDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_view.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        video_view.stopPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        dismissWaitingDialog();
    }
}
