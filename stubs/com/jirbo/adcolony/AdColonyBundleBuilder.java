package com.jirbo.adcolony;

import android.os.Bundle;

/** Stand-in for the AdColony mediation adapter, which can't be had here: builds the extras holding the zone id. */
public class AdColonyBundleBuilder {
	private static String ms_strZoneId;

	public static void setZoneId(String strZoneId) {
		ms_strZoneId = strZoneId;
	}

	public static Bundle build() {
		Bundle bundle = new Bundle();
		bundle.putString("zone_id", ms_strZoneId);
		return bundle;
	}
}
