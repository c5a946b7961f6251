package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Vungle SDK, which can't be had here: it only logs what it is given. */
public class VunglePub {
	private static final VunglePub ms_Instance = new VunglePub();

	public static VunglePub getInstance() {
		return ms_Instance;
	}

	public void init(Context context, String strAppId) {
		Log.i("VunglePub", "init app=" + strAppId);
	}
}
