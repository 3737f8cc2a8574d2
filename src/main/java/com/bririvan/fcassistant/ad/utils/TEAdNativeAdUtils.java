/*
 * Loads native ads through NativeUnifiedAD and hands the loaded list to an AdListener. The two
 * shorter overloads fill in a default count of 1, width 350 and height 0, and then call the full
 * overload. Both SDK callbacks show a toast through App.app, and only a successful load reaches
 * the listener.
 */
package com.bririvan.fcassistant.ad.utils;

import android.app.Activity;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class TEAdNativeAdUtils {
	private static final String TAG = "TEAdNativeAdUtils";
	private static final int LOAD_COUNT_DEF = 1;

	public static void loadNativeAd(Activity activity, String placementId, final AdListener adListener) {
		loadNativeAd(activity, placementId, LOAD_COUNT_DEF, adListener);
	}

	public static void loadNativeAd(Activity activity, String placementId, int loadCount, final AdListener adListener) {
		loadNativeAd(activity, placementId, loadCount,350, 0, adListener);
	}

	public static void loadNativeAd(Activity activity, String placementId, int loadCount,float viewWidth, float viewHeight, final AdListener adListener) {
		NativeUnifiedAD adNative = new NativeUnifiedAD(activity, placementId, new NativeADUnifiedListener() {
			@Override
			public void onADLoaded(List<NativeUnifiedADData> ads) {
				Toast.makeText(App.app, "onADLoaded size = " + ads.size(), Toast.LENGTH_SHORT).show();
				if(adListener != null) {
					adListener.onNativeAdLoaded(ads);
				}
			}

			@Override
			public void onNoAD(AdError adError) {
				Toast.makeText(App.app, "adError = " + adError.getErrorMsg(), Toast.LENGTH_SHORT).show();
			}
		});
		// The count goes straight to loadData, and the listener above receives the result
		// asynchronously.
		adNative.loadData(loadCount);
	}

	public interface AdListener {
		void onNativeAdLoaded(List<NativeUnifiedADData> result);
	}
}
