package com.tapjoy;

// Stand-in for the Tapjoy SDK, which can't be had here: callback of the connect request.
public interface TapjoyConnectNotifier
{
	void connectSuccess();
	void connectFail();
}
