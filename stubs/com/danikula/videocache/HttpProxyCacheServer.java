// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache), which Maven
// Central does not serve. No local proxy runs: getProxyUrl answers the file URI of a cached copy
// when there is one, else the original URL (playable as is) while a background download fills
// the cache for next time. Cache files live in <cache dir>/video-cache, named by the
// FileNameGenerator. Only the members the app calls are here.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {

    private final File cacheDir;
    private final FileNameGenerator fileNameGenerator;
    private final Set<String> downloading = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        this(new Builder(context));
    }

    private HttpProxyCacheServer(Builder builder) {
        // This stub never trims the cache folder and keeps every downloaded file, whereas the
        // library by default caps the cache at 512 MB and evicts the least recently used files.
        cacheDir = new File(builder.context.getCacheDir(), "video-cache");
        fileNameGenerator = builder.fileNameGenerator;
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        download(url, file);
        return url;
    }

    private File getCacheFile(String url) {
        // Without a generator this stub names the file by the URL's hash code, unlike the library,
        // whose default names it by an MD5 of the URL.
        String name = fileNameGenerator != null ? fileNameGenerator.generate(url) : String.valueOf(url.hashCode());
        return new File(cacheDir, name.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    private void download(final String url, final File file) {
        synchronized (downloading) {
            if (!downloading.add(url)) {
                return;
            }
        }
        new Thread() {
            @Override
            public void run() {
                File part = new File(file.getPath() + ".download");
                try {
                    cacheDir.mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream is = connection.getInputStream(); OutputStream os = new FileOutputStream(part)) {
                        byte[] buffer = new byte[64 * 1024];
                        int n;
                        while ((n = is.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    part.renameTo(file);
                } catch (Exception e) {
                    part.delete();
                } finally {
                    synchronized (downloading) {
                        downloading.remove(url);
                    }
                }
            }
        }.start();
    }

    public static class Builder {
        private final Context context;
        private FileNameGenerator fileNameGenerator;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
