package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the push server's registration, which can't be had here: it issues a registration
 * id for this app and sender and starts the app's GCMIntentService, the one beside the component
 * that registers, with it.
 */
public class GCMRegistrar {
	public static void register(Context context, String... senderIds) {
		// Here the id is hashed from package and senders, not issued by the GCM servers.
		String strId = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + String.join(",", senderIds)).getBytes()).toString();
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setClassName(context, context.getClass().getPackage().getName() + ".GCMIntentService");
		intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, strId);
		context.startService(intent);
	}
}
