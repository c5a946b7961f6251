/*
 * Sends Google Analytics screen views, events and purchase hits. Each send is posted as a Runnable
 * to MainActivity.mHandler and is skipped when the tracking id is empty. Trackers are created
 * lazily, one for each TrackerName, and then cached. Init must run before any send, because every
 * send reads the length of m_strId.
 */
package com.engine.platformsystemaos;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;

public class CGoogleAnalytics {
	public enum TrackerName {
		APP_TRACKER,
		E_COMMERCE_TRACKER,
	}

	protected static String m_strId;
	/**
	 * Both trackers use the same tracking id, but each keeps its own screen name and fields.
	 */
	protected static HashMap<TrackerName, Tracker> m_Trackers = new HashMap<TrackerName, Tracker>();

	public static void Init(String strId) {
		m_strId = strId;
		// Part of Init: turns on advertising id collection for the app tracker.
		EnableAdCollect(true);
	}

	/**
	 * Only raises logging to verbose; false leaves the level unchanged.
	 */
	protected static void EnableDebug(final boolean bFlag) {
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				GoogleAnalytics Analytics = GoogleAnalytics.getInstance(MainActivity.GetThis());
				if(bFlag == true) {
					Analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
				}
			}
		});
	}

	protected static void EnableAdCollect(final boolean bFlag) {
		if(m_strId.length() > 0) {
			MainActivity.mHandler.post(new Runnable() {
				@Override
				public void run() {
					Tracker t = GetTracker(TrackerName.APP_TRACKER);
					t.enableAdvertisingIdCollection(bFlag);
				}
			});
		}
	}

	/**
	 * Synchronized so that two threads cannot both create a tracker for the same name. The first
	 * call for a name sets local dispatch to every 20 seconds and turns off dry run on the shared
	 * GoogleAnalytics instance. It then builds a tracker with exception reporting, automatic
	 * activity tracking and a 500-second session timeout.
	 */
	protected static synchronized Tracker GetTracker(TrackerName trackerId) {
		if(!m_Trackers.containsKey(trackerId)) {
			GoogleAnalytics Analytics = GoogleAnalytics.getInstance(MainActivity.GetThis());
			Analytics.setLocalDispatchPeriod(20);
			Analytics.setDryRun(false);

			Tracker t = Analytics.newTracker(m_strId);
			t.enableExceptionReporting(true);
			t.enableAutoActivityTracking(true);
			t.setSessionTimeout(500);

			m_Trackers.put(trackerId, t);
		}

		return m_Trackers.get(trackerId);
	}

	public static void SendScreen(final String strName) {
		if(m_strId.length() > 0) {
			MainActivity.mHandler.post(new Runnable() {
				@Override
				public void run() {
					Tracker t = GetTracker(TrackerName.APP_TRACKER);
					t.setScreenName(strName);
					// The screen view carries the screen name that was just set on the tracker.
					t.send(new HitBuilders.AppViewBuilder().build());
				}
			});
		}
	}

	public static void SendEvent(final String strCategory, final String strAction, final String strLabel) {
		if(m_strId.length() > 0) {
			MainActivity.mHandler.post(new Runnable() {
				@Override
				public void run() {
					Tracker t = GetTracker(TrackerName.APP_TRACKER);
					t.send(new HitBuilders.EventBuilder().setCategory(strCategory).setAction(strAction).setLabel(strLabel).build());
				}
			});
		}
	}

	/**
	 * fPrice serves as both the product price and the transaction revenue, so nQuantity does not
	 * scale the revenue. The screen name and the &cu currency are set on the e-commerce tracker
	 * and stay there for its later hits.
	 */
	public static void SendTransaction(final String strPid, final String strAffiliation, final String strCurrency, final float fPrice, final int nQuantity) {
		if(m_strId.length() > 0) {
			MainActivity.mHandler.post(new Runnable() {
				@Override
				public void run() {
					Product product = new Product().setId(strPid).setPrice(fPrice).setQuantity(nQuantity);
					ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE).setTransactionAffiliation(strAffiliation).setTransactionRevenue(fPrice);
					HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().addProduct(product).setProductAction(productAction);

					Tracker t = GetTracker(TrackerName.E_COMMERCE_TRACKER);
					t.setScreenName("Transaction");
					t.set("&cu", strCurrency);
					t.send(builder.build());
				}
			});
		}
	}
}
