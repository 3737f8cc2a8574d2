/*
 * Chat list view holder for a web-link message bubble. It overrides BaseIMViewHolder hooks:
 * inflateContentView finds the title, description and image views in the nim_message_item_web
 * layout, and both background hooks return the same white bubble. A tap opens WebViewActivity with
 * mUrl under the "url" extra, but only when mUrl is non-empty.
 */
package com.bririvan.fcassistant.imcustomer.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;

public class IMViewHolderWeb extends BaseIMViewHolder {
    /**
     * Link opened on tap; null or empty means a tap does nothing.
     */
    private String mUrl;
    private TextView tv_title;
    private TextView tv_desc;
    private ImageView iv_image;


    public IMViewHolderWeb(View view) {
        super(view);
    }

    @Override
    protected void inflateContentView() {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
    }

    @Override
    protected void onItemClick() {
        // TextUtils.isEmpty is true for both null and "", so an unset link never starts an
        // activity.
        if (!TextUtils.isEmpty(mUrl)) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", mUrl);
            startActivity(intent);
        }
    }

    @Override
    protected void bindContentView() {
        message.getMsg_type().intValue();
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_web;
    }

    /**
     * Left and right return the same drawable, so incoming and outgoing bubbles look alike.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.chat_bubble_bg_white;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.chat_bubble_bg_white;
    }
}
