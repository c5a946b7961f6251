package com.tapjoy;

// Stand-in for the Tapjoy SDK, which can't be had here: told when a video starts, fails or completes.
public interface TapjoyVideoNotifier
{
	void videoStart();
	void videoError(int statusCode);
	void videoComplete();
}
