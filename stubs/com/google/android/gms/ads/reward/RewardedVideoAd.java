package com.google.android.gms.ads.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

/** Stand-in for the Google Mobile Ads SDK, which can't be had here: a video shown as a solid dialog, rewarding 10 coins. */
public class RewardedVideoAd {
	private final Context m_Context;
	private String m_strUserId;
	private RewardedVideoAdListener m_Listener;
	private boolean m_bLoaded = false;

	public RewardedVideoAd(Context context) {
		m_Context = context;
	}

	public void setUserId(String strUserId) {
		m_strUserId = strUserId;
	}

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		m_Listener = listener;
	}

	public boolean isLoaded() {
		return m_bLoaded;
	}

	public void loadAd(String strAdUnitId, AdRequest request) {
		Log.i("RewardedVideoAd", "loadAd unit=" + strAdUnitId + " user=" + m_strUserId + " extras: " + request);
		new Handler(Looper.getMainLooper()).post(() -> {
			if(TextUtils.isEmpty(strAdUnitId)) {
				m_Listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				return;
			}
			m_bLoaded = true;
			m_Listener.onRewardedVideoAdLoaded();
		});
	}

	/**
	 * Opened, started and the fixed 10-coin reward all fire as soon as it shows, before dismissal;
	 * the SDK rewards after the video plays, with the amount set for the ad unit.
	 */
	public void show() {
		if(!m_bLoaded) {
			return;
		}
		m_bLoaded = false;
		Dialog dialog = new Dialog(m_Context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View view = new View(m_Context);
		view.setBackgroundColor(0xFF43A047);
		dialog.setContentView(view);
		dialog.setOnDismissListener(d -> m_Listener.onRewardedVideoAdClosed());
		dialog.show();
		m_Listener.onRewardedVideoAdOpened();
		m_Listener.onRewardedVideoStarted();
		m_Listener.onRewarded(new RewardItem("coins", 10));
	}

	public void destroy() {
		m_bLoaded = false;
	}

	public void pause() {
		Log.i("RewardedVideoAd", "pause");
	}

	public void resume() {
		Log.i("RewardedVideoAd", "resume");
	}
}
