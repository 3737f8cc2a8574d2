// Stand-in for FFmpegMediaMetadataRetriever (com.github.wseemann). The served AAR is a native
// FFmpeg build that cannot load under Robolectric, so this hands the work on to the platform's
// android.media.MediaMetadataRetriever. Only the members the app calls are here.
package wseemann.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class FFmpegMediaMetadataRetriever {

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public void setDataSource(String path) throws IllegalArgumentException {
        retriever.setDataSource(path);
    }

    public Bitmap getFrameAtTime() {
        return retriever.getFrameAtTime();
    }

    public void release() {
        try {
            retriever.release();
        } catch (java.io.IOException ignored) {
        }
    }
}
