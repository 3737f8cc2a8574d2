/*
 * Drives one FcProgressDialog through the phases of an upload. onProgramStart creates and shows
 * it; the compression and upload phases each retitle it and reset it to 0 before their progress
 * callbacks fill it. Success or error closes it. onProgramStart must come first, because every
 * other step does nothing while progressDialog is null.
 */
package com.bririvan.fcassistant.callback;

import android.app.Activity;
import android.widget.Toast;

import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.view.FcProgressDialog;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

/**
 * Upload callback that shows the progress of one upload in a FcProgressDialog over activity. The
 * dialog closes on success or error; an error is also toasted. Subclasses override
 * onUploadSuccess to use the URL and call super first.
 */
public class MyUploadCallBack implements COSUtils.UploadCallBack {

    private final Activity activity;
    /**
     * Null before onProgramStart, when the activity was already finishing at that point, and again
     * after dismiss.
     */
    private FcProgressDialog progressDialog;

    public MyUploadCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgramStart() {
        // If the activity is finishing, no dialog is created, and all later steps skip their
        // dialog work.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new FcProgressDialog(activity);
        progressDialog.setCloseable(false);
        progressDialog.setTitle("准备上传...");
        progressDialog.show();
    }

    @Override
    public void onStartCompression() {
        if (progressDialog != null) {
            progressDialog.setTitle("正在压缩...");
            progressDialog.setProgress(0f);
        }
    }

    @Override
    public void CompressionProgress(long progress, long max) {
        if (progressDialog != null) {
            // Note the argument order: max comes first, then progress.
            progressDialog.setProgress(max, progress);
        }
    }

    @Override
    public void onStartUpload(COSXMLUploadTask task) {
        if (progressDialog != null) {
            progressDialog.setTitle("正在上传...");
            progressDialog.setProgress(0f);
        }
    }

    @Override
    public void onUploadProgress(long progress, long max) {
        if (progressDialog != null) {
            progressDialog.setProgress(max, progress);
        }
    }

    @Override
    public void onUploadSuccess(String accessUrl) {
        // Subclasses that call super get the dialog closed before they use the URL.
        dismiss();
    }

    @Override
    public void onError(String error) {
        // The dialog is closed before the toast, and the toast is shown only while the activity is
        // still alive.
        dismiss();
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, "上传失败：" + error, Toast.LENGTH_SHORT).show();
        }
    }

    private void dismiss() {
        // activity is non-null whenever progressDialog is, because the dialog is only created
        // after the null check in onProgramStart.
        if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
        // Always cleared, so progress callbacks arriving after success or error are ignored, and a
        // second dismiss does nothing.
        progressDialog = null;
    }
}
