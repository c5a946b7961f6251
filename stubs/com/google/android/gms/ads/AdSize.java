package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which can't be had here: banner sizes in dp (width -1: full width). */
public class AdSize {
	/**
	 * SMART_BANNER keeps 50 dp here; the SDK varies it by screen.
	 */
	public static final AdSize
	BANNER				= new AdSize(320, 50),
	FULL_BANNER			= new AdSize(468, 60),
	LARGE_BANNER		= new AdSize(320, 100),
	LEADERBOARD			= new AdSize(728, 90),
	MEDIUM_RECTANGLE	= new AdSize(300, 250),
	SMART_BANNER		= new AdSize(-1, 50)
	;

	final int m_nWidth, m_nHeight;

	AdSize(int nWidth, int nHeight) {
		m_nWidth = nWidth;
		m_nHeight = nHeight;
	}
}
