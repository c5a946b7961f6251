/*
 * Connects Tapjoy in setUp and checks points, the offer wall and direct play videos through the
 * messages the engine receives; for points, nParam2 carries the balance.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class CTapjoyTest {
	@Before
	public void setUp() {
		Robolectric.buildActivity(MainActivity.class).setup();
		CTapjoy.Init("app", "secret");
		// Init's connect message is cleared so that each test starts from an empty list.
		ShadowEngineBridge.ms_Messages.clear();
	}

	/** The balance that the last message reported. */
	private static int Balance() {
		String strLast = ShadowEngineBridge.ms_Messages.get(ShadowEngineBridge.ms_Messages.size() - 1);
		// Parses the second space-separated field, nParam2, of the last message.
		return Integer.parseInt(strLast.split(" ")[1]);
	}

	@Test
	public void connectSucceedsOnlyWithAnAppId() {
		CTapjoy.m_connected = false;
		// An empty app id reports 0 and leaves Tapjoy unconnected, so the three point calls that
		// follow send nothing.
		CTapjoy.Init("", "secret");
		CTapjoy.AwardTapPoint(5);
		CTapjoy.SpendTapPoint(1);
		CTapjoy.RequestGetTapPoint();
		CTapjoy.Init("app", "secret");
		assertEquals(Arrays.asList("0 0 Tapjoy_Connected", "1 0 Tapjoy_Connected"), ShadowEngineBridge.ms_Messages);
	}

	/** An engine that looks for a direct play video as soon as Tapjoy connects. */
	@Implements(EngineBridge.class)
	public static class ShadowVideoCheckingEngine {
		/**
		 * Stays null until the engine sees Tapjoy_Connected, so a null would mean it never did.
		 */
		static Boolean ms_bHasVideo = null;

		@Implementation
		protected static void SendMsg(int nParam1, int nParam2, String strMsg) {
			// Asking CTapjoy from inside SendMsg checks that a video is already available when the
			// connect message goes out.
			if(strMsg.equals("Tapjoy_Connected")) ms_bHasVideo = CTapjoy.HasDirectPlayVideoAd();
		}
	}

	@Test
	@Config(shadows = ShadowVideoCheckingEngine.class)
	public void theEngineMayLookForAVideoOnConnect() {
		// setUp's Init is what triggers the check.
		assertEquals(true, ShadowVideoCheckingEngine.ms_bHasVideo);
	}

	@Test
	public void pointsAreAwardedSpentAndReported() {
		CTapjoy.RequestGetTapPoint();
		int nBalance = Balance();
		CTapjoy.AwardTapPoint(5);
		CTapjoy.SpendTapPoint(3);
		CTapjoy.RequestGetTapPoint();
		CTapjoy.SpendTapPoint(nBalance + 3);
		// With a starting balance B, awarding 5 gives B+5 and spending 3 gives B+2, while spending
		// B+3, more than is held, fails with 0 0.
		assertEquals(Arrays.asList("1 " + nBalance + " Tapjoy_UpdatePoint", "1 " + (nBalance + 5) + " Tapjoy_AwardPoint", "1 " + (nBalance + 2) + " Tapjoy_SpendPoint",
			"1 " + (nBalance + 2) + " Tapjoy_UpdatePoint", "0 0 Tapjoy_SpendPoint"), ShadowEngineBridge.ms_Messages);
	}

	@Test
	public void theOfferWallShowsUntilItCloses() {
		CTapjoy.ShowOffers();
		assertEquals(Arrays.asList("1 0 Tapjoy_ShowOffers"), ShadowEngineBridge.ms_Messages);
		assertTrue(CTapjoy.IsShowingOffers());
		// ShowOffers reports at once; the wall stays open until the main looper runs, then closes,
		// and a fresh balance follows.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(CTapjoy.IsShowingOffers());
		assertTrue(ShadowEngineBridge.ms_Messages.get(1).endsWith(" Tapjoy_UpdatePoint"));
	}

	@Test
	public void aDirectPlayVideoEarnsPointsAndIsReplaced() {
		CTapjoy.RequestGetTapPoint();
		int nBalance = Balance();
		ShadowEngineBridge.ms_Messages.clear();
		assertTrue(CTapjoy.HasDirectPlayVideoAd());
		assertTrue(CTapjoy.ShowDirectPlayVideoAd());
		// The show runs without idle; it earns 10 points, carried in nParam1, and the balance is
		// reported twice at B+10.
		assertEquals(Arrays.asList("0 0 Tapjoy_VideoStart", "0 0 Tapjoy_VideoComplete", "10 0 Tapjoy_EarnedTapPoint", "1 " + (nBalance + 10) + " Tapjoy_UpdatePoint",
			"1 " + (nBalance + 10) + " Tapjoy_UpdatePoint"), ShadowEngineBridge.ms_Messages);
		// Another video is ready as soon as this one ends.
		assertTrue(CTapjoy.HasDirectPlayVideoAd());
	}
}
