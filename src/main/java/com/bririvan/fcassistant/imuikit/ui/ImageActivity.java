/*
 * Full-screen image viewer that closes when the image is tapped. A non-null static sImageMessage
 * takes priority as the image source. The IMAGE_URL_KEY intent extra is read only when
 * sImageMessage is null.
 */
package com.bririvan.fcassistant.imuikit.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.ImageUtils;

public class ImageActivity extends BaseActivity {
    public static final String IMAGE_URL_KEY = "image_url_key";

    /**
     * This activity never resets this static field, so once it is set it keeps overriding the URL
     * extra on later launches.
     */
    public static FCMessage sImageMessage;

    private ImageView iv_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// 去掉Activity上面的状态栏
        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image);
        initView();
    }

    private void initView() {
        iv_image = findViewById(R.id.iv_image);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A non-type-3 message or null content leaves the view empty and never falls back to the
        // URL extra.
        if(sImageMessage !=null) {
            if (sImageMessage.getContent() != null) {
                // 3: 图片消息
                if(sImageMessage.getMsg_type() == 3){
                    // Content starting with "http" goes through the COS signed loader; any other
                    // content goes to ImageUtils.
                    if(sImageMessage.getContent().startsWith("http")){
                        COSUtils.loadSignImg(this,sImageMessage.getContent(),iv_image);
                    }else{
                        ImageUtils.loadImg(this,sImageMessage.getContent(),iv_image);
                    }
                }
            }
        }else{
            String url = getIntent().getStringExtra(IMAGE_URL_KEY);
            // A null or empty extra shows nothing; otherwise the spinner drawable serves as both
            // placeholder and error image.
            if(!TextUtils.isEmpty(url)){
                IMUiKit
                        .getImageLoadHelper()
                        .loadImage(this, url, iv_image, R.drawable.loading_spinner, R.drawable.loading_spinner);
            }
        }
    }
}
