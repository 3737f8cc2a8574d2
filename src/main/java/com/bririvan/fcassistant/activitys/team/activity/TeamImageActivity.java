/*
 * Shows team images full-screen in a horizontal pager, loading each one through COSUtils into a
 * zoomable PhotoView. onCreate reads a JSON array of image strings and a start index from the
 * intent and parses the array with JsonUtil. initView then builds the adapter, jumps to the start
 * index and keeps a current/total counter up to date through a page-change callback. The counter
 * is shown only when there is more than one image.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.JsonUtil;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/*
 * 介绍: 图片资料浏览
 */
public class TeamImageActivity extends BaseActivity
{
    // intent中的字段
    public static final String IMAGES = "images";
    /**
     * IMAGES holds a JSON array of image strings and SELECT_POS holds the zero-based index to open
     * on.
     */
    public static final String SELECT_POS = "select_pos";
    @BindView(R.id.vp_viewpager2)
    ViewPager2 vp_viewpager2;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.tv_right)
    TextView tv_right;

    private CommAdapter<String> imageAdapter;

    private List<String> images;

    private int select_pos;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_image);
        ButterKnife.bind(this);
        //获取参数
        String imagesStr = getIntent().getStringExtra(IMAGES);

        // Defaults to 0, the first image, when the extra is absent.
        select_pos = getIntent().getIntExtra(SELECT_POS,0);

        // A missing or empty extra leaves images null, which the counter code checks before
        // reading its size.
        if (!TextUtils.isEmpty(imagesStr))
            images = JsonUtil.toList(imagesStr, String.class);

        initView();
    }

    private void initView() {

        vp_viewpager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        imageAdapter = new CommAdapter<String>(this,images, R.layout.item_photo_view) {
            @Override
            public void convert(CommViewHolder holder, String image, int position, int viewType) {
                PhotoView photoView = (PhotoView) holder.getView(R.id.photo_view);

                COSUtils.loadSignImg(TeamImageActivity.this,image,photoView);
            }
        };

        vp_viewpager2.setAdapter(imageAdapter);

        vp_viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Converts the zero-based position to a one-based count, so position 0 of 3 images
                // reads 1/3.
                tv_num.setText(String.format("%d/%d",position+1,images.size()));
            }
        });

        vp_viewpager2.setCurrentItem(select_pos);
        if (images != null)
            tv_num.setText(String.format("%d/%d",select_pos+1,images.size()));

        // With zero or one image the counter is hidden, since it would only ever read 1/1.
        if(images != null && images.size() > 1){
            tv_num.setVisibility(View.VISIBLE);
        }else{
            tv_num.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }
}
