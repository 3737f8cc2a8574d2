// Stand-in for Matisse's media types (com.zhihu.android:matisse), which Maven Central does not
// serve. Each type knows its file extensions, so the stand-in picker can tell which picked files
// a selection admits. Only the sets the app asks for are here.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public enum MimeType {
    JPEG("jpg", "jpeg"),
    PNG("png"),
    GIF("gif"),
    BMP("bmp"),
    WEBP("webp"),
    MPEG("mpeg", "mpg"),
    MP4("mp4", "m4v"),
    QUICKTIME("mov"),
    THREEGPP("3gp", "3gpp"),
    MKV("mkv"),
    WEBM("webm"),
    AVI("avi");

    private final String[] extensions;

    MimeType(String... extensions) {
        this.extensions = extensions;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofJpegPng() {
        return EnumSet.of(JPEG, PNG);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI);
    }

    /** The type of a file by its extension, or null when none matches. */
    static MimeType ofPath(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (MimeType type : values()) {
            for (String e : type.extensions) {
                if (e.equals(extension)) {
                    return type;
                }
            }
        }
        return null;
    }
}
