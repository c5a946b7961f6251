/*
 * Holds shared constants and a per-install id that is made once and kept in private preferences.
 */
package com.engine.platformsystemaos;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Settings and ids that the wrappers share.
 */
public class CJavaUtil {
	/** Salt for the expansion downloader's licence cache. */
	public static final byte[] GOOGLE_SALT = new byte[] { 1, 42, -12, -1, 54, 98, -100, -12, 43, 2, -8, -4, 9, 5, -106, -107, -33, 45, -1, 84 };

	/** The push sender id: a setting, to be replaced by the game's own. */
	public static final String ms_SenderId = "000000000000";

	private static final String PREFS_NAME = "CJavaUtil";
	private static final String KEY_UUID = "uuid";

	/**
	 * This install's id, made on the first call and kept, so every call returns the same.
	 */
	public static synchronized String GetUUID() {
		// Reads through MainActivity.GetThis(), so this needs onCreate to have run; before that
		// GetThis() returns null and the call fails.
		SharedPreferences prefs = MainActivity.GetThis().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String strUUID = prefs.getString(KEY_UUID, null);
		if(strUUID == null) {
			// The method is synchronized so two first calls can't each make a different id;
			// apply() updates the in-memory preferences at once and saves later.
			strUUID = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_UUID, strUUID).apply();
		}
		return strUUID;
	}
}
