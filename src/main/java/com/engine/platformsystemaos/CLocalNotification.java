/*
 * Posts a notification on one shared channel under the caller's id, built fresh on every call.
 */
package com.engine.platformsystemaos;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Local notifications that open MainActivity when tapped.
 */
public class CLocalNotification {
	private static final String CHANNEL_ID = "engine";

	/**
	 * A later notification with the same id replaces this one.
	 */
	public static void GenNotification(Context context, String strId, String strTitle, String strMsg) {
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Re-creating a channel that already exists only renews its name, so this may run on every
		// call.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));

		Intent intent = new Intent(context, MainActivity.class);
		// Every notification shares one PendingIntent, since the request code and the intent never
		// differ; FLAG_IMMUTABLE is required from Android 12.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context, CHANNEL_ID)
			.setSmallIcon(android.R.drawable.stat_notify_chat)
			.setContentTitle(strTitle)
			.setContentText(strMsg)
			.setContentIntent(pendingIntent)
			.setAutoCancel(true)
			.build();
		// strId is the tag and 0 the fixed id, so the pair matches only for the same strId.
		manager.notify(strId, 0, notification);
	}
}
