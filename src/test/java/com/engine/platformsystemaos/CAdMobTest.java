/*
 * Drives CAdMob against a real MainActivity under Robolectric and checks the messages that
 * ShadowEngineBridge records as "nParam1 nParam2 strMsg", along with the views and dialogs left
 * behind. Every test calls Init first, and because loads and callbacks run on the main looper,
 * idle() comes before each check. A banner is the last child of the content view, and its colour
 * shows its state: blue while running, grey once paused or destroyed.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.engine.host.ShadowEngineBridge;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CAdMobTest {
	private MainActivity m_Activity;

	@Before
	public void setUp() {
		// The message list is static and outlives each test, so it is emptied before the activity
		// is built.
		ShadowEngineBridge.ms_Messages.clear();
		m_Activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		// Runs every task posted to the main looper, so pending loads and listener calls finish
		// first.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerIsSizedPlacedShownAndHidden() {
		// An empty banner id fails with code 1, which gives Invalid request.
		CAdMob.Init("", "full", "video");
		CAdMob.LoadBanner(0);
		idle();
		assertEquals(Arrays.asList("0 0 FailedToLoad|Banner|Invalid request"), ShadowEngineBridge.ms_Messages);

		// kind: width, height, left and top margin in px at 160 dpi, centred on (200, 200)
		int[][] expected = { {1, 468, 60, 0, 170}, {2, 320, 100, 40, 150}, {3, 728, 90, 0, 155}, {4, 300, 250, 50, 75}, {5, -2, -2, 0, 0}, {0, 320, 50, 40, 175} };
		// A worked check of the table: kind 4 is 300 by 250, so left is 200 - 150 = 50 and top is
		// 200 - 125 = 75; kind 1 is 468 wide, so 200 - 234 is negative and becomes 0; kind 5 asks
		// for wrap content (-2) with no margins.
		CAdMob.Init("banner", "full", "video");
		for(int[] it : expected) {
			ShadowEngineBridge.ms_Messages.clear();
			CAdMob.LoadBanner(it[0]);
			// Showing is asked for before the load completes, so the banner must appear once it
			// does.
			CAdMob.SetShowBanner(true);
			idle();
			ViewGroup content = m_Activity.findViewById(android.R.id.content);
			View banner = content.getChildAt(content.getChildCount() - 1);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)banner.getLayoutParams();
			assertEquals(Arrays.asList(it[1], it[2], it[3], it[4]), Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin));
			// The list is cleared each round, so exactly one load message per kind is expected.
			assertEquals(Arrays.asList("0 0 OnAdLoaded|Banner"), ShadowEngineBridge.ms_Messages);

			CAdMob.SetShowBanner(false);
			idle();
			assertNull(banner.getParent());
		}
	}

	@Test
	public void aShownBannerOfAnotherKindReplacesTheOldOne() {
		CAdMob.Init("banner", "full", "video");
		CAdMob.LoadBanner(0);
		CAdMob.SetShowBanner(true);
		idle();
		ViewGroup content = m_Activity.findViewById(android.R.id.content);
		View old = content.getChildAt(content.getChildCount() - 1);
		// Loading kind 1 while kind 0 is shown swaps the view in place; the old view is detached
		// and turns grey.
		CAdMob.LoadBanner(1);
		idle();
		View banner = content.getChildAt(content.getChildCount() - 1);
		assertNotSame(old, banner);
		assertNull(old.getParent());
		assertEquals(Color.GRAY, ((ColorDrawable)old.getBackground()).getColor());
		assertEquals(0xFF1E88E5, ((ColorDrawable)banner.getBackground()).getColor());
	}

	@Test
	public void aRecreatedActivityGetsItsOwnBannerAndVideo() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		CAdMob.Init("banner", "full", "video");
		CAdMob.LoadBanner(0);
		CAdMob.SetShowBanner(true);
		idle();
		// The first activity is destroyed with a banner on screen, so the second must not reuse
		// anything tied to it.
		first.destroy();
		idle();

		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		CAdMob.Init("banner", "full", "video");
		CAdMob.LoadBanner(0);
		CAdMob.SetShowBanner(true);
		CAdMob.LoadVideo();
		idle();
		CAdMob.SetShowVideo();
		idle();
		ViewGroup content = second.findViewById(android.R.id.content);
		assertSame(second, content.getChildAt(content.getChildCount() - 1).getContext());
		// The dialog wraps its context, so the activity is found as the wrapper's base context.
		assertSame(second, ((ContextWrapper)ShadowDialog.getLatestDialog().getContext()).getBaseContext());
	}

	@Test
	public void interstitialLoadsOpensAndCloses() {
		CAdMob.Init("banner", "full", "video");
		CAdMob.LoadFull();
		idle();
		CAdMob.SetShowFull();
		idle();
		// Dismissing the interstitial dialog is what produces OnAdClosed.
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		assertEquals(Arrays.asList("0 0 OnAdLoaded|Full", "0 0 OnAdOpened|Full", "0 0 OnAdClosed|Full"), ShadowEngineBridge.ms_Messages);
	}

	@Test
	public void rewardedVideoLoadsOnceAndRewards() {
		CAdMob.Init("banner", "full", "video");
		CAdMob.LoadVideo();
		idle();
		CAdMob.LoadVideo();
		idle();
		// There is one request log for two LoadVideo calls, so the second does not request again,
		// yet both report OnAdLoaded.
		assertEquals(1, ShadowLog.getLogsForTag("RewardedVideoAd").size());
		CAdMob.SetShowVideo();
		idle();
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		assertEquals(Arrays.asList("0 0 OnAdLoaded|Video", "0 0 OnAdLoaded|Video", "0 0 OnAdOpened|Video", "0 0 OnAdStarted|Video",
			"0 0 OnAdRewarded|Video|coins|10", "0 0 OnAdClosed|Video"), ShadowEngineBridge.ms_Messages);
	}

	@Test
	public void mediationConfiguresOnlyVideoNetworksAndExtendsTheVideoRequest() {
		CAdMob.Init("banner", "full", "video");
		CAdMob.AddMediation("{\"network\":\"AdColony\",\"id\":\"app1\",\"zoneid\":\"zone1\",\"video\":1}");
		CAdMob.AddMediation("{\"network\":\"vungle\",\"id\":\"vungle1\",\"video\":0}");
		CAdMob.AddMediation("{\"id\":\"other\",\"video\":1}");
		CAdMob.LoadVideo();
		idle();
		// Only AdColony, the one network entry with video 1, is set up with its id app1; vungle,
		// with video 0, gets no setup log.
		assertEquals(1, ShadowLog.getLogsForTag("AdColony").size());
		assertTrue(ShadowLog.getLogsForTag("AdColony").get(0).msg.contains("app1"));
		assertTrue(ShadowLog.getLogsForTag("VunglePub").isEmpty());
		String strRequest = ShadowLog.getLogsForTag("RewardedVideoAd").get(0).msg;
		// The video request still carries AdColony extras with zone1 and Vungle extras holding
		// only _noRefresh=true.
		assertTrue(strRequest, strRequest.contains("AdColonyAdapter=Bundle[{") && strRequest.contains("zone1") && strRequest.contains("VungleAdapter=Bundle[{_noRefresh=true}]"));
	}

	@Test
	public void errorCodesGiveTheirReasons() {
		String[] reasons = { "Internal error", "Invalid request", "Network Error", "No fill", "" };
		for(int nCode = 0; nCode < reasons.length; nCode++) {
			// The listener is made directly, without Init; codes 0 to 3 map to their reasons, and
			// code 4, past them, gives an empty reason.
			CAdMob.CreateAdListener("Full").onAdFailedToLoad(nCode);
		}
		assertEquals(Arrays.asList("0 0 FailedToLoad|Full|Internal error", "0 0 FailedToLoad|Full|Invalid request", "0 0 FailedToLoad|Full|Network Error",
			"0 0 FailedToLoad|Full|No fill", "0 0 FailedToLoad|Full|"), ShadowEngineBridge.ms_Messages);
	}
}
