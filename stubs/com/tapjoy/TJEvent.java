package com.tapjoy;

import android.content.Context;

// Stand-in for the Tapjoy SDK, which can't be had here: an event whose content (a video that
// earns 10 points) becomes available on send, ready if preloaded, and is used up when shown.
public class TJEvent
{
	private TJEventCallback m_callback;
	private boolean m_bPreload;
	private boolean m_bAvailable;
	private boolean m_bReady;

	public TJEvent(Context context, String name, String value, TJEventCallback callback)
	{
		m_callback = callback;
	}

	public void enablePreload(boolean bPreload)
	{
		m_bPreload = bPreload;
	}

	/**
	 * Send succeeds at once with content always available; the library asks its server, which may
	 * have none.
	 */
	public void send()
	{
		m_bAvailable = true;
		m_bReady = m_bPreload;
		m_callback.sendEventCompleted(this, true);
		if (m_bReady)
		{
			m_callback.contentIsReady(this, 0);
		}
	}

	public boolean isContentAvailable()
	{
		return m_bAvailable;
	}

	public boolean isContentReady()
	{
		return m_bReady;
	}

	public void showContent()
	{
		if (!m_bReady)
		{
			return;
		}
		m_bAvailable = false;
		m_bReady = false;
		m_callback.contentDidShow(this);
		TapjoyConnect.getTapjoyConnectInstance().playVideo(10);
		m_callback.contentDidDisappear(this);
	}
}
