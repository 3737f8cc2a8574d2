/*
 * Loads express-template native ads and prepares every ad before the caller receives the list.
 * loadNativeAd builds an AdSlot from the code id, accepted size and count. On success
 * bindAdListener gives each ad a logging interaction listener, a download listener and a dislike
 * dialog, and then starts rendering. The list then goes to AdListener.onNativeExpressAdLoad.
 * Closing an ad's dislike dialog later reports that ad through onRemoveAd.
 */
package com.bririvan.fcassistant.ad.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bririvan.fcassistant.ad.toutiao.TTAdManagerHolder;
import com.bririvan.fcassistant.ad.tt.TTDislikeDialog;

import java.util.List;

/**
 * 描述:    字节跳动原生模版广告管理类
 */
public class TTAdNativeAdUtils {
	private static final String TAG = "TTAdNativeAdUtils";

	/**
	 * Number of ads requested when the caller gives no count.
	 */
	private static final int LOAD_COUNT_DEF = 1;

	public static void loadNativeAd(Activity activity, String codeId, final AdListener adListener) {
		loadNativeAd(activity, codeId, LOAD_COUNT_DEF, adListener);
	}

	public static void loadNativeAd(Activity activity, String codeId, int loadCount, final AdListener adListener) {
		// Width 350 and height 0 are passed on as the accepted express view size.
		loadNativeAd(activity, codeId, loadCount,350, 0, adListener);
	}

	public static void loadNativeAd(Activity activity, String codeId, int loadCount,float viewWidth, float viewHeigh, final AdListener adListener) {
		// Each call creates a new TTAdNative from the shared manager, tied to the given activity.
		TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setExpressViewAcceptedSize(viewWidth, viewHeigh)
				.setAdCount(loadCount)
				.build();
		mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				// Reported as a load with no ads, so the caller can try again later.
				if(adListener != null) {
					adListener.onNativeExpressAdLoad(null);
				}
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// A null or empty result is passed on as it is, without binding or rendering.
				if (ads == null || ads.isEmpty()) {
					if(adListener != null) {
						adListener.onNativeExpressAdLoad(ads);
					}
					return;
				}
				// 绑定广告
				bindAdListener(activity, ads, adListener);

				// Runs after render has been started on every ad, not when rendering ends; render
				// success or failure only reaches the log.
				if(adListener != null) {
					adListener.onNativeExpressAdLoad(ads);
				}
			}
		});
	}

	/**
	 * 绑定广告
	 * @param activity
	 * @param mTTNativeExpressAdList
	 * @param adListener
	 */
	private static void bindAdListener(Activity activity, List<TTNativeExpressAd> mTTNativeExpressAdList, AdListener adListener) {
		// All listeners and the dislike dialog are attached before render is called on the same
		// ad.
		for (TTNativeExpressAd ad : mTTNativeExpressAdList) {
			ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
				@Override
				public void onAdClicked(View view, int type) {
					Log.d(TAG, "nativeAd bindAdListener  onAdClicked" + "  广告被点击");
				}

				@Override
				public void onAdShow(View view, int type) {
					Log.d(TAG, "nativeAd bindAdListener  onAdShow" + "  广告展示");
				}

				@Override
				public void onRenderFail(View view, String msg, int code) {
					Log.d(TAG, "nativeAd bindAdListener  onRenderFail " + msg + " code:" + code);
				}

				@Override
				public void onRenderSuccess(View view, float width, float height) {
					Log.d(TAG, "nativeAd bindAdListener  onRenderSuccess" + "  width = " + width + "dp" + "   height = " + height + "dp");
				}
			});

			// A new instance per ad, so its download flag is tracked separately for each ad.
			ad.setDownloadListener(new MTTAppDownloadListener());

			// The dialog's close callback captures this ad, so onRemoveAd receives exactly the ad
			// to drop.
			bindDislike(activity, ad, false, adListener);

			// 调用render开始渲染广告
			ad.render();
		}
	}

	/**
	 * Wraps the ad's dislike info in a TTDislikeDialog and sets it on the ad. Any exception is
	 * caught and dropped, so that ad goes on to render without this dialog.
	 */
	private static void bindDislike(Activity activity, TTNativeExpressAd ad, boolean customStyle, AdListener adListener) {
		try {
			DislikeInfo dislikeInfo = ad.getDislikeInfo();
			final TTDislikeDialog dislikeDialog = new TTDislikeDialog(activity, dislikeInfo);
			dislikeDialog.setDislikeListener(new TTDislikeDialog.DislikeListener(){
                @Override
                public void onCloseClick() {
					if(adListener != null) {
						adListener.onRemoveAd(ad);
					}
                }
            });
			ad.setDislikeDialog(dislikeDialog);
		} catch (Exception e) {
		}
	}

	/**
	 * Its only state is a flag set on the first active-download callback; the other callbacks do
	 * nothing.
	 */
	private static class MTTAppDownloadListener implements TTAppDownloadListener {
		private boolean mHasShowDownloadActive = false;

		@Override
		public void onIdle() {
		}

		@Override
		public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
			if (!mHasShowDownloadActive) {
				mHasShowDownloadActive = true;
			}
		}

		@Override
		public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
		}

		@Override
		public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
		}

		@Override
		public void onDownloadFinished(long totalBytes, String fileName, String appName) {
		}

		@Override
		public void onInstalled(String fileName, String appName) {
		}
	}

	/**
	 * onNativeExpressAdLoad receives null or an empty list when the load fails or finds no ad.
	 * onRemoveAd fires when the user closes an ad's dislike dialog.
	 */
	public interface AdListener {
		void onRemoveAd(TTNativeExpressAd ad);
		void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
	}

}
