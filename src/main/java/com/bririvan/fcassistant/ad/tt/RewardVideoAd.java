/*
 * Wraps one rewarded video from the openadsdk SDK. loadAd asks the SDK for an ad for mCodeId, and
 * the load callback keeps the ad and hooks its show and reward events. Every SDK event is passed
 * to the one AdListener; each handler reads the field when the event fires, so events arriving
 * while it is null are dropped. showAd plays the kept ad once and then forgets it, so each
 * successful load allows one show.
 */
package com.bririvan.fcassistant.ad.tt;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bririvan.fcassistant.ad.common.BaseTTAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 穿山甲激励视频广告：loadAd 加载，onRewardVideoCached 后 showAd 播放
 */
public class RewardVideoAd extends BaseTTAd {
    private static final String TAG = "RewardVideoAd";

    /**
     * Read only at event time, so a listener set or replaced after loadAd still receives that
     * load's events.
     */
    private AdListener adListener;
    /**
     * Non-null only between a successful load and the next showAd call.
     */
    private TTRewardVideoAd mTTRewardVideoAd;

    public RewardVideoAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .build();
        // Each call starts a new load, and a later success overwrites any ad that was never shown.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "load error : " + code + ", " + message);
                if (adListener != null) {
                    adListener.onError(code, message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // showAd checks only this field, so calling it after this point but before
                // onRewardVideoCached still tries to play.
                mTTRewardVideoAd = ad;
                // Attached before any show, so onAdShow, onVideoComplete and reward events for
                // this ad all reach the forwarding code below.
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (adListener != null) {
                            adListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // Only a reward the ad network confirms counts.
                        if (isRewardValid && adListener != null) {
                            adListener.RewardArrived();
                        }
                    }
                });
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // The cached ad argument is ignored; showAd plays the instance saved in
                // onRewardVideoAdLoad.
                if (adListener != null) {
                    adListener.onRewardVideoCached();
                }
            }
        });
    }

    /**
     * Plays the loaded video once; does nothing before a load or after the video was shown.
     */
    public void showAd() {
        if (mTTRewardVideoAd != null) {
            mTTRewardVideoAd.showRewardVideoAd(mActivity);
            // Clearing here makes a second showAd a no-op until another load succeeds.
            mTTRewardVideoAd = null;
        }
    }

    public interface AdListener {
        void onRewardVideoCached();

        void onAdShow();

        void onVideoComplete();

        void RewardArrived();

        void onError(int code, String msg);
    }
}
