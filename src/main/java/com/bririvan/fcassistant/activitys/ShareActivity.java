/*
 * Reads the share title, description, target URL and image URL from the launching intent, then
 * gets a thumbnail ready before any share button can act. The image is downloaded to the external
 * cache and shrunk to at most 200x200 JPEG. It is kept both as a Bitmap, which WXUtil.share2WX
 * uses, and as a file path, which QQ uses. Any failure falls back to the small launcher icon,
 * saved under the same file name. Each share handler returns early until the piece it needs is
 * set, so taps made while the download is pending do nothing. QQ results come back through
 * onActivityResult into iUiListener, which shows a toast and closes the activity.
 */
package com.bririvan.fcassistant.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.callback.FileCallBack;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.util.FileUtil;
import com.bririvan.fcassistant.util.QQUtil;
import com.bririvan.fcassistant.util.WXUtil;
import com.nanchen.compresshelper.CompressHelper;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class ShareActivity extends BaseActivity {
    private static final int FLAG_WECHAT = 0;
    private static final int FLAG_WECHATFAVORITE = 1;
    /**
     * The downloaded file, the compressed output and the fallback icon all use this name in the
     * external cache directory, so each run overwrites the previous picture.
     */
    private String file_name = "wx_share_pic";
    private String share_image_url;
    private String share_url;
    private Tencent mTencent;
    private String share_title;
    private String share_desc;
    /**
     * share_bitmap is read by the two WX buttons and share_pic_path by QQ; both stay null until
     * loadShareImageForWX or loadDrawable sets them.
     */
    private Bitmap share_bitmap;
    private String share_pic_path;
    private String share_sms_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Tencent instance is created first because onActivityResult skips result dispatch
        // while mTencent is null.
        mTencent = Tencent.createInstance(QQUtil.getQQAppId(), this.getApplicationContext());
        share_image_url = getIntent().getStringExtra("share_image_url");
        share_url = getIntent().getStringExtra("share_url");
        share_title = getIntent().getStringExtra("share_title");
        share_desc = getIntent().getStringExtra("share_desc");
        loadShareImageForWX();
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
    }

    private void loadShareImageForWX() {
        if (!TextUtils.isEmpty(share_image_url)) {
            OkHttpUtils.get().url(share_image_url).build().execute(new FileCallBack(getExternalCacheDir().getAbsolutePath(), file_name) {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    showWaitingDialog();
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    dismissWaitingDialog();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    //下载失败使用默认图片
                    loadDrawable();
                }

                @Override
                public void onResponse(File response, int id) {
                    // A null or missing downloaded file is handled the same way as a network
                    // error.
                    if (response == null || (!response.exists())) {
                        //下载失败
                        loadDrawable();
                        return;
                    }
                    try {

                        // Compression writes into the same directory under the same name as the
                        // download, with each side bounded to 200 at JPEG quality 80.
                        File file = new CompressHelper.Builder(ShareActivity.this)
                                .setMaxWidth(200f)
                                .setMaxHeight(200f)
                                .setQuality(80)
                                .setFileName(file_name)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(getExternalCacheDir().getAbsolutePath())
                                .build()
                                .compressToFile(response);
                        share_bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        // The path is set only after decoding succeeds; if compression or decoding
                        // throws, the catch replaces both values with the icon.
                        share_pic_path = file.getAbsolutePath();
                    } catch (Exception e) {
                        //图片压缩失败
                        loadDrawable();
                    }
                }
            });
        } else {
            loadDrawable();
        }
    }

    private void loadDrawable() {
        // Decodes the bundled icon and writes it through FileUtil.saveBitmap, because the QQ share
        // takes a local file path rather than a Bitmap.
        share_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_small, null);
        share_pic_path = FileUtil.saveBitmap(getExternalCacheDir().getAbsolutePath(), file_name, share_bitmap).getAbsolutePath();
    }

    /**
     * Used both by shareToQQ and by onActivityResult; every outcome finishes the activity, and
     * error and cancel show the same message.
     */
    IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            toastShort("分享成功");
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            toastShort("分享失败");
            finish();
        }

        @Override
        public void onCancel() {
            toastShort("分享失败");
            finish();
        }
    };

    @OnClick(R.id.iv_share_wechat)
    void share2WX() {
        // Returns silently while the image is still loading.
        if (share_bitmap == null) {
            return;
        }
        // The two WX buttons differ only in the last argument, FLAG_WECHAT (0) or
        // FLAG_WECHATFAVORITE (1); the activity then closes at once without waiting for a result.
        WXUtil.share2WX(this, share_title, share_desc, share_url, share_bitmap, FLAG_WECHAT);
        onBackPressed();
    }

    @OnClick(R.id.iv_share_wechatfavorite)
    void share2WXTimeLine() {
        if (share_bitmap == null) {
            return;
        }
        WXUtil.share2WX(this, share_title, share_desc, share_url, share_bitmap, FLAG_WECHATFAVORITE);
        onBackPressed();
    }

    @OnClick(R.id.iv_share_qq)
    void share2QQ() {
        // This checks the path rather than the bitmap because the QQ SDK is given a local image
        // file.
        if (TextUtils.isEmpty(share_pic_path)) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, share_title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, share_desc);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, share_url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, share_pic_path);
        // The activity stays open here; it closes when the result reaches iUiListener.
        mTencent.shareToQQ(this, params, iUiListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            // Hands the QQ SDK's result to iUiListener, which toasts and finishes.
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
    }

    /**
     * The cancel button and the system back key both close with the share exit animation, set
     * right after finish.
     */
    @OnClick(R.id.bt_cancel)
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.open_share_anim_in, R.anim.open_share_anim_quit);
    }
}
