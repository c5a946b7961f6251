/*
 * Runs GCMIntentService by hand with registration and message intents, then checks the engine
 * message and the posted notifications; its two helpers are shared with CApkExDownloadServiceTest.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.engine.host.ShadowEngineBridge;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
	/** Starts the service with this intent and waits until it has handled it. */
	static void RunIntentService(Class<? extends IntentService> serviceClass, Intent intent) {
		// startCommand only queues the intent on the service's own worker looper; that looper,
		// reached through the private field mServiceLooper, is idled so that onHandleIntent has
		// run on return.
		IntentService service = Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1).get();
		shadowOf((Looper)ReflectionHelpers.getField(service, "mServiceLooper")).idle();
	}

	/** The next started service of this class, skipping the others. */
	static Intent NextStartedService(Class<?> serviceClass) {
		Intent intent;
		do {
			// Pops started services off the application's queue and discards the others; if none
			// of this class remains, the queue yields null and getComponent() throws.
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while(!intent.getComponent().getClassName().equals(serviceClass.getName()));
		return intent;
	}

	@Test
	public void mainActivityRegistersAndTheEngineGetsTheId() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent registration = NextStartedService(GCMIntentService.class);
		RunIntentService(GCMIntentService.class, registration);
		// The registration id comes from the intent queued by MainActivity's registration.
		assertEquals(Arrays.asList("0 0 OnRegPush|" + registration.getStringExtra("registration_id")), ShadowEngineBridge.ms_Messages);
	}

	@Test
	public void aMessagePostsADecodedNotificationAndOneWithoutTextNone() {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("id", "7").putExtra("title", "a+b%21").putExtra("msg", "c%20d");
		RunIntentService(GCMIntentService.class, message);
		// A different id, 8, means that a missing second notification can't be explained by
		// replacement.
		message.putExtra("id", "8").removeExtra("msg");
		RunIntentService(GCMIntentService.class, message);

		NotificationManager manager = (NotificationManager)RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		assertEquals(1, notifications.size());
		// URL decoding turns + into a space and %21 into !, so a+b%21 becomes a b!.
		assertEquals("a b!", shadowOf(notifications.get(0)).getContentTitle());
		assertEquals("c d", shadowOf(notifications.get(0)).getContentText());
	}
}
