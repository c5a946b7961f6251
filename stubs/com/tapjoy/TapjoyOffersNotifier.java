package com.tapjoy;

// Stand-in for the Tapjoy SDK, which can't be had here: result of showOffers.
public interface TapjoyOffersNotifier
{
	void getOffersResponse();
	void getOffersResponseFailed(String error);
}
