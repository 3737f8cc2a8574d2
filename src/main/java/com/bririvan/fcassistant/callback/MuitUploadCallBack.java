/*
 * Every UploadCallBack step is a no-op here, so a subclass overrides only the steps it needs. Any
 * step left alone is silently ignored.
 */
package com.bririvan.fcassistant.callback;

import com.bririvan.fcassistant.util.COSUtils;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

/**
 * COSUtils.UploadCallBack with empty steps, for callers that only need some of them.
 */
public class MuitUploadCallBack implements COSUtils.UploadCallBack {

    @Override
    public void onProgramStart() {
    }

    @Override
    public void onStartUpload(COSXMLUploadTask task) {
    }

    @Override
    public void onStartCompression() {
    }

    @Override
    public void CompressionProgress(long progress, long max) {
    }

    @Override
    public void onUploadProgress(long progress, long max) {
    }

    @Override
    public void onUploadSuccess(String accessUrl) {
    }

    /**
     * Unless a subclass overrides this, upload failures go unreported.
     */
    @Override
    public void onError(String error) {
    }
}
