package com.tapjoy;

// Stand-in for the Tapjoy SDK, which can't be had here: result of getTapPoints.
public interface TapjoyNotifier
{
	void getUpdatePoints(String currencyName, int pointTotal);
	void getUpdatePointsFailed(String error);
}
