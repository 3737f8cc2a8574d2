/*
 * Chat-list holder for image messages. inflateContentView fixes the picture at a quarter of the
 * screen width, with the height following the image. bindContentView shows a spinner and then
 * loads the message content either as a signed remote URL or as a local file. A tap opens
 * ImageActivity for this message, and both bubble backgrounds are transparent, so the picture
 * stands without a bubble.
 */
package com.bririvan.fcassistant.imuikit.holder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;
import com.bririvan.fcassistant.imuikit.ui.ImageActivity;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.ImageUtils;

public class IMViewHolderImage extends BaseIMViewHolder {

    private ImageView iv_image;

    public IMViewHolderImage(View itemView) {
        super(itemView);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_image;
    }


    @Override
    protected void inflateContentView() {
        iv_image = view.findViewById(R.id.iv_image);
        // With FIT_XY and adjustViewBounds the height follows the picture's aspect ratio; a
        // 1080-wide screen gives a width of 270.
        int with = App.getScreenWidth() / 4;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(with, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv_image.setLayoutParams(params);
        iv_image.setAdjustViewBounds(true);
        iv_image.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    protected void bindContentView() {
        if (message.getMsg_type().intValue() == 3) {
            String content = message.getContent();

            //设置默认空图片
            iv_image.setImageResource(R.drawable.loading_spinner);

            if(content!=null){
                // Anything starting with http, https included, goes through COSUtils.loadSignImg;
                // any other content is taken as a local path.
                if(content.startsWith("http")){
                    //加载服务器URL图片
                    COSUtils.loadSignImg(getActivity(), content,iv_image);
                }else{
                    //加载本地上传图片
                    ImageUtils.loadImg(getActivity(), content, iv_image);
                }
            }

        }
    }

    @Override
    protected void onItemClick() {
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        // The message is handed over through a static field rather than an Intent extra, so it
        // must be set before startActivity.
        ImageActivity.sImageMessage = message;
        startActivity(intent);
    }

    @Override
    protected int leftBackground() {
        return R.drawable.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.transparent;
    }
}
