/*
 * Custom dislike dialog built from dialog_ad_dislike. onCreate routes clicks from four views to a
 * single onClick. That handler opens the VIP purchase screen, starts a reward video, or closes,
 * and every branch dismisses the dialog. Only the close branch calls the DislikeListener, which
 * TTBannerAd uses to empty its banner container.
 */
package com.bririvan.fcassistant.ad.tt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.PayForVipActivity;
import com.bririvan.fcassistant.ad.utils.HuaweiAdUtils;

/**
 * 不喜欢广告时弹出的窗口
 */
public class TTDislikeDialog extends TTDislikeDialogAbstract implements View.OnClickListener {
    private final Activity mActivity;
    private DislikeListener dislikeListener;

    public TTDislikeDialog(Activity context, DislikeInfo dislikeInfo) {
        super(context);
        mActivity = context;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // The single list view ID from dialog_ad_dislike, handed to the base class.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ad_dislike;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up only after super.onCreate. Each ID must exist in the dialog's
        // layout, or the following setOnClickListener calls throw NullPointerException.
        super.onCreate(savedInstanceState);
        LinearLayout ll_vip = findViewById(R.id.ll_vip);
        TextView tv_watch_video_for_vip = findViewById(R.id.tv_watch_video_for_vip);
        TextView tv_pay_for_vip = findViewById(R.id.tv_pay_for_vip);
        TextView tv_close = findViewById(R.id.tv_close);
        ll_vip.setOnClickListener(this);
        tv_pay_for_vip.setOnClickListener(this);
        tv_watch_video_for_vip.setOnClickListener(this);
        tv_close.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both the VIP row and the pay button open the same purchase screen.
        if (v.getId() == R.id.ll_vip){
            mActivity.startActivity(new Intent(mActivity,PayForVipActivity.class));
            dismiss();

        }else if (v.getId() == R.id.tv_pay_for_vip){
            mActivity.startActivity(new Intent(mActivity,PayForVipActivity.class));
            dismiss();

        }else if (v.getId() == R.id.tv_watch_video_for_vip){
            HuaweiAdUtils.showRewardVideoAd(mActivity);
            dismiss();
        }else if (v.getId() == R.id.tv_close){
            // A null listener is allowed; TTAdNativeAd never sets one, so for its ads close just
            // dismisses.
            if (dislikeListener != null){
                dislikeListener.onCloseClick();
            }
            dismiss();
        }
    }

    /**
     * 设置弹窗关闭监听
     */
    public void setDislikeListener(DislikeListener listener) {
        dislikeListener = listener;
    }

    public interface DislikeListener {
        void onCloseClick();
    }
}
