// Stand-in for Matisse's selection builder (com.zhihu.android:matisse), which Maven Central does
// not serve. It keeps the limits that decide which picked files come back: the chosen types, one
// media kind only when exclusive, and the count limits. Display settings are accepted and unused,
// as the stand-in has no gallery UI.
package com.zhihu.matisse;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private final boolean mediaTypeExclusive;
    private int maxSelectable = 1;
    private int maxImageSelectable = -1;
    private int maxVideoSelectable = -1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    /**
     * Takes any value, and a later call clears per-type limits. Matisse throws
     * IllegalArgumentException below one, and IllegalStateException once per-type limits are set.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        this.maxImageSelectable = -1;
        this.maxVideoSelectable = -1;
        return this;
    }

    /**
     * There is no check here, whereas Matisse rejects either limit below one.
     */
    public SelectionCreator maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
        this.maxImageSelectable = maxImageSelectable;
        this.maxVideoSelectable = maxVideoSelectable;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    /**
     * Ignored, with no range check, whereas Matisse throws unless the scale lies in (0, 1].
     */
    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        return this;
    }

    public void forResult(int requestCode) {
        ArrayList<String> paths = new ArrayList<>();
        List<String> picked = Matisse.takePickedFiles();
        if (picked != null) {
            boolean perMediaType = maxImageSelectable >= 0 && maxVideoSelectable >= 0;
            int images = 0;
            int videos = 0;
            Boolean firstIsVideo = null;
            for (String path : picked) {
                MimeType type = path == null ? null : MimeType.ofPath(path);
                if (type == null || !mimeTypes.contains(type)) {
                    continue;
                }
                boolean video = MimeType.ofVideo().contains(type);
                if (mediaTypeExclusive && firstIsVideo != null && firstIsVideo != video) {
                    continue;
                }
                if (perMediaType ? (video ? videos >= maxVideoSelectable : images >= maxImageSelectable)
                        : paths.size() >= maxSelectable) {
                    continue;
                }
                if (firstIsVideo == null) {
                    firstIsVideo = video;
                }
                if (video) {
                    videos++;
                } else {
                    images++;
                }
                paths.add(path);
            }
        }
        matisse.startForResult(paths, requestCode);
    }
}
