// Stand-in for the unserved Pangle (CSJ) ad SDK: answers every request on the main thread, as
// the SDK does. Splash, banner and native requests get "no ad"; a full-screen interstitial is
// delivered and, when shown, shows nothing and closes; a rewarded video is delivered and cached
// and, when shown, plays nothing for a second: it reports shown, then complete and a valid reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

class StandInAdNative implements TTAdNative {

    /** Error code of a request that no ad fills. */
    static final int NO_AD = 20001;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static String noAdMsg(AdSlot adSlot) {
        return "no ad for code id " + adSlot.getCodeId();
    }

    @Override
    public void loadSplashAd(final AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        MAIN.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, noAdMsg(adSlot))));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        MAIN.post(() -> listener.onError(NO_AD, noAdMsg(adSlot)));
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        MAIN.post(() -> listener.onError(NO_AD, noAdMsg(adSlot)));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        MAIN.post(() -> {
            TTFullScreenVideoAd ad = new EmptyFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            TTRewardVideoAd ad = new PlainRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    private static class PlainRewardVideoAd implements TTRewardVideoAd {
        /** How long the video "plays" before it completes and rewards. */
        private static final long VIDEO_MS = 1000;
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            MAIN.post(() -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
            MAIN.postDelayed(() -> {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onRewardArrived(true, 0, null);
                }
            }, VIDEO_MS);
        }
    }

    private static class EmptyFullScreenVideoAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            MAIN.post(() -> {
                if (listener != null) {
                    listener.onAdClose();
                }
            });
        }
    }
}
