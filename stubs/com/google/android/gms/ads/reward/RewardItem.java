package com.google.android.gms.ads.reward;

/** Stand-in for the Google Mobile Ads SDK, which can't be had here: the reward given at the end of a video. */
public class RewardItem {
	private final String m_strType;
	private final int m_nAmount;

	RewardItem(String strType, int nAmount) {
		m_strType = strType;
		m_nAmount = nAmount;
	}

	public String getType() {
		return m_strType;
	}

	public int getAmount() {
		return m_nAmount;
	}
}
