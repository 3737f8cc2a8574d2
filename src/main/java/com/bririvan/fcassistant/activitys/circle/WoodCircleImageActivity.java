package com.bririvan.fcassistant.activitys.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.JsonUtil;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 木材圈图片浏览：全屏左右滑动查看 "images"（JSON 字符串数组），从 "select_pos" 开始，点击图片关闭。
 */
public class WoodCircleImageActivity extends BaseActivity {

    private ViewPager2 vp_viewpager2;
    private TextView tv_num;
    private List<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wood_circle_image);

        String imagesStr = getIntent().getStringExtra("images");
        if (!TextUtils.isEmpty(imagesStr)) {
            images = JsonUtil.toList(imagesStr, String.class);
        }
        if (images == null) {
            images = new ArrayList<>();
        }
        initView(getIntent().getIntExtra("select_pos", 0));
    }

    private void initView(int select_pos) {
        vp_viewpager2 = findViewById(R.id.vp_viewpager2);
        tv_num = findViewById(R.id.tv_num);

        CommAdapter<String> adapter = new CommAdapter<String>(this, images, R.layout.item_photo_view) {
            @Override
            public void convert(CommViewHolder holder, String image, int viewType, int position) {
                PhotoView photoView = holder.getView(R.id.photo_view);
                COSUtils.loadSignImg(WoodCircleImageActivity.this, image, photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        };
        vp_viewpager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        vp_viewpager2.setAdapter(adapter);
        vp_viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tv_num.setText(String.format("%d/%d", position + 1, images.size()));
            }
        });
        vp_viewpager2.setCurrentItem(select_pos, false);
        tv_num.setText(String.format("%d/%d", vp_viewpager2.getCurrentItem() + 1, images.size()));
        // 只有一张图片时不显示页码
        tv_num.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
    }
}
