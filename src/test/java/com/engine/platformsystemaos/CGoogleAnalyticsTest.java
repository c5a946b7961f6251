/*
 * Sends one screen, one event and one transaction, then reads each hit back from the GAv4 log in
 * order.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CGoogleAnalyticsTest {
	@Before
	public void setUp() {
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void screenEventAndTransactionReachTheServer() {
		CGoogleAnalytics.Init("UA-1");
		CGoogleAnalytics.SendScreen("Menu");
		CGoogleAnalytics.SendEvent("Shop", "Buy", "Sword");
		CGoogleAnalytics.SendTransaction("gem10", "Store", "USD", 2.5f, 3);
		// The main looper is run so that the queued hits are logged before they are read.
		shadowOf(Looper.getMainLooper()).idle();

		List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv4");
		assertEquals(3, hits.size());
		assertTrue(hits.get(0).msg, hits.get(0).msg.contains("&cd=Menu") && hits.get(0).msg.contains("&tid=UA-1"));
		// The event fields appear together, sorted by key: action, category, label.
		assertTrue(hits.get(1).msg, hits.get(1).msg.contains("&ea=Buy, &ec=Shop, &el=Sword") && hits.get(1).msg.contains("&tid=UA-1"));
		String strHit = hits.get(2).msg;
		// Price 2.5 and quantity 3 still give revenue &tr=2.5, not 7.5, so the revenue here is the
		// price alone.
		for(String strParam : new String[] { "&cu=USD", "&pa=purchase", "&pr1id=gem10", "&pr1pr=2.5", "&pr1qt=3", "&ta=Store", "&tid=UA-1", "&tr=2.5" }) {
			assertTrue(strHit, strHit.contains(strParam));
		}
	}

	@Test
	public void anEmptyIdSendsNothing() {
		// An empty tracking id means no send produces a hit.
		CGoogleAnalytics.Init("");
		CGoogleAnalytics.SendScreen("Menu");
		CGoogleAnalytics.SendEvent("Shop", "Buy", "Sword");
		CGoogleAnalytics.SendTransaction("gem10", "Store", "USD", 2.5f, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("GAv4").isEmpty());
	}
}
