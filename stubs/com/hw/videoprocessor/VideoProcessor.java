// Stand-in for VideoProcessor (com.github.yellowcath:VideoProcessor), which Maven Central does not
// serve. Re-encoding with MediaCodec cannot run under Robolectric, so process() copies the input
// through to the output unchanged as the "compressed" video, reporting progress by bytes copied.
// The asked size and bitrate are not applied. Only the members the app calls are here.
package com.hw.videoprocessor;

import android.content.Context;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class Processor {
        private String input;
        private String output;
        private VideoProgressListener listener;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor outWidth(int outWidth) {
            return this;
        }

        public Processor outHeight(int outHeight) {
            return this;
        }

        public Processor bitrate(int bitrate) {
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Runs on the caller's thread and throws if the input cannot be read or the output written. */
        public void process() throws Exception {
            File in = new File(input);
            long total = in.length();
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(output)) {
                int n;
                while ((n = is.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                    done += n;
                    if (listener != null && total > 0) {
                        listener.onProgress(done * 1f / total);
                    }
                }
            } catch (IOException e) {
                new File(output).delete();
                throw e;
            }
            if (listener != null) {
                listener.onProgress(1f);
            }
        }
    }
}
