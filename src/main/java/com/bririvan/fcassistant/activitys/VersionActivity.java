/*
 * Shows the installed version and asks UpdateManager for upgrade info. If a newer build exists, it
 * downloads the APK into the file cache directory with a progress dialog and passes it to the
 * system installer. The text on tv_check_version acts as the screen's state. loadUpgradeInfo
 * rewrites that text after each check, and the click handler picks its action from it: check
 * again, download, or close. mUpgradeInfo, requestCall, progressDialog and msgDialog are shared
 * between the download callbacks and the cancel prompt.
 */
package com.bririvan.fcassistant.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.callback.FileCallBack;
import com.bririvan.chen.okhttputils.request.RequestCall;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.entry.FCVersionInfo;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.FileUtil;
import com.bririvan.fcassistant.util.UpdateManager;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.FcProgressDialog;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

public class VersionActivity extends BaseTitleActivity {
    /**
     * These exact strings are compared with the button text in tv_check_version(), so changing one
     * changes which action a tap triggers.
     */
    private static final String CONFIRM_VERSION = "确 定";//确定
    private static final String UPLOAD_VERSION  = "立即更新";//立即更新
    private static final String CHECK_VERSION   = "检查更新";//检查更新
    @BindView(R.id.tv_version_desc)
    TextView                      tv_version_desc;
    @BindView(R.id.tv_version)
    TextView                      tv_version;
    @BindView(R.id.tv_check_version)
    TextView                      tv_check_version;
    @BindView(R.id.ll_content_msg)
    LinearLayout                  ll_content_msg;
    /**
     * Held so the cancel prompt can cancel the download while it is in flight.
     */
    private RequestCall           requestCall;
    private String                apkFilePath;
    private FCVersionInfo         mUpgradeInfo;
    private FcProgressDialog      progressDialog;
    private Dialog                msgDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_version;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("版本更新");
        // Combines a fixed version name with the channel string from Utils.getUmengChannel.
        tv_version.setText(String.format("木材助手 V%s_%s", "4.4.4", Utils.getUmengChannel()));
        tv_check_version.setText(CHECK_VERSION);
    }

    @Override
    protected void initData() {
        super.initData();
        loadUpgradeInfo();
    }

    @OnClick(R.id.tv_check_version)
    void tv_check_version() {
        String text = tv_check_version.getText().toString();
        if (CHECK_VERSION.equals(text)) {
            loadUpgradeInfo();
        } else if (UPLOAD_VERSION.equals(text)) {
            downLoad();
        } else {
            // Reached when the text is CONFIRM_VERSION, which is set after a check that found no
            // newer code, so the tap just closes the screen.
            finish();
        }
    }

    private void downLoad() {
        String path = getApkChachePath();
        // Nothing happens until a check has stored upgrade info.
        if (mUpgradeInfo != null) {
            String url = mUpgradeInfo.getDownload_link();
            final File chacheFile = new File(path);
            if (!chacheFile.exists()) chacheFile.mkdirs();
            // For example, version name 4.5.0 with code 76 gives fcassistant_v4.5.0_76.apk.
            String fileName = String.format
                    ("fcassistant_v%s_%s.apk", mUpgradeInfo.getVersion_name(), String
                            .valueOf
                                    (mUpgradeInfo.getVersion_code()));
            File destFile = new File(path, fileName);
            // The version name comes from the upgrade response, so a value containing "../" could
            // resolve outside the cache directory; in that case the method returns without
            // downloading.
            if (!isInsideDir(chacheFile, destFile)) {
                return;
            }
            // Any earlier file with the same name is removed before the new download writes there.
            if (destFile.exists()) {
                destFile.delete();
            }
            requestCall = OkHttpUtils.get().url(url).build();
            requestCall.execute(new FileCallBack
                    (path, fileName) {

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    Log.d("inProgress", "inProgress  progress = " + progress + "   total = " + total);
                    // progressDialog is only created in onBefore, so this depends on onBefore
                    // running before any progress report.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    progressDialog = new FcProgressDialog(VersionActivity.this);
                    progressDialog.setTitle("正在下载...");
                    progressDialog.setOnCloseClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDialog = DialogUtil.createMsgDialog(VersionActivity.this,
                                    "是否取消下载？", "取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            if (null != msgDialog && msgDialog
                                                    .isShowing()) {
                                                msgDialog.dismiss();
                                            }
                                            if (null != requestCall) {
                                                requestCall.cancel();
                                            }
                                            if (null != progressDialog && progressDialog
                                                    .isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    }, "继续", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (null != msgDialog && msgDialog
                                                    .isShowing()) {
                                                msgDialog.dismiss();
                                            }
                                        }
                                    });
                            msgDialog.show();
                        }
                    });
                    progressDialog.show();
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    // Once the request ends, the progress dialog and any still-open cancel prompt
                    // are closed.
                    progressDialog.dismiss();
                    if (null != msgDialog && msgDialog.isShowing()) {
                        msgDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(File response, int id) {
                    apkFilePath = response.getAbsolutePath();
                    // The saved file goes straight to install().
                    install(response.getAbsolutePath());
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A cancelled call is the user's own choice from the prompt, so no failure
                    // toast is shown; a null call still shows it.
                    if (call == null || !call.isCanceled()) {
                        toastShort("下载失败，请稍后重试");
                    }
                }
            });
        }
    }

    public String getApkChachePath() {
        return FileUtil.getFileCachePath();
    }

    /**
     * Compares canonical paths so that "..", "." and similar segments are resolved first. The
     * separator is appended so that a sibling such as cache2/x does not match the base cache.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // Any failure to resolve a path counts as outside, which blocks the download.
            return false;
        }
    }

    private void install(String path) {
        // The APK is exposed as a content URI through this FileProvider authority instead of a
        // file path.
        Uri apkUri = FileProvider.getUriForFile(this, "com.bririvan.fcassistant.fileprovider",
                new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType
                (apkUri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the installer app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private void loadUpgradeInfo() {
        // A null result leaves the button on CHECK_VERSION, so the next tap checks again.
        UpdateManager.checkUpgrade(this,false,false,new UpdateManager.UpgradeCallBack() {
            @Override
            public void onResult(final FCVersionInfo upgradeInfo) {
                if (null == upgradeInfo) {
                    toastShort("已是最新版本");
                } else {
                    mUpgradeInfo = upgradeInfo;
                    // 75 is the version code of this build
                    if (upgradeInfo.getVersion_code() > 75) {
                        // A newer code switches the button to UPLOAD_VERSION, so the next tap
                        // starts downLoad().
                        tv_version_desc.setText(getShowVersionMsg(upgradeInfo));
                        tv_version_desc.setVisibility(View.VISIBLE);
                        ll_content_msg.setVisibility(View.VISIBLE);
                        tv_check_version.setText(UPLOAD_VERSION);
                        tv_version.setText(String.format("最新版本 V%s", upgradeInfo.getVersion_name()));
                    } else {
                        // The release notes are still shown, but the button becomes
                        // CONFIRM_VERSION and the label shows the installed version.
                        tv_version_desc.setText(getShowVersionMsg(upgradeInfo));
                        tv_version_desc.setVisibility(View.VISIBLE);
                        ll_content_msg.setVisibility(View.VISIBLE);
                        tv_check_version.setText(CONFIRM_VERSION);
                        tv_version.setText(String.format("已是最新版本 V%s_%s", "4.4.4",
                                Utils.getUmengChannel()));
                    }
                }
            }
        });
    }

    /**
     * Splits the description on "&&" and puts each part on its own line; "a&&b" becomes "a\nb\n".
     * A null or empty description gives "".
     */
    private String getShowVersionMsg(FCVersionInfo fcVersionInfo) {
        StringBuilder strBuilder = new StringBuilder();
        String desc = fcVersionInfo.getVersion_desc();
        if (!TextUtils.isEmpty(desc)) {
            String[] descs = desc.split("&&");
            for (int m = 0; m < descs.length; m++) {
                strBuilder.append(descs[m]).append("\n");
            }
        }
        return strBuilder.toString();
    }

}
