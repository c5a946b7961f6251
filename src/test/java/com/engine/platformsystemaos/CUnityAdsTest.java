/*
 * Checks the single OnUnityAdsVideoCompleted message, whose nParam1 is 1 for a video played to the
 * end and 0 otherwise.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.engine.host.ShadowEngineBridge;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CUnityAdsTest {
	@Before
	public void setUp() {
		ShadowEngineBridge.ms_Messages.clear();
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void aVideoWatchedToTheEndGives1() {
		CUnityAds.Init("game1");
		// Idling lets Init finish so that a video can be shown.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(CUnityAds.ShowVideo());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("1 0 OnUnityAdsVideoCompleted"), ShadowEngineBridge.ms_Messages);
	}

	@Test
	public void aVideoHiddenWhilePlayingOrSkippedGives0Once() {
		// The listener is driven by hand, without the SDK.
		CUnityAdsListener listener = new CUnityAdsListener(MainActivity.GetThis());
		listener.onVideoStarted();
		listener.onHide();
		// A second onHide adds no message, and the later completion with true gives its own 0.
		listener.onHide();
		listener.onVideoCompleted("video", true);
		assertEquals(Arrays.asList("0 0 OnUnityAdsVideoCompleted", "0 0 OnUnityAdsVideoCompleted"), ShadowEngineBridge.ms_Messages);
	}
}
