package com.google.android.gms.ads.reward;

/** Stand-in for the Google Mobile Ads SDK, which can't be had here: the rewarded video listener. */
public interface RewardedVideoAdListener {
	void onRewardedVideoAdLeftApplication();
	void onRewardedVideoAdClosed();
	void onRewardedVideoAdFailedToLoad(int nErrorCode);
	void onRewardedVideoAdLoaded();
	void onRewardedVideoAdOpened();
	void onRewarded(RewardItem reward);
	void onRewardedVideoStarted();
}
