/*
 * Gives the expansion-file downloader service its licensing public key, the salt from CJavaUtil
 * and the alarm receiver class to schedule.
 */
package com.engine.platformsystemaos;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class CApkExDownloadService extends DownloaderService {
	@Override
	public String getPublicKey() {
		return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	}

	@Override
	public byte[] getSALT() {
		return CJavaUtil.GOOGLE_SALT;
	}

	@Override
	public String getAlarmReceiverClassName() {
		return CApkExAlarmReceiver.class.getName();
	}
}
