/*
 * Decides from a path's extension alone whether it names a video, checking it against a fixed set
 * of lowercase extensions.
 */
package com.bririvan.fcassistant.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MediaFileUtil {

    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "mkv", "webm", "ts",
            "mov", "avi", "flv", "wmv", "asf", "mpg", "mpeg"));

    /**
     * True when the path ends in a video file extension (case-insensitive).
     */
    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // A path with no dot or a trailing dot has no extension; e.g. "clip." gives false, and so
        // does "/a.b/file", whose extension reads as "b/file".
        if (dot < 0 || dot == path.length() - 1) {
            return false;
        }
        String ext = path.substring(dot + 1).toLowerCase(Locale.US);
        return VIDEO_EXTENSIONS.contains(ext);
    }
}
