package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/** Stand-in for the Google Mobile Ads SDK, which can't be had here: an interstitial shown as a full-screen solid dialog. */
public class InterstitialAd {
	private final Context m_Context;
	private String m_strAdUnitId;
	private AdListener m_Listener;
	private boolean m_bLoaded = false;

	public InterstitialAd(Context context) {
		m_Context = context;
	}

	public void setAdUnitId(String strAdUnitId) {
		m_strAdUnitId = strAdUnitId;
	}

	public void setAdListener(AdListener listener) {
		m_Listener = listener;
	}

	public boolean isLoaded() {
		return m_bLoaded;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if(TextUtils.isEmpty(m_strAdUnitId)) {
				m_Listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				return;
			}
			m_bLoaded = true;
			m_Listener.onAdLoaded();
		});
	}

	/**
	 * The ad is a plain purple dialog, one show per load, and onAdLeftApplication is never called
	 * here.
	 */
	public void show() {
		if(!m_bLoaded) {
			return;
		}
		m_bLoaded = false;
		Dialog dialog = new Dialog(m_Context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View view = new View(m_Context);
		view.setBackgroundColor(0xFF8E24AA);
		dialog.setContentView(view);
		dialog.setOnDismissListener(d -> m_Listener.onAdClosed());
		dialog.show();
		m_Listener.onAdOpened();
	}
}
