package com.google.android.vending.expansion.downloader.impl;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the expansion-file downloader, which can't be had here. Before any download it
 * checks the app's licence against the licence server, whose stand-in always refuses, so the
 * download ends unlicensed and nothing is downloaded.
 */
public abstract class DownloaderService extends IntentService {
	private static final String TAG = "LVLDL";
	private static final int STATUS_UNLICENSED = 15;
	private static final int LICENSED = 0x100, NOT_LICENSED = 0x231;

	public DownloaderService() {
		super("DownloaderService");
	}

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	@Override
	protected void onHandleIntent(Intent intent) {
		// Key and salt feed only the logged lengths here; no signed licence response is verified
		// or cached.
		int nResponse = CheckLicence(getPackageName(), getPublicKey(), getSALT());
		if(nResponse != LICENSED) {
			Log.w(TAG, "Download status " + STATUS_UNLICENSED + ": failed unlicensed, licence response " + nResponse + "; nothing downloaded");
		}
	}

	/**
	 * The licence server's stand-in: it can't be had here and refuses every request.
	 */
	private static int CheckLicence(String strPackage, String strPublicKey, byte[] salt) {
		Log.i(TAG, "Licence check for " + strPackage + " (key " + strPublicKey.length() + " chars, salt " + salt.length + " bytes)");
		return NOT_LICENSED;
	}
}
