package com.tapjoy;

// Stand-in for the Tapjoy SDK, which can't be had here: an action requested by event content.
public class TJEventRequest
{
}
