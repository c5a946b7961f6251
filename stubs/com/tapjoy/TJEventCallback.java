package com.tapjoy;

// Stand-in for the Tapjoy SDK, which can't be had here: callbacks of a TJEvent's send and content display.
public interface TJEventCallback
{
	void sendEventCompleted(TJEvent event, boolean contentAvailable);
	void sendEventFail(TJEvent event, TJError error);
	void contentIsReady(TJEvent event, int status);
	void contentDidShow(TJEvent event);
	void contentDidDisappear(TJEvent event);
	void didRequestAction(TJEvent event, TJEventRequest request);
}
