package com.tapjoy;

// Stand-in for the Tapjoy SDK, which can't be had here: told when a Tapjoy view (0 = offer wall) opens and closes.
public interface TapjoyViewNotifier
{
	void viewWillOpen(int viewType);
	void viewWillClose(int viewType);
	void viewDidOpen(int viewType);
	void viewDidClose(int viewType);
}
