/*
 * Runs on the network thread inside RequestCall. It streams the body to the file in 8 KB chunks
 * and, after each chunk, posts the running fraction to inProgress on the main thread. Both streams
 * are closed even when a read or write throws, and the returned file goes on to onResponse.
 */
package com.bririvan.chen.okhttputils.callback;

import com.bririvan.chen.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the response body as destFileDir/destFileName (the folder is made when missing) and hands
 * on that file; reports progress while writing.
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws IOException {
        ResponseBody body = response.body();
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            // If the folder can't be made, opening the FileOutputStream below throws, and
            // RequestCall passes that exception to onError.
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        InputStream is = body.byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            long sum = 0;
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // contentLength() is -1 when the length is unknown, so progress stays 0 in that
                // case. With a known length, 16384 of 65536 bytes gives 0.25. The value is copied
                // into a final local so that each posted runnable keeps its own fraction.
                final float progress = total > 0 ? sum * 1.0f / total : 0f;
                OkHttpUtils.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total, id);
                    }
                });
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
        return file;
    }
}
