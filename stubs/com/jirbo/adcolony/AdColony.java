package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

/** Stand-in for the AdColony SDK, which can't be had here: it only logs what it is given. */
public class AdColony {
	public static void configure(Activity activity, String strClientOptions, String strAppId, String... zoneIds) {
		Log.i("AdColony", "configure app=" + strAppId + " zones=" + Arrays.toString(zoneIds));
	}

	public static void resume(Activity activity) {
		Log.i("AdColony", "resume");
	}

	public static void pause() {
		Log.i("AdColony", "pause");
	}
}
