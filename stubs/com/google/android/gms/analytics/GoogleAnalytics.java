package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for Google Analytics, which can't be had here: makes trackers and takes in their hits. */
public class GoogleAnalytics {
	private static GoogleAnalytics ms_Instance;
	private final Logger m_Logger = new Logger();
	private boolean m_bDryRun;

	/**
	 * The context is ignored; one instance serves the whole process.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if(ms_Instance == null) {
			ms_Instance = new GoogleAnalytics();
		}
		return ms_Instance;
	}

	public Logger getLogger() {
		return m_Logger;
	}

	public void setLocalDispatchPeriod(int nSeconds) {} // hits go out at once here

	public void setDryRun(boolean bDryRun) {
		m_bDryRun = bDryRun;
	}

	public Tracker newTracker(String strTrackingId) {
		return new Tracker(this, strTrackingId);
	}

	// The collection server's stand-in: logs each hit it receives; a dry run keeps hits from it.
	void Send(Map<String, String> hit) {
		if(!m_bDryRun) {
			Log.i("GAv4", new TreeMap<String, String>(hit).toString());
		}
	}
}
