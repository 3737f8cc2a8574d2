/*
 * Shows one image full screen in a zoomable PhotoView and closes when the image is tapped. The
 * launching intent picks the source with RESOURCE_TYPE_EXTRA and carries the URL or file path in
 * RESOURCE_DATA_STRING_EXTRA. Glide then loads it into the view.
 */
package com.bririvan.fcassistant.activitys;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

public class ShowImageActivity extends BaseActivity {
    @BindView(R.id.iv_photo)
    PhotoView iv_photo;
    public static final String RESOURCE_TYPE_EXTRA = "RESOURCE_TYPE_EXTRA";
    public static final String RESOURCE_DATA_STRING_EXTRA = "RESOURCE_DATA_STRING_EXTRA";
    public static final int RESOURCE_TYPE_FILE = 1;
    public static final int RESOURCE_TYPE_URL = 2;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置没有title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
        setContentView(R.layout.activity_show_image);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @OnClick(R.id.iv_photo)
    void close() {
        onBackPressed();
    }


    protected void initView() {

    }

    protected void initData() {
        // A missing type defaults to URL, so callers that pass only the data string get a URL
        // load.
        int type = getIntent().getIntExtra(RESOURCE_TYPE_EXTRA, RESOURCE_TYPE_URL);
        if (type == RESOURCE_TYPE_URL) {
            String url = getIntent().getStringExtra(RESOURCE_DATA_STRING_EXTRA);
            Glide.with(this).load(url).into(iv_photo);
        } else if (type == RESOURCE_TYPE_FILE) {
            String path = getIntent().getStringExtra(RESOURCE_DATA_STRING_EXTRA);
            // The path extra must be present for file mode, since new File(null) throws
            // NullPointerException.
            Glide.with(this).load(new File(path)).into(iv_photo);
        } else {
            // Any other type value, for example 3, loads nothing and only shows a toast.
            toastShort("no type");
        }
    }
}
