// Stand-in for the unserved Tencent COS SDK: one upload, run on its own thread. It PUTs the file
// to the server stand-in and reports progress, stage and outcome (the object's URL in
// COSXMLUploadTaskResult.accessUrl) to the listeners; an outcome reached before the result
// listener is set is handed over when it is set.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class COSXMLUploadTask {

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        public String accessUrl;
    }

    private final CosXmlSimpleService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;
    private boolean finished;
    private COSXMLUploadTaskResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            resultListener = listener;
            if (!finished) {
                return;
            }
        }
        report(listener);
    }

    public synchronized void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    void start() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, "COSXMLUploadTask");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Sends the whole file as one PUT that carries only the session token header, whereas the COS
     * SDK signs each request with the secret key and splits large files into a multipart upload.
     */
    private void upload() {
        state(TransferState.IN_PROGRESS);
        try {
            String url = service.objectUrl(request.getCosPath());
            String token = service.sessionToken();
            File file = new File(srcPath);
            long size = file.length();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(size);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            conn.setRequestProperty("Content-Type", type == null ? "application/octet-stream" : type);
            conn.setRequestProperty("x-cos-security-token", token);
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buf = new byte[64 * 1024];
                long sent = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    sent += n;
                    progress(sent, size);
                }
            }
            int code = conn.getResponseCode();
            if (code / 100 == 2) {
                COSXMLUploadTaskResult r = new COSXMLUploadTaskResult();
                r.accessUrl = url;
                finish(r, null, null);
            } else {
                finish(null, null, new CosXmlServiceException("HTTP " + code + " " + errorText(conn)));
            }
            conn.disconnect();
        } catch (CosXmlClientException e) {
            finish(null, e, null);
        } catch (IOException e) {
            finish(null, new CosXmlClientException(String.valueOf(e.getMessage())), null);
        }
    }

    private static String errorText(HttpURLConnection conn) throws IOException {
        InputStream err = conn.getErrorStream();
        if (err == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = err.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        err.close();
        return out.toString("UTF-8");
    }

    private void progress(long sent, long size) {
        CosXmlProgressListener l;
        synchronized (this) {
            l = progressListener;
        }
        if (l != null) {
            l.onProgress(sent, size);
        }
    }

    private void state(TransferState state) {
        TransferStateListener l;
        synchronized (this) {
            l = stateListener;
        }
        if (l != null) {
            l.onStateChanged(state);
        }
    }

    private void finish(COSXMLUploadTaskResult r, CosXmlClientException ce, CosXmlServiceException se) {
        CosXmlResultListener l;
        synchronized (this) {
            result = r;
            clientException = ce;
            serviceException = se;
            finished = true;
            l = resultListener;
        }
        state(r != null ? TransferState.COMPLETED : TransferState.FAILED);
        if (l != null) {
            report(l);
        }
    }

    private void report(CosXmlResultListener l) {
        if (result != null) {
            l.onSuccess(request, result);
        } else {
            l.onFail(request, clientException, serviceException);
        }
    }
}
