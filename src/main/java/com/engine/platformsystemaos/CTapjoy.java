/*
 * Bridges the Tapjoy SDK to the engine. Init starts an asynchronous connect. On success the class
 * preloads a direct-play video event, marks itself connected and installs notifiers that forward
 * earned points, view changes and video events to the engine through EngineBridge.SendMsg. The
 * request methods (balance query, spend, award, show offers) do nothing until m_connected is true,
 * and each reports its outcome with a first argument of 1 for success and 0 for failure. All state
 * is static, and the one shared CTapjoyNotifier receives every balance refresh, whether the engine
 * asked for it or a view, video or direct-play ad closed.
 */
package com.engine.platformsystemaos;

import android.util.Log;

import com.tapjoy.TJError;
import com.tapjoy.TJEvent;
import com.tapjoy.TJEventCallback;
import com.tapjoy.TJEventRequest;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.tapjoy.TapjoyViewNotifier;

import java.util.Hashtable;

public class CTapjoy
{
	protected static final String TAG = "Tapjoy";
	/**
	 * Set when the SDK reports earned points and cleared when the next balance result reaches
	 * CTapjoyNotifier.
	 */
	static boolean earnedPoints = false;
	static boolean m_connected = false;
	/**
	 * True from the moment an offer wall (view type 0) starts opening until any Tapjoy view
	 * closes; callers read it through IsShowingOffers.
	 */
	static boolean m_showing_offers = false;
	/**
	 * Shared callback objects, reused for every direct-play event and every getTapPoints call, so
	 * all balance results reach one handler.
	 */
	static CTJEventCallback m_TJEventCallback = new CTJEventCallback();
	static CTapjoyNotifier m_TapjoyNotifier = new CTapjoyNotifier();
	
	static boolean IsShowingOffers() {return m_showing_offers;}
	
	public static void Init(String strAppId, String strSecretKey)
	{
		// Connect options passed to the SDK; logging is turned off with the string "false".
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		connectFlags.put("enable_logging", "false");
		
		// The connect is asynchronous: Init returns at once, and the result arrives later in
		// connectSuccess or connectFail, which hand off to the static handlers.
		TapjoyConnect.requestTapjoyConnect(MainActivity.GetThis().getApplicationContext(), strAppId, strSecretKey, connectFlags, new TapjoyConnectNotifier()
		{		
			public void connectSuccess()
			{
				onConnectSuccess();
			}
			
			public void connectFail()
			{
				onConnectFail();
			}
		});
	}
	
	/**
	 * The first direct play event exists before m_connected is set and Tapjoy_Connected (1) is
	 * sent, so the engine may check for or show a video at once. The notifiers are set up after.
	 */
	public static void onConnectSuccess()
	{
		 InitDirectPlayEvent();
		 
		 m_connected = true;
		 
		 // A first argument of 1 marks success; onConnectFail sends the same message name with 0,
		 // so the engine tells the outcome apart by that value.
		 EngineBridge.SendMsg(1, 0, "Tapjoy_Connected");
			
			//add an earned points observer to report earned points to the engine
		 TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapjoyEarnedPointsNotifier()
			{		
				public void earnedTapPoints(int amount)
				{
					earnedPoints = true;
					// Here the first argument is the amount just earned rather than a success
					// flag, e.g. earning 25 points sends (25, 0).
					EngineBridge.SendMsg(amount, 0, "Tapjoy_EarnedTapPoint");
				}
			});
			
			//add a Tapjoy view observer to listen for when Tapjoy views are opened and close
			TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(new TapjoyViewNotifier()
			{		
				//a Tapjoy view is about to open
				public void viewWillOpen(int viewType)
				{
					// 0 = offer wall
					if ( viewType == 0 )
					{
						m_showing_offers = true;
					}
					TapjoyLog.i(TAG, getViewName(viewType) + " is about to open");
				}
			
				//a Tapjoy view is about to close
				public void viewWillClose(int viewType)
				{
					TapjoyLog.i(TAG, getViewName(viewType) + " is about to close");
				}
			
				//a Tapjoy view opened
				public void viewDidOpen(int viewType)
				{
					// 0 = offer wall
					if ( viewType == 0 )
					{
						m_showing_offers = true;
					}
					TapjoyLog.i(TAG, getViewName(viewType) + " did open");
				}
			
				//a Tapjoy view closed
				public void viewDidClose(int viewType)
				{
					// Cleared for any view type, not only the offer wall, so closing any Tapjoy
					// view ends the offers-showing state.
					m_showing_offers = false;
					TapjoyLog.i(TAG, getViewName(viewType) + " did close");
					
					//after the view is closed, update the points display
					TapjoyConnect.getTapjoyConnectInstance().getTapPoints(m_TapjoyNotifier);
				}
			});
			
			//register a Tapjoy video notifier to listen for video callbacks
			TapjoyConnect.getTapjoyConnectInstance().setVideoNotifier(new TapjoyVideoNotifier()
			{
				//a video has started
				public void videoStart()
				{
					Log.i(TAG, "video has started");
					EngineBridge.SendMsg(0, 0, "Tapjoy_VideoStart");
				}
				
				//a video has encountered an error
				public void videoError(int statusCode)
				{
					Log.i(TAG, "there was an error with the video: " + statusCode);
				}
				
				//a video has completed
				public void videoComplete()
				{
					Log.i(TAG, "video has completed");
					EngineBridge.SendMsg(0, 0, "Tapjoy_VideoComplete");
					
					//after the video is complete, update the points display
					TapjoyConnect.getTapjoyConnectInstance().getTapPoints(m_TapjoyNotifier);	
				}
			});
	}
	
	public static void onConnectFail()
	{
		// Same message name as a successful connect but with 0. Because m_connected stays false,
		// every later request method does nothing.
		EngineBridge.SendMsg(0, 0, "Tapjoy_Connected");
		
		Log.e(TAG, "Tapjoy connect call failed.");
	}
	
	/**
	 * Callback for the direct-play event created in InitDirectPlayEvent; apart from logging, only
	 * contentDidDisappear acts.
	 */
	static class CTJEventCallback implements TJEventCallback
	{
		@Override
		public void sendEventCompleted(TJEvent event, boolean contentAvailable)
		{
			Log.i(TAG, "Tapjoy send event 'video_unit' completed, contentAvailable: " + contentAvailable);
		}
		
		@Override
	  	public void sendEventFail(TJEvent event, TJError error)
		{
	  		Log.i(TAG, "Tapjoy send event 'video_unit' failed with error: " + error.message);
	  	}
		
		@Override
	  	public void contentIsReady(TJEvent event, int status)
		{
	  		Log.i(TAG, "Tapjoy direct play content is ready");
	  	}
		
		@Override
	  	public void contentDidShow(TJEvent event)
		{
			Log.i(TAG, "Tapjoy direct play content did show");
		}
		
		@Override
	  	public void contentDidDisappear(TJEvent event)
		{
			Log.i(TAG, "Tapjoy direct play content did disappear");
			
			// update points
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(m_TapjoyNotifier);
			
			// The shown event is replaced by a fresh preloaded one, so a later
			// HasDirectPlayVideoAd check can find new content.
			InitDirectPlayEvent();
	  	}
		
		@Override
	  	public void didRequestAction(TJEvent event, TJEventRequest request)
		{
	  	}
	};
	
	/**
	 * Receives the results of every getTapPoints call. It sends Tapjoy_UpdatePoint with 1 and the
	 * balance as the second argument, or (0, 0) on failure.
	 */
	static class CTapjoyNotifier implements TapjoyNotifier
	{
		//result of a call to getTapPoints failed
		public void getUpdatePointsFailed(String error)
		{
			EngineBridge.SendMsg(0, 0, "Tapjoy_UpdatePoint");
			Log.i(TAG, "getTapPoints error: " + error);
		}
		
		//result of a call to getTapPoints succeeded
		public void getUpdatePoints(String currencyName, int pointTotal)
		{
			EngineBridge.SendMsg(1, pointTotal, "Tapjoy_UpdatePoint");
			
			Log.i(TAG, "currencyName: " + currencyName);
			Log.i(TAG, "pointTotal: " + pointTotal);
			
			if(earnedPoints)
			{
				earnedPoints = false;
			}
			
			Log.i(TAG, currencyName + ": " + pointTotal);
		}
	};
	
	//change a viewType into a readable name
	private static String getViewName(int viewType)
	{
		// The default keeps the raw number for view types the switch does not handle, e.g. 2 gives
		// "undefined type: 2".
		String viewStr = "undefined type: " + viewType;
		
		switch (viewType){
			case 0:
				viewStr = "offer wall ad";
				break;
			case 3:
				viewStr = "video ad";
				break;
			case 1:
				viewStr = "fullscreen ad";
				break;
			case 4:
				viewStr = "event";
				break;
		}
		
		return viewStr;
	}

	/**
	 * The balance arrives later through m_TapjoyNotifier; nothing is requested or sent when not
	 * connected.
	 */
	public static void RequestGetTapPoint()
	{
		if ( m_connected )
		{
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(m_TapjoyNotifier);
		}
	}
	
	public static void SpendTapPoint( int nPoint )
	{
		if ( m_connected )
		{
			Log.i(TAG, "spend tap point " + nPoint);
			
			// On success the engine gets (1, total) with the point total the SDK reports after the
			// spend; on failure it gets (0, 0).
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints( nPoint, new TapjoySpendPointsNotifier()
			{
				@Override
				public void getSpendPointsResponseFailed(String error) {
					Log.i(TAG, "spendTapPoints error: " + error);
					EngineBridge.SendMsg(0, 0, "Tapjoy_SpendPoint");
				}
				
				@Override
				public void getSpendPointsResponse(String currencyName, int pointTotal) {
					Log.i(TAG, currencyName+": "+pointTotal);
					EngineBridge.SendMsg(1, pointTotal, "Tapjoy_SpendPoint");
				}
			});
		}
	}
	
	public static void AwardTapPoint( int nPoint )
	{
		if ( m_connected )
		{
			// Mirrors SpendTapPoint: (1, total) with the reported total after the award, or (0, 0)
			// on error.
			TapjoyConnect.getTapjoyConnectInstance().awardTapPoints( nPoint, new TapjoyAwardPointsNotifier()
			{
				@Override
				public void getAwardPointsResponseFailed(String error) {
					Log.i(TAG, "awardTapPoints error: " + error);
					EngineBridge.SendMsg(0, 0, "Tapjoy_AwardPoint");
				}
				
				@Override
				public void getAwardPointsResponse(String currencyName, int pointTotal) {
					Log.i(TAG, currencyName+": "+pointTotal);
					EngineBridge.SendMsg(1, pointTotal, "Tapjoy_AwardPoint");
				}
			});
		}
	}	
	
	public static void ShowOffers()
	{
		if ( m_connected )
		{
			// Tapjoy_ShowOffers only reports whether the offer wall request succeeded; the open
			// and closed state is tracked by the view notifier.
			TapjoyConnect.getTapjoyConnectInstance().showOffers(new TapjoyOffersNotifier()
			{
				@Override
				public void getOffersResponse() {
					Log.i(TAG, "showOffers succeeded");
					EngineBridge.SendMsg(1, 0, "Tapjoy_ShowOffers");
				}
				
				@Override
				public void getOffersResponseFailed(String error) {
					Log.i(TAG, "showOffers error: " + error);
					EngineBridge.SendMsg(0, 0, "Tapjoy_ShowOffers");
				}
			});
		}
	}

	/**
	 * Null until the first successful connect. onConnectSuccess creates it before setting
	 * m_connected, so any method that first checks m_connected can use it without a null check.
	 */
	private static TJEvent directPlayEvent;
	
	public static void InitDirectPlayEvent()
	{
		directPlayEvent = new TJEvent(MainActivity.GetThis(), "video_unit", "1", m_TJEventCallback);
	  	// Preloading lets content be fetched before it is shown, so isContentReady can become true
	  	// ahead of a show request.
	  	directPlayEvent.enablePreload(true);
		directPlayEvent.send();	
	}
	
	static boolean HasDirectPlayVideoAd()
	{
		if ( !m_connected )
		{
			return false;
		}
		
		// Both checks are needed: available means the server has an ad, and ready means it can be
		// shown now.
		return directPlayEvent.isContentAvailable() && directPlayEvent.isContentReady();
	}
	
	/**
	 * Returns true only when showContent was called; each failed condition logs its reason and
	 * falls through to false.
	 */
	static boolean ShowDirectPlayVideoAd()
	{
		if ( m_connected )
		{
			if ( directPlayEvent.isContentAvailable() )
			{
				if ( directPlayEvent.isContentReady() )
				{
					directPlayEvent.showContent();
					return true;
				}
				else
				{
					Log.i(TAG, "Direct play video not ready to show");
				}
			}
			else
			{
				Log.i(TAG, "No direct play video to show");
			}
		}
		return false;
	}
}
