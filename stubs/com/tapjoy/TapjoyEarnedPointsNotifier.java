package com.tapjoy;

// Stand-in for the Tapjoy SDK, which can't be had here: told what content earned since the last points report.
public interface TapjoyEarnedPointsNotifier
{
	void earnedTapPoints(int amount);
}
