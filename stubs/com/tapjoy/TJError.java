package com.tapjoy;

// Stand-in for the Tapjoy SDK, which can't be had here: an error with its message.
public class TJError
{
	public String message;
}
