/*
 * Keeps the SDK behind static calls that act on MainActivity, so Init must follow its onCreate.
 */
package com.engine.platformsystemaos;

import com.unity3d.ads.android.UnityAds;

/**
 * Static wrapper around Unity Ads. Video results reach the engine through CUnityAdsListener.
 */
public class CUnityAds {
	/** True while a video plays, between onVideoStarted and its end. */
	static boolean playVideo = false;

	public static void Init(String strGameId) {
		UnityAds.init(MainActivity.GetThis(), strGameId, new CUnityAdsListener(MainActivity.GetThis()));
	}

	/**
	 * Returns false when no video can be shown now.
	 */
	public static boolean ShowVideo() {
		// canShow() is checked first, and a false from show() itself is passed through.
		if(UnityAds.canShow()) {
			return UnityAds.show();
		}
		return false;
	}
}
