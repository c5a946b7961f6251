package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the GA tracker, which can't be had here: joins its own values with each hit and sends it. */
public class Tracker {
	private final GoogleAnalytics m_Analytics;
	private final Map<String, String> m_Params = new HashMap<String, String>();

	Tracker(GoogleAnalytics analytics, String strTrackingId) {
		m_Analytics = analytics;
		m_Params.put("&tid", strTrackingId);
	}

	// No crash reporting, activity tracking, sessions or advertising ids here.
	public void enableExceptionReporting(boolean bFlag) {}
	public void enableAutoActivityTracking(boolean bFlag) {}
	public void setSessionTimeout(long nSeconds) {}
	public void enableAdvertisingIdCollection(boolean bFlag) {}

	public void setScreenName(String strName) {
		set("&cd", strName);
	}

	public void set(String strKey, String strValue) {
		m_Params.put(strKey, strValue);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(m_Params);
		hit.putAll(params);
		m_Analytics.Send(hit);
	}
}
