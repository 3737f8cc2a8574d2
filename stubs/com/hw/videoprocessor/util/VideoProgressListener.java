// Stand-in for VideoProcessor's progress callback (com.github.yellowcath:VideoProcessor), which
// Maven Central does not serve: told the share done, from 0 to 1.
package com.hw.videoprocessor.util;

public interface VideoProgressListener {

    void onProgress(float progress);
}
