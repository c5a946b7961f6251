package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/** Stand-in for the Google Mobile Ads SDK, which can't be had here: a solid placeholder banner, grey while stopped. */
public class AdView extends View {
	private String m_strAdUnitId;
	private AdListener m_Listener;
	private AdSize m_AdSize = new AdSize(0, 0);

	public AdView(Context context) {
		super(context);
		SetActive(true);
	}

	public void setAdUnitId(String strAdUnitId) {
		m_strAdUnitId = strAdUnitId;
	}

	public void setAdListener(AdListener listener) {
		m_Listener = listener;
	}

	public void setAdSize(AdSize adSize) {
		m_AdSize = adSize;
		requestLayout();
	}

	/**
	 * Any set ad unit id loads at once on the main thread with no network request, so no-fill and
	 * network errors never occur here.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if(TextUtils.isEmpty(m_strAdUnitId)) {
				m_Listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				return;
			}
			SetActive(true);
			m_Listener.onAdLoaded();
		});
	}

	public void pause() {
		SetActive(false);
	}

	public void resume() {
		SetActive(true);
	}

	public void destroy() {
		SetActive(false);
	}

	private void SetActive(boolean bActive) {
		setBackgroundColor(bActive ? 0xFF1E88E5 : Color.GRAY);
	}

	@Override
	protected void onMeasure(int nWidthSpec, int nHeightSpec) {
		float fScale = getResources().getDisplayMetrics().densityDpi / 160f;
		int nWidth = m_AdSize.m_nWidth < 0 ? MeasureSpec.getSize(nWidthSpec) : (int)(m_AdSize.m_nWidth * fScale);
		setMeasuredDimension(resolveSize(nWidth, nWidthSpec), resolveSize((int)(m_AdSize.m_nHeight * fScale), nHeightSpec));
	}
}
