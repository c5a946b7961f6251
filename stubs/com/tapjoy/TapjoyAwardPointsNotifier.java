package com.tapjoy;

// Stand-in for the Tapjoy SDK, which can't be had here: result of awardTapPoints.
public interface TapjoyAwardPointsNotifier
{
	void getAwardPointsResponse(String currencyName, int pointTotal);
	void getAwardPointsResponseFailed(String error);
}
