package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which can't be had here: the banner/interstitial listener. */
public abstract class AdListener {
	public void onAdClosed() {}
	public void onAdFailedToLoad(int nErrorCode) {}
	public void onAdLeftApplication() {}
	public void onAdOpened() {}
	public void onAdLoaded() {}
}
