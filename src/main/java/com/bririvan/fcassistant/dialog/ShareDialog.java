/*
 * Shows a bottom dialog that shares a ShareMsg either through WXUtil or through the Tencent SDK
 * via QQUtil. init, which all three constructors share, creates the Tencent instance, sets the
 * bottom animation and routes every icon click to onClick. Callers must set the message with
 * setShareMsg before any icon is tapped. The host must forward its onActivityResult here so the
 * Tencent outcome reaches iUiListener, which shows a toast and dismisses. The two WXUtil branches
 * differ only in their last argument, and each falls back to the launcher icon when the share
 * image yields no bitmap.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bean.ShareMsg;
import com.bririvan.fcassistant.util.ImageUtils;
import com.bririvan.fcassistant.util.QQUtil;
import com.bririvan.fcassistant.util.WXUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Tencent mTencent;
    private ShareMsg shareMsg;


    /**
     * Receives the outcome of share2QQ. A cancel gets the same failure toast as an error, and all
     * three outcomes dismiss the dialog.
     */
    IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            toastShort("分享成功");
            ShareDialog.this.dismiss();
        }

        @Override
        public void onError(UiError uiError) {
            toastShort("分享失败");
            ShareDialog.this.dismiss();
        }

        @Override
        public void onCancel() {
            toastShort("分享失败");
            ShareDialog.this.dismiss();
        }
    };

    public ShareDialog(Context context) {
        super(context);
        init(context);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected ShareDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Built once per dialog from QQUtil's app id, then reused for share2QQ and for the result
        // check in onActivityResult.
        mTencent = Tencent.createInstance(QQUtil.getQQAppId(), context);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);

        View v = View.inflate(context, R.layout.dialog_share, null);
        v.findViewById(R.id.iv_share_wechat_moments).setOnClickListener(this);
        v.findViewById(R.id.iv_share_wechat).setOnClickListener(this);
        v.findViewById(R.id.iv_share_qq).setOnClickListener(this);
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);

        window.setContentView(v);
        WindowManager.LayoutParams params = window
                .getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setLayout(params.width, params.height);
    }

    public Tencent getTencent() {
        return mTencent;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_share_wechat) {
            // Loads the remote share image first. A null bitmap in the callback triggers the local
            // launcher-icon path, so WXUtil gets a bitmap from one of the two sources.
            ImageUtils.loadShareImage(context, shareMsg.share_image_url, new ImageUtils.Callback() {
                @Override
                public void onResult(Bitmap bitmap) {
                    if (bitmap == null) {
                        ImageUtils.localShareImage(context, R.mipmap.ic_launcher, new ImageUtils.Callback() {
                            @Override
                            public void onResult(Bitmap bitmap) {
                                // The last argument is 0 for the iv_share_wechat icon; the moments
                                // branch below passes 1.
                                WXUtil.share2WX(context, shareMsg.share_title,
                                        shareMsg.share_desc, shareMsg.share_url, bitmap, 0);
                            }
                        });
                    } else {
                        WXUtil.share2WX(context, shareMsg.share_title,
                                shareMsg.share_desc, shareMsg.share_url, bitmap, 0);
                    }
                }
            });

        } else if (view.getId() == R.id.iv_share_wechat_moments) {
            // Same flow as the branch above, differing only in the final argument, which is 1
            // here.
            ImageUtils.loadShareImage(context, shareMsg.share_image_url, new ImageUtils.Callback() {
                @Override
                public void onResult(Bitmap bitmap) {

                    if (bitmap == null) {
                        ImageUtils.localShareImage(context, R.mipmap.ic_launcher, new ImageUtils.Callback() {
                            @Override
                            public void onResult(Bitmap bitmap) {
                                WXUtil.share2WX(context, shareMsg.share_title,
                                        shareMsg.share_desc, shareMsg.share_url, bitmap, 1);
                            }
                        });
                    } else {
                        WXUtil.share2WX(context, shareMsg.share_title,
                                shareMsg.share_desc, shareMsg.share_url, bitmap, 1);
                    }
                }
            });
        } else if (view.getId() == R.id.iv_share_qq) {
            // The result arrives later through iUiListener, not here, so the dialog stays open
            // until that callback dismisses it.
            QQUtil.share2QQ(context, mTencent, shareMsg, iUiListener);
        } else if (view.getId() == R.id.tv_cancel) {
            this.dismiss();
        }
    }

    private void toastShort(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void setShareMsg(ShareMsg shareMsg) {
        this.shareMsg = shareMsg;
    }

    /**
     * The host Activity must call this from its own onActivityResult. It passes the request code,
     * result and data to the Tencent SDK, which reports the outcome to iUiListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != mTencent) {
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
    }
}
