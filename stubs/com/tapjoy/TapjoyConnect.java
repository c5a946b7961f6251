package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Hashtable;

// Stand-in for the Tapjoy SDK, which can't be had here: connects with an app id and secret key,
// keeps the user's balance of "points", plays videos that earn points and opens the offer wall.
public class TapjoyConnect
{
	private static final String CURRENCY = "points";
	private static TapjoyConnect ms_instance;
	private int m_nPoints;
	private int m_nEarned;
	private TapjoyEarnedPointsNotifier m_earnedNotifier;
	private TapjoyViewNotifier m_viewNotifier;
	private TapjoyVideoNotifier m_videoNotifier;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey, Hashtable<String, Object> flags, TapjoyConnectNotifier notifier)
	{
		// Makes no network call, unlike the Tapjoy SDK: it only checks that the id and key are
		// non-empty, then answers synchronously.
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secretKey))
		{
			notifier.connectFail();
			return;
		}
		if (ms_instance == null)
		{
			ms_instance = new TapjoyConnect();
		}
		notifier.connectSuccess();
	}

	public static TapjoyConnect getTapjoyConnectInstance()
	{
		return ms_instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier)
	{
		m_earnedNotifier = notifier;
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier)
	{
		m_viewNotifier = notifier;
	}

	public void setVideoNotifier(TapjoyVideoNotifier notifier)
	{
		m_videoNotifier = notifier;
	}

	public void getTapPoints(TapjoyNotifier notifier)
	{
		int nEarned = m_nEarned;
		m_nEarned = 0;
		if (nEarned > 0 && m_earnedNotifier != null)
		{
			m_earnedNotifier.earnedTapPoints(nEarned);
		}
		notifier.getUpdatePoints(CURRENCY, m_nPoints);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier)
	{
		if (amount > m_nPoints)
		{
			notifier.getSpendPointsResponseFailed("Balance too low: " + m_nPoints + " " + CURRENCY);
			return;
		}
		m_nPoints -= amount;
		notifier.getSpendPointsResponse(CURRENCY, m_nPoints);
	}

	public void awardTapPoints(int amount, TapjoyAwardPointsNotifier notifier)
	{
		m_nPoints += amount;
		notifier.getAwardPointsResponse(CURRENCY, m_nPoints);
	}

	/**
	 * Opens no offer wall, unlike the Tapjoy SDK: it only fires the view callbacks and posts the
	 * close pair to the main looper.
	 */
	public void showOffers(TapjoyOffersNotifier notifier)
	{
		if (m_viewNotifier != null)
		{
			m_viewNotifier.viewWillOpen(0);
			m_viewNotifier.viewDidOpen(0);
		}
		notifier.getOffersResponse();
		new Handler(Looper.getMainLooper()).post(() -> {
			if (m_viewNotifier != null)
			{
				m_viewNotifier.viewWillClose(0);
				m_viewNotifier.viewDidClose(0);
			}
		});
	}

	void playVideo(int nPoints)
	{
		if (m_videoNotifier != null)
		{
			m_videoNotifier.videoStart();
		}
		m_nPoints += nPoints;
		m_nEarned += nPoints;
		if (m_videoNotifier != null)
		{
			m_videoNotifier.videoComplete();
		}
	}
}
