/*
 * Starts CApkExDownloadService with a new explicit intent on each broadcast received, ignoring
 * what the broadcast carries.
 */
package com.engine.platformsystemaos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The downloader's alarm: starts CApkExDownloadService again.
 */
public class CApkExAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, CApkExDownloadService.class));
	}
}
