// Stand-in for Matisse's picker screen (com.zhihu.android:matisse), which Maven Central does not
// serve. It shows nothing: it hands back the files Matisse.forResult chose from the queued picks
// (RESULT_OK with their paths and file URIs) or RESULT_CANCELED when there are none, and finishes.
// Must be declared in the app manifest.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;

public class MatisseActivity extends Activity {

    public static final String EXTRA_PICKED_PATHS = "extra_picked_paths";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PICKED_PATHS);
        if (paths == null || paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String path : paths) {
                uris.add(Uri.fromFile(new File(path)));
            }
            Intent data = new Intent();
            data.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
            data.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
