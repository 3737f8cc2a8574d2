/*
 * Chat-list holder for text messages. inflateContentView turns URLs and phone numbers in the text
 * into underlined blue links, and bindContentView sets the content only for msg_type 1. A tapped
 * phone number opens the dialer with the number filled in, a tapped URL opens WebViewActivity, and
 * tapping the bubble elsewhere does nothing.
 */
package com.bririvan.fcassistant.imuikit.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

public class IMViewHolderText extends BaseIMViewHolder{

    private AutoLinkTextView tv_text_msg;

    public IMViewHolderText(View itemView) {
        super(itemView);
    }

    @Override
    protected void inflateContentView() {
        tv_text_msg = view.findViewById(R.id.tv_text_msg);
        tv_text_msg.addAutoLinkMode(AutoLinkMode.MODE_URL, AutoLinkMode.MODE_PHONE);
        // Opaque ARGB colour used for the link text, the underline and the pressed state alike.
        int color = 0xFF00A4FF;
        tv_text_msg.setSelectedStateColor(color);
        tv_text_msg.enableUnderLine();
        tv_text_msg.setUrlModeColor(color);
        tv_text_msg.setPhoneModeColor(color);
        tv_text_msg.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                if(autoLinkMode==AutoLinkMode.MODE_PHONE){
                    // 点击电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + matchedText));
                    // ACTION_DIAL only fills in the number; the user still has to place the call.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else if(autoLinkMode==AutoLinkMode.MODE_URL){
                    //点击网址
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // WebViewActivity receives the matched text unchanged under the "url" key, so
                    // a link without a scheme arrives exactly as written.
                    intent.putExtra("url", matchedText);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void bindContentView() {
        // Other message types leave the text view untouched.
        if(1 == message.getMsg_type().intValue()){
            String text = message.getContent();
            tv_text_msg.setAutoLinkText(text);
        }

    }

    @Override
    protected void onItemClick(){
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }
}
