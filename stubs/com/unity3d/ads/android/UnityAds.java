package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Unity Ads, which can't be had here: init fetches a video for a non-empty game id,
 * and show plays the fetched video to its end. Each answer is posted to the main looper.
 */
public class UnityAds {
	private static final Handler ms_Handler = new Handler(Looper.getMainLooper());
	private static IUnityAdsListener ms_Listener = null;
	private static boolean ms_bFetched = false;

	public static void init(Activity activity, final String strGameId, IUnityAdsListener listener) {
		ms_Listener = listener;
		ms_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Downloads nothing, unlike Unity Ads: any non-empty game id counts as a fetched
				// video.
				ms_bFetched = strGameId != null && strGameId.length() > 0;
				if(ms_bFetched) ms_Listener.onFetchCompleted();
				else ms_Listener.onFetchFailed();
			}
		});
	}

	public static boolean canShow() {
		return ms_bFetched;
	}

	public static boolean show() {
		if(!ms_bFetched) {
			return false;
		}
		ms_Handler.post(new Runnable() {
			@Override
			public void run() {
				ms_Listener.onShow();
				ms_Listener.onVideoStarted();
				ms_Listener.onVideoCompleted("video", false);
				ms_Listener.onHide();
			}
		});
		return true;
	}
}
