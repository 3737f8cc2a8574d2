/*
 * Product page for a Bluetooth printer. It plays a demo video through App.getProxy()'s proxied
 * URL, stacks five remote images one under another, and keeps the screen on while shown. The buy
 * button opens a Taobao item link in the Taobao app's detail screen when that package is
 * installed, and otherwise through a plain VIEW intent. Video playback is paused in onPause and
 * stopped in onDestroy.
 */
package com.bririvan.fcassistant.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.util.ImageUtils;

public class TaoBaoActivity extends BaseTitleActivity {

    private static final String IMAGE_URL1 = "https://fcassistant-config.example/image/taobao/printer_image.png";
    private static final String IMAGE_URL2 = "https://fcassistant-config.example/image/taobao/taobao1.png";
    private static final String IMAGE_URL3 = "https://fcassistant-config.example/image/taobao/taobao2.png";
    private static final String IMAGE_URL4 = "https://fcassistant-config.example/image/taobao/taobao3.png";
    private static final String IMAGE_URL5 = "https://fcassistant-config.example/image/taobao/taobao4.png";
    private static final String PRINTER_VIDEO_URL = "https://fcassistant-config.example/video/printer_video2.mp4";
    private static final String TAOBAO_PACKAGE_NAME = "com.taobao.taobao";
    private static final String TAOBAO_SHOP_PRINT_URL = "https://item.taobao.com/item.htm?spm=a2oq0.12575281.0.0.50111debtztCYj&ft=t&id=649875562683";
    @BindView(R.id.video_view)
    VideoView video_view;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.ll_images)
    LinearLayout ll_images;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The keep-screen-on flag is set on the window before super.init runs and stays for the
        // activity's lifetime.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.init(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("蓝牙打印机");

        MediaController mMediaController = new MediaController(this);
        video_view.setMediaController(mMediaController);
        String proxyUrl = App.getProxy()
                .getProxyUrl(PRINTER_VIDEO_URL);
        // Sizes the video box to a 4:3 ratio of screen width; the division comes first in
        // integers, e.g. width 1080 gives 270 * 3 = 810, and 1081 also gives 810.
        rl_video.getLayoutParams().height = App.getScreenWidth() / 4 * 3;
        // Playback reads from the proxy URL rather than from PRINTER_VIDEO_URL directly.
        video_view.setVideoPath(proxyUrl);
        video_view.start();

        // The order of these calls sets the top-to-bottom order of the images.
        addImage(IMAGE_URL1);
        addImage(IMAGE_URL2);
        addImage(IMAGE_URL3);
        addImage(IMAGE_URL4);
        addImage(IMAGE_URL5);

    }

    protected void addImage(String url) {
        dip2px(15);
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        // FIT_XY with adjusted bounds and a WRAP_CONTENT height lets each full-width image take
        // its height from the loaded picture.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.loadImg(this, url, imageView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Puts a 5dp gap above each image, the first one included.
        layoutParams.topMargin = dip2px(5);
        ll_images.addView(imageView, layoutParams);
    }

    @OnClick(R.id.tv_buy)
    void tv_buy() {
        openTaobaoShopping(TAOBAO_SHOP_PRINT_URL);
    }

    private void openTaobaoShopping(String str) {
        // The explicit class name sends the URL straight to the Taobao app's item detail activity.
        if (isTaobaoAvilible()) {
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(str);
            i.setData(content_url);
            i.setClassName(TAOBAO_PACKAGE_NAME, "com.taobao.tao.detail.activity.DetailActivity");
            startActivity(i);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(str);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    /**
     * Reports true when getApplicationInfo finds the Taobao package and false when it throws
     * NameNotFoundException.
     */
    private boolean isTaobaoAvilible() {
        try {
            getPackageManager().getApplicationInfo(TAOBAO_PACKAGE_NAME, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_view.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped when the activity is destroyed, releasing the video stream.
        video_view.stopPlayback();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_taobao;
    }
}
