// Stand-in for the Matisse media picker (com.zhihu.android:matisse), which Maven Central does not
// serve. It has no gallery UI: the files "picked" are those handed to setPickedFiles beforehand
// (by a test or a try run). forResult takes the next such list, keeps the files the selection
// admits, and starts the stand-in MatisseActivity, which returns them at once through the
// caller's onActivityResult (RESULT_CANCELED when none). Only the members the app calls are here.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private static final LinkedList<List<String>> pickedFiles = new LinkedList<>();

    private final Activity activity;
    private final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(null, fragment);
    }

    /**
     * Stand-in hook: queues the file paths the user picks the next time a picker opens (one list
     * per opening). Files are recognised by extension, as a gallery lists them.
     */
    public static void setPickedFiles(List<String> paths) {
        synchronized (pickedFiles) {
            pickedFiles.add(new ArrayList<>(paths));
        }
    }

    static List<String> takePickedFiles() {
        synchronized (pickedFiles) {
            return pickedFiles.poll();
        }
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    void startForResult(ArrayList<String> paths, int requestCode) {
        Activity host = activity != null ? activity : fragment.requireActivity();
        Intent intent = new Intent(host, MatisseActivity.class);
        intent.putStringArrayListExtra(MatisseActivity.EXTRA_PICKED_PATHS, paths);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    }
}
