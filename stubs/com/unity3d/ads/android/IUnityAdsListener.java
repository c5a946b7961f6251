package com.unity3d.ads.android;

/**
 * Stand-in for Unity Ads, which can't be had here: the listener that UnityAds reports to.
 */
public interface IUnityAdsListener {
	void onFetchCompleted();
	void onFetchFailed();
	void onShow();
	void onHide();
	void onVideoStarted();
	void onVideoCompleted(String itemId, boolean skipped);
}
