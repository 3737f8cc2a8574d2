/*
 * Shows an update prompt built from an FCVersionInfo and, when the upgrade button is tapped,
 * downloads the APK and starts the system installer. The constructor fills in the version, date
 * and description, and hides the cancel button when needForceUpgrade holds. Back presses and
 * outside touches do not close the dialog, so within this class the cancel button is the only way
 * to dismiss it. downloadApk writes the file into FileUtil's cache directory through an
 * OkHttpUtils FileCallBack and drives a FcProgressDialog from that callback. It then hands the
 * finished file to install, which opens it through a FileProvider content URI.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.callback.FileCallBack;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.http.entry.FCVersionInfo;
import com.bririvan.fcassistant.util.FileUtil;
import com.bririvan.fcassistant.view.FcProgressDialog;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class UpgradeDialog extends Dialog implements View.OnClickListener {

    private final BaseActivity context;
    private final FCVersionInfo upgradeInfo;
    private FcProgressDialog progressDialog;
    private TextView tv_version;
    private TextView tv_date;
    private TextView tv_msg;
    private TextView tv_cancel;
    private TextView tv_upgrade;

    public UpgradeDialog(final BaseActivity context, FCVersionInfo upgradeInfo) {
        super(context, R.style.dialog_center_full);
        this.context = context;
        this.upgradeInfo = upgradeInfo;
        // Whatever value is passed, the override further down forces false.
        this.setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View v = View.inflate(context, R.layout.dialog_upgrade, null);
        tv_version = (TextView) v.findViewById(R.id.tv_version);
        tv_date = (TextView) v.findViewById(R.id.tv_date);
        tv_msg = (TextView) v.findViewById(R.id.tv_msg);
        tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_upgrade = (TextView) v.findViewById(R.id.tv_upgrade);
        tv_cancel.setOnClickListener(this);
        tv_upgrade.setOnClickListener(this);

        window.setContentView(v);
        WindowManager.LayoutParams params = window
                .getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setLayout(params.width, params.height);

        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Swallows the initial back press (repeat count 0) so Back does not cancel the
                // dialog. Repeated key events return false and are left to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        if (upgradeInfo != null) {

            // When this holds, the cancel button is removed, which leaves the user no button that
            // closes the dialog.
            if (needForceUpgrade(upgradeInfo)) {
                this.setCanceledOnTouchOutside(false);
                tv_cancel.setVisibility(View.GONE);
            }

            tv_version.setText(String.format("版本：V%s", upgradeInfo.getVersion_name()));
            tv_date.setText(String.format("更新日期：%s", upgradeInfo.getCreate_time()));
            String version_desc = upgradeInfo.getVersion_desc();
            StringBuilder msg = new StringBuilder();
            if (!TextUtils.isEmpty(version_desc)) {
                // Lines in version_desc are separated by &&. For example, a&&b becomes a, newline,
                // b, newline. A null or empty description leaves the message blank.
                String[] split = version_desc.split("&&");
                for (int i = 0; i < split.length; i++) {
                    msg.append(split[i]).append("\n");
                }
            }
            tv_msg.setText(msg.toString());
        }
    }

    private boolean needForceUpgrade(FCVersionInfo upgradeInfo) {
        if (upgradeInfo != null) {
            int force_version_code = upgradeInfo.getForce_version_code();
            // Returns true only for a force_version_code above 75: 76 forces the upgrade, while 75
            // or a null info does not.
            if (force_version_code > 75) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            this.dismiss();
        } else if (view.getId() == R.id.tv_upgrade) {
            downloadApk();
        }
    }


    public String getApkChachePath() {
        return FileUtil.getFileCachePath();
    }

    private void downloadApk() {

        // Without upgradeInfo there is no link or file name, so tapping upgrade does nothing.
        if (upgradeInfo == null) {
            return;
        }

        String apkPath = getApkChachePath();
        String url = upgradeInfo.getDownload_link();
        File downloadDir = new File(apkPath);
        // Creates the cache directory tree on first use so FileCallBack can write into it.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // The name combines version name and code; for example, version name 2.1 and code 21 give
        // fcassistant_v2.1_21.apk.
        String name = String.format("fcassistant_v%s_%s.apk", upgradeInfo.getVersion_name(), String.valueOf(upgradeInfo.getVersion_code()));
        File f = new File(apkPath, name);
        // An existing file with the same name is deleted so the download does not reuse an earlier
        // copy.
        if (f.exists()) {
            f.delete();
        }


        OkHttpUtils.get().url(url).build().execute(new FileCallBack(apkPath, name) {


            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The progress dialog is created only when the request is about to start. It is
                // set not to close on outside touch and stays up until onAfter dismisses it.
                progressDialog = new FcProgressDialog(context);
                progressDialog.setTitle("正在下载...");
                progressDialog.setCloseable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);

                if (progressDialog != null) {
                    progressDialog.setProgress(progress);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                progressDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast is shown. The upgrade dialog stays open so the user can
                // tap upgrade again.
                Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File response, int id) {
                if (response != null) {
                    install(response.getAbsolutePath());
                }
            }
        });
    }

    private void install(String path) {
        // The authority string must match a FileProvider declared in the manifest. The content
        // URI, together with FLAG_GRANT_READ_URI_PERMISSION, lets the installer read a file from
        // app storage.
        Uri apkUri = FileProvider.getUriForFile(context, "com.bririvan.fcassistant.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(apkUri, "application/vnd.android.package-archive");
        // setFlags replaces any flags already set, so the read-permission flag has to be added
        // afterwards with addFlags.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
