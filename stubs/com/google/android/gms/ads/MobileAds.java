package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Stand-in for the Google Mobile Ads SDK, which can't be had here: hands out the one rewarded video ad of the given context. */
public class MobileAds {
	private static Context ms_Context = null;
	private static RewardedVideoAd ms_RewardedVideoAd = null;

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		if(ms_RewardedVideoAd == null || ms_Context != context) {
			ms_Context = context;
			ms_RewardedVideoAd = new RewardedVideoAd(context);
		}
		return ms_RewardedVideoAd;
	}
}
