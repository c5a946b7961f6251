/*
 * Checks that setup publishes the activity and a main-looper Handler, then follows one banner
 * through the lifecycle by its colour.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsAndHandsItsLifecycleOnToCAdMob() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		assertSame(activity, MainActivity.GetThis());
		assertSame(Looper.getMainLooper(), MainActivity.mHandler.getLooper());

		CAdMob.Init("banner", "full", "video");
		CAdMob.LoadBanner(0);
		CAdMob.SetShowBanner(true);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		View banner = content.getChildAt(content.getChildCount() - 1);

		controller.pause();
		// Pause reaches CAdMob and turns the banner grey; resume turns it back to blue.
		assertEquals(Color.GRAY, ((ColorDrawable)banner.getBackground()).getColor());
		controller.resume();
		assertEquals(0xFF1E88E5, ((ColorDrawable)banner.getBackground()).getColor());
		controller.pause().stop().destroy();
		// After destroy and idling, the banner stays grey rather than returning to blue.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.GRAY, ((ColorDrawable)banner.getBackground()).getColor());
	}
}
