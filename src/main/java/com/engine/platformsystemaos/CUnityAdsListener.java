/*
 * Turns Unity Ads video callbacks into a single engine message, OnUnityAdsVideoCompleted, and uses
 * the shared flag CUnityAds.playVideo so each played video reports once.
 */
package com.engine.platformsystemaos;

import com.unity3d.ads.android.IUnityAdsListener;

class CUnityAdsListener implements IUnityAdsListener
{
	final CUnityAdsHost	host;
	
	CUnityAdsListener( CUnityAdsHost host )
	{
		this.host = host;
	}
	
	@Override
	public void onFetchCompleted()
	{
	}

	@Override
	public void onFetchFailed()
	{
	}

	@Override
	public void onShow()
	{
	}

	@Override
	public void onHide()
	{
		// If the ad hides while the flag is still set, onVideoCompleted never ran, so the video is
		// reported as not completed (0).
		if ( CUnityAds.playVideo ) { //是否正在播放廣告影片
			CUnityAds.playVideo = false;
			EngineBridge.SendMsg( 0, 0, "OnUnityAdsVideoCompleted");
		}
	}

	@Override
	public void onVideoStarted()
	{
		CUnityAds.playVideo = true;
	}

	@Override
	public void onVideoCompleted( String itemId, boolean skipped )
	{
		CUnityAds.playVideo = false;
		EngineBridge.SendMsg( skipped ? 0 : 1, 0, "OnUnityAdsVideoCompleted");
	}
}
