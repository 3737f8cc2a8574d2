/*
 * Shows wood-circle posts in two tabs, all and followed, and starts posting from the add button.
 * The button requires login, then asks for storage permission with an explanatory message. It then
 * opens a Matisse picker that allows up to nine images or one video. onActivityResult sends
 * several picks to the image uploader and a single pick to the video or image uploader by file
 * type. Videos are first checked for length, and non-admins are refused above ten minutes.
 */
package com.bririvan.fcassistant.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.circle.UploadImageWoodCircleActivity;
import com.bririvan.fcassistant.activitys.circle.UploadVideoWoodCircleActivity;
import com.bririvan.fcassistant.adapter.CommFragmentPagerAdapter;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.util.MediaFileUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.google.android.material.tabs.TabLayout;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

public class WoodCircleFragment extends BaseFragment {
    @BindView(R.id.tab_collect)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private CommFragmentPagerAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        ArrayList list = new ArrayList<>();
        list.add(WoodCircleItemFragment.newInstance(3));
        list.add(new FollowWoodCircleItemFragment());

        String[] titles = new String[]{"全部", "关注"};

        adapter = new CommFragmentPagerAdapter(getFragmentManager(), list, titles);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so neither tab's fragment is destroyed while
        // the other is shown.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.bt_add)
    void bt_add() {
        if (NewLoginUtils.isLogin()) {
            selectImageOrVideo();
        } else {
            NewLoginUtils.showLogin(getActivity(), null);
        }
    }

    /**
     * Shared by forResult and onActivityResult, so only this picker's result is handled.
     */
    private static final int MATISSE_SELECT_MEDIA_REQUEST_CODE = 1001;

    private void selectImageOrVideo() {
        requestImageWithMsgDialog("授权木材助手App获取使用存储空间权限，选择手机相册中的图片或视频发布木材圈", new PermissionCallBack() {
            @Override
            public void gotPermissions() {
                // maxSelectablePerMediaType(9, 1) caps a pick at nine images or one video, and
                // camera capture is turned off.
                Matisse.from(WoodCircleFragment.this)
                        .choose(MimeType.ofAll(), true)
                        .countable(true)
                        .capture(false)
                        .captureStrategy(new CaptureStrategy(true, "com.bririvan.fcassistant.fileprovider"))
                        .maxSelectablePerMediaType(9, 1)
                        .showSingleMediaType(false)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(MATISSE_SELECT_MEDIA_REQUEST_CODE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == MATISSE_SELECT_MEDIA_REQUEST_CODE) {
            List<String> list = Matisse.obtainPathResult(data);
            if (list == null || list.size() == 0) {
                return;
            }
            // Several paths go straight to the image uploader; only a single pick is checked for
            // being a video.
            if (list.size() > 1) {
                uploadImageWoodCircle(list);
                return;
            }
            String filePath = list.get(0);
            if (MediaFileUtil.isVideoFileType(filePath)) {
                uploadVideoWoodCircle(filePath);
            } else {
                uploadImageWoodCircle(list);
            }
        }
    }

    private void uploadVideoWoodCircle(String videoPath) {
        // The duration stays 0 when the metadata cannot be read or parsed, so such a video passes
        // the length check below.
        long duration_l = 0L;//时长(毫秒)
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(videoPath);
            String duration_str = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Log.d("uploadVideoWoodCircle", "duration_str  = " + duration_str);
            duration_l = Long.parseLong(duration_str);
        } catch (Exception e) {
            // 读取时长失败时按0处理
        } finally {
            // release has its own try, so a failure there is swallowed and the method continues to
            // the length check.
            try {
                retr.release();
            } catch (Exception ignored) {
            }
        }
        // Example: a 12-minute video is 720000 ms, above the 600000 ms limit, so a non-admin sees
        // the toast and no upload screen opens.
        if (!NewLoginUtils.isAdmin() && duration_l > 10 * 60 * 1000) {
            toastShort("最多可上传10分钟视频");
            return;
        }

        Intent intent = new Intent(getActivity(), UploadVideoWoodCircleActivity.class);
        intent.putExtra("video_path", videoPath);
        startActivity(intent);
    }

    private void uploadImageWoodCircle(List<String> images) {
        // Copied into an ArrayList because putStringArrayListExtra takes that type; a null
        // argument sends an empty list.
        ArrayList<String> list = new ArrayList<>();
        if (images != null) {
            list.addAll(images);
        }
        Intent intent = new Intent(getActivity(), UploadImageWoodCircleActivity.class);
        intent.putStringArrayListExtra("image_paths", list);
        startActivity(intent);
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_main_wood_circle;
    }
}
