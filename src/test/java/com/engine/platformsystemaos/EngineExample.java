/*
 * Runs the wrappers in the order an engine would after MainActivity starts, then prints every
 * message the engine would receive; it asserts nothing.
 */
package com.engine.platformsystemaos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.engine.host.ShadowEngineBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: MainActivity under Robolectric, and the engine's part, which calls each
 * service's Init and a few of their calls, then prints what the engine receives.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {
	@Test
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup();

		CAdMob.Init("banner-unit", "full-unit", "video-unit");
		CAdMob.LoadBanner(0);
		CAdMob.SetShowBanner(true);
		CAdMob.LoadVideo();
		CGoogleAnalytics.Init("UA-0000-1");
		CGoogleAnalytics.SendScreen("Title");
		CGooglePlus.Init();
		CTapjoy.Init("tapjoy-app", "tapjoy-secret");
		CTapjoy.AwardTapPoint(50);
		CTapjoy.RequestGetTapPoint();
		CUnityAds.Init("unity-game");
		// Idling here finishes the loads and the Unity Ads Init, so the two shows that follow find
		// their videos.
		shadowOf(Looper.getMainLooper()).idle();
		CUnityAds.ShowVideo();
		CAdMob.SetShowVideo();
		shadowOf(Looper.getMainLooper()).idle();

		// The messages come from ShadowEngineBridge in the order they were sent.
		for(String strMsg : ShadowEngineBridge.ms_Messages) {
			System.out.println("engine <- " + strMsg);
		}
	}
}
