package com.tapjoy;

// Stand-in for the Tapjoy SDK, which can't be had here: result of spendTapPoints.
public interface TapjoySpendPointsNotifier
{
	void getSpendPointsResponse(String currencyName, int pointTotal);
	void getSpendPointsResponseFailed(String error);
}
