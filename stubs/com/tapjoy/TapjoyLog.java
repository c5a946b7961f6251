package com.tapjoy;

// Stand-in for the Tapjoy SDK, which can't be had here: logging, passed to android.util.Log.
public class TapjoyLog
{
	public static void i(String tag, String msg)
	{
		android.util.Log.i(tag, msg);
	}
}
