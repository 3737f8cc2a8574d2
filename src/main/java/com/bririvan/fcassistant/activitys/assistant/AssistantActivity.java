/*
 * Shows the assistant screen with a fixed title. When ads are enabled it loads a banner into the
 * ad container, and it releases that banner when the activity is destroyed.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.tt.TTBannerAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.util.AdUtils;

public class AssistantActivity extends BaseTitleActivity {

    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;
    private TTBannerAd ttBannerAd;

    @Override
    protected void initView() {
        // fl_ad_content must be bound by the time the banner is created below, since it is passed
        // as the banner's container.
        super.initView();
        setTitle("检尺助手");
        if (AdUtils.isShowAd()) {
            Log.d("loadBannerAd", "loadBannerAd ===");
            ttBannerAd = new TTBannerAd(this, "YOUR_BANNER_AD_ID", fl_ad_content);
            ttBannerAd.loadBannerAd_600_90();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner exists only if ads were enabled during initView, so without this check
        // onDestroy would dereference null.
        if (null != ttBannerAd) {
            ttBannerAd.onDestroy();
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_assistant;
    }
}
