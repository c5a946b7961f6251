/*
 * Wraps the Mobile Ads SDK for one banner, one interstitial and one rewarded video, and reports
 * their events to the engine. Most public calls queue a message on a Handler bound to the
 * activity's main looper, and handleMessage does the SDK and view work there, in the order the
 * messages were queued. All state is held in static fields shared by every caller. Init must run
 * first, because it creates the handler and the interstitial. The listeners turn each SDK callback
 * into an "Event|Tag" string for EngineBridge.SendMsg, and mediation entries added as JSON
 * configure AdColony or Vungle and add their extras to video requests.
 */
package com.engine.platformsystemaos;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAdapter;
import com.jirbo.adcolony.AdColonyBundleBuilder;
import com.vungle.mediation.VungleAdapter;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CAdMob {
	/**
	 * Banner kinds passed to LoadBanner. ReplaceAdType maps 0 to 5 to a dp size and an AdSize; any
	 * other value, EAD_FULL included, makes it return before a layout or ad size is applied.
	 */
	private final static int
	EAD_BANNER					= 0,
	EAD_BANNER_FULL				= 1,
	EAD_BANNER_LARGE			= 2,
	EAD_BANNER_LEADERBOARD		= 3,
	EAD_BANNER_MEDIUM			= 4,
	EAD_BANNER_SMART			= 5,
	EAD_FULL					= 6
	;

	/**
	 * Message codes handled by the Handler built in InitHandlerEvent.
	 */
	private final static int
	EHM_INIT_VIDEO		= 0,
	EHM_ADD_MEDIATION	= 1,
	EHM_LOAD_FULL		= 2,
	EHM_LOAD_BANNER		= 3,
	EHM_LOAD_VIDEO		= 4,
	EHM_SET_BANNER_SIZE	= 5,
	EHM_SHOW_BANNER		= 6,
	EHM_SHOW_FULL		= 7,
	EHM_SHOW_VIDEO		= 8,
	EHM_DESTROY_BANNER	= 9,
	EHM_DESTROY_VIDEO	= 10
	;

	/**
	 * Each event string sent to the engine ends with one of these tags, so the engine can tell
	 * which ad raised OnAdLoaded and the like.
	 */
	private final static String TAG_BANNER	= "Banner";
	private final static String TAG_FULL	= "Full";
	private final static String TAG_VIDEO	= "Video";

	private static String
	m_strAdBannerId,
	m_strAdFullId,
	m_strVideoId
	;

	/**
	 * Stays null until the first LoadBanner, and is replaced by a new AdView, not reused, whenever
	 * the banner kind changes.
	 */
	private static AdView m_AdView = null;
	private static RelativeLayout.LayoutParams m_LayoutParam;
	private static InterstitialAd m_AdInterstitial = null;
	private static RewardedVideoAd m_AdRewardedVideo = null;

	/**
	 * m_nBannerPosX/Y are used as the banner centre in pixels. They are not converted from dp in
	 * Replace.
	 */
	private static int
	m_nAdType = -1,
	m_nWidth = 0,
	m_nHeight = 0,
	m_nBannerPosX = 200,
	m_nBannerPosY = 200
	;

	/**
	 * The wanted banner visibility, kept across rebuilds so that LoadBanner can put a new banner
	 * back on screen.
	 */
	private static boolean m_bShowBanner = false;
	private static Handler m_Handler = null;
	/**
	 * Each parsed mediation entry, in the order added; GenRequestForVideo, onResume and onPause
	 * read it.
	 */
	private static ArrayList<JSONObject> m_vecMediation = new ArrayList<JSONObject>();

	/**
	 * The interstitial is built here on the calling thread, but the video instance is made later
	 * on the main thread. Messages run in order, so a LoadVideo sent after Init finds the instance
	 * already created.
	 */
	public static void Init(String strBannerId, String strFullId, String strVideoId) {
		m_strAdBannerId = strBannerId;
		m_strAdFullId = strFullId;
		m_strVideoId = strVideoId;
		InitHandlerEvent();

		InitInterstitial();
		m_Handler.sendEmptyMessage(EHM_INIT_VIDEO);
	}

	protected static void InitHandlerEvent() {
		// Bound to the main looper, so all SDK and view work runs on the UI thread whichever
		// thread the engine calls from.
		m_Handler = new Handler(MainActivity.GetThis().getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
				case EHM_INIT_VIDEO: {
					InitRewardVideo();
				}break;

				case EHM_ADD_MEDIATION: {
					OnAddMediation((String)msg.obj);
				}break;

				case EHM_LOAD_FULL: {
					// No request is sent while a loaded interstitial is still waiting to be shown.
					if(m_AdInterstitial.isLoaded() == false) {
						try {
							m_AdInterstitial.loadAd(GenRequest());
						}
						catch (Exception ex) {
							Log.e("Full Load", ex.getMessage());
						}
					}
				}break;

				case EHM_LOAD_BANNER: {
					try {
						m_AdView.loadAd(GenRequest());
					}
					catch (Exception ex) {
						Log.e("Banner Load", ex.getMessage());
					}
				}break;

				case EHM_LOAD_VIDEO: {
					if(m_AdRewardedVideo.isLoaded() == false) {
						try {
							m_AdRewardedVideo.loadAd(m_strVideoId, GenRequestForVideo());
						}
						catch (Exception ex) {
							Log.e("Video Load", ex.getMessage());
						}
					}
					else {
						// A video that is already waiting is reported as loaded at once, so the
						// engine gets the same event as after a fresh load.
						SendEvent(0, 0, "OnAdLoaded|" + TAG_VIDEO);
					}
				}break;

				case EHM_SET_BANNER_SIZE: {
					m_AdView.setAdSize((AdSize)msg.obj);
				}break;

				case EHM_SHOW_BANNER: {
					// Detach the banner from any previous parent before re-adding it.
					ViewGroup vp = (ViewGroup)m_AdView.getParent();
					if(vp != null) {
						vp.removeView(m_AdView);
					}

					// arg1 is 1 from ShowBanner and 0 from HideBanner, so hiding consists only of
					// the removal above.
					if(msg.arg1 != 0) {
						MainActivity.GetThis().addContentView(m_AdView, m_LayoutParam);
					}
				}break;

				case EHM_SHOW_FULL: {
					if(m_AdInterstitial.isLoaded() == true) {
						m_AdInterstitial.show();
					}
				}break;

				case EHM_SHOW_VIDEO: {
					if(m_AdRewardedVideo.isLoaded() == true) {
						m_AdRewardedVideo.show();
					}
				}break;

				case EHM_DESTROY_BANNER: {
					// obj is the banner that was current when the destroy was queued, which may
					// already have been replaced.
					AdView adView = (AdView)msg.obj;
					if(adView != null) {
						ViewGroup vp = (ViewGroup)adView.getParent();
						if(vp != null) {
							vp.removeView(adView);
						}
						adView.destroy();
					}
				}break;

				case EHM_DESTROY_VIDEO: {
					if(m_AdRewardedVideo != null) {
						m_AdRewardedVideo.destroy();
						// Cleared so that the next Init gets a new instance for the new activity.
						m_AdRewardedVideo = null;
					}
				}break;
				}
			}
		};
	}

	protected static void InitInterstitial() {
		m_AdInterstitial = new InterstitialAd(MainActivity.GetThis());
		m_AdInterstitial.setAdUnitId(m_strAdFullId);
		m_AdInterstitial.setAdListener(CreateAdListener(TAG_FULL));
	}

	protected static void InitRewardVideo() {
		// The instance is created only when none exists, so repeated Init calls reuse it until
		// EHM_DESTROY_VIDEO clears it.
		if(m_AdRewardedVideo == null) {
			m_AdRewardedVideo = MobileAds.getRewardedVideoAdInstance(MainActivity.GetThis());
			m_AdRewardedVideo.setUserId(CJavaUtil.GetUUID());
			m_AdRewardedVideo.setRewardedVideoAdListener(CreateAdVideoListener(TAG_VIDEO));
		}
	}

	protected static void InitBanner() {
		m_AdView = new AdView(MainActivity.GetThis());
		m_AdView.setAdUnitId(m_strAdBannerId);
		// WRAP_CONTENT stays for smart banners; for every other kind, Replace overwrites the
		// width, height and margins.
		m_LayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		m_AdView.setAdListener(CreateAdListener(TAG_BANNER));
	}

	public static void AddMediation(String strJson) {
		m_Handler.sendMessage(m_Handler.obtainMessage(CAdMob.EHM_ADD_MEDIATION, strJson));
	}

	/**
	 * Expects the keys network, video (an int, where non-zero means video), id and zoneid. The
	 * entry is stored before its keys are read, so an entry without network is still kept and is
	 * later ignored because GetString returns null. Text that is not valid JSON is printed and
	 * dropped.
	 */
	protected static void OnAddMediation(String strJson) {
		try {
			JSONObject Json = new JSONObject(strJson);
			m_vecMediation.add(Json);
			String strNetwork = Json.getString("network");
			Boolean bVideo = Json.getInt("video") == 0 ? false : true;
			// Network names match regardless of case; an entry for any other network is only
			// stored.
			if(strNetwork.compareToIgnoreCase("adcolony") == 0) {
				if(bVideo == true) {
					AdColony.configure(MainActivity.GetThis(), "version:1.0,store:google", Json.getString("id"), Json.getString("zoneid"));
				}
			}
			else if(strNetwork.compareToIgnoreCase("vungle") == 0) {
				if(bVideo == true) {
					VunglePub vunglePub = VunglePub.getInstance();
					vunglePub.init(MainActivity.GetThis(), Json.getString("id"));
				}
			}
		}
		catch(JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every event uses type 0 and id 0; only the message string varies.
	 */
	public static void SendEvent(final int type, final int id, final String msg) {
		EngineBridge.SendMsg(type, id, msg);
	}

	/**
	 * Starts with _noRefresh set for AdMob. For each stored entry it then adds AdColony extras
	 * carrying that entry's zone id, or Vungle extras using the same bundle as AdMob; entries for
	 * other networks add nothing.
	 */
	protected static AdRequest GenRequestForVideo() {
		Bundle extras = new Bundle();
		extras.putBoolean("_noRefresh", true);

		AdRequest.Builder Builder = new AdRequest.Builder();
		Builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		for(JSONObject it : m_vecMediation) {
			String strNetwork = GetString(it, "network");
			if("adcolony".equalsIgnoreCase(strNetwork)) {
				AdColonyBundleBuilder.setZoneId(GetString(it, "zoneid"));
				Bundle adcolony = AdColonyBundleBuilder.build();
				adcolony.putBoolean("_noRefresh", true);
				Builder.addNetworkExtrasBundle(AdColonyAdapter.class, adcolony);
			}
			else if("vungle".equalsIgnoreCase(strNetwork)) {
				Builder.addNetworkExtrasBundle(VungleAdapter.class, extras);
			}
		}

		return Builder.build();
	}

	/**
	 * Banners and interstitials use a request with no mediation extras.
	 */
	protected static AdRequest GenRequest() {
		return new AdRequest.Builder().build();
	}

	public static void LoadFull() {
		m_Handler.sendEmptyMessage(EHM_LOAD_FULL);
	}

	/**
	 * A change of banner kind rebuilds the AdView and its layout, and a shown banner is replaced on
	 * screen by the new one. The same kind only reloads.
	 */
	public static void LoadBanner(int nAdType) {
		// The old AdView is handed to the queue before InitBanner replaces the field, so the
		// destroy message removes the old banner and not the new one.
		if(m_nAdType != nAdType) {
			destroyBanner();
			InitBanner();

			m_nAdType = nAdType;
			ReplaceAdType();

			if(m_bShowBanner) {
				ShowBanner();
			}
		}
		// Queued after EHM_SET_BANNER_SIZE, so the ad size is set before loadAd runs, as the SDK
		// requires.
		m_Handler.sendEmptyMessage(EHM_LOAD_BANNER);
	}

	public static void LoadVideo() {
		m_Handler.sendEmptyMessage(EHM_LOAD_VIDEO);
	}

	public static void SetShowBanner(boolean bShow) {
		// Before the first LoadBanner this does nothing, and m_bShowBanner stays false.
		if(m_bShowBanner == bShow || m_AdView == null) {
			return;
		}

		if(bShow) ShowBanner();
		else HideBanner();

		m_bShowBanner = bShow;
	}

	protected static void ShowBanner() {
		m_Handler.sendMessage(m_Handler.obtainMessage(EHM_SHOW_BANNER, 1, 0));
	}

	protected static void HideBanner() {
		m_Handler.sendMessage(m_Handler.obtainMessage(EHM_SHOW_BANNER, 0, 0));
	}

	public static void SetShowFull() {
		m_Handler.sendEmptyMessage(EHM_SHOW_FULL);
	}

	public static void SetShowVideo() {
		m_Handler.sendEmptyMessage(EHM_SHOW_VIDEO);
	}

	/**
	 * Converts dp to pixels with densityDpi / 160 and truncates the result; at 480 dpi, 320 dp
	 * becomes 960 pixels.
	 */
	protected static int ToPixel(int nDip) {
		Resources res = MainActivity.GetThis().getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		return (int)(nDip * (metrics.densityDpi / 160f));
	}

	protected static void SetSize(int nWidth, int nHeight) {
		m_nWidth = nWidth;
		m_nHeight = nHeight;
		Replace();
	}

	/**
	 * Places the banner so that its centre sits at m_nBannerPosX/Y, clamping each margin at 0. For
	 * a 320x50 dp banner at 480 dpi the size is 960x150 pixels, the left margin is max(0, 200 -
	 * 480) = 0 and the top margin is 200 - 75 = 125. InitBanner must run first so that
	 * m_LayoutParam exists.
	 */
	protected static void Replace() {
		m_LayoutParam.width = ToPixel(m_nWidth);
		m_LayoutParam.height = ToPixel(m_nHeight);
		m_LayoutParam.setMargins(Math.max(0, m_nBannerPosX - (int)((m_LayoutParam.width * 0.5f) + 0.5f)), Math.max(0, m_nBannerPosY - (int)((m_LayoutParam.height * 0.5f) + 0.5f)), 0, 0);
	}

	protected static void ReplaceAdType() {
		AdSize adSize = AdSize.BANNER;
		switch(m_nAdType) {
		case EAD_BANNER: {
			SetSize(320, 50);
			adSize = AdSize.BANNER;
		}break;

		case EAD_BANNER_FULL: {
			SetSize(468, 60);
			adSize = AdSize.FULL_BANNER;
		}break;

		case EAD_BANNER_LARGE: {
			SetSize(320, 100);
			adSize = AdSize.LARGE_BANNER;
		}break;

		case EAD_BANNER_LEADERBOARD: {
			SetSize(728, 90);
			adSize = AdSize.LEADERBOARD;
		}break;

		case EAD_BANNER_MEDIUM: {
			SetSize(300, 250);
			adSize = AdSize.MEDIUM_RECTANGLE;
		}break;

		// Smart banners size themselves, so SetSize is skipped and the layout keeps WRAP_CONTENT
		// with no margins.
		case EAD_BANNER_SMART: {
			adSize = AdSize.SMART_BANNER;
		}break;

		default: {
			return;
		}
		}

		m_AdView.setLayoutParams(m_LayoutParam);
		m_Handler.sendMessage(m_Handler.obtainMessage(EHM_SET_BANNER_SIZE, adSize));
	}

	protected static void destroyBanner() {
		m_Handler.sendMessage(m_Handler.obtainMessage(EHM_DESTROY_BANNER, m_AdView));
	}

	protected static void destroyVideo() {
		m_Handler.sendEmptyMessage(EHM_DESTROY_VIDEO);
	}

	/**
	 * Banner and video are released through the queue, so they are destroyed on the main thread
	 * after any work already queued.
	 */
	public static void onDestroy() {
		destroyBanner();
		destroyVideo();
		// The next LoadBanner builds a new banner for the new activity, whatever its kind.
		m_nAdType = -1;
	}

	/**
	 * Returns null when the key is missing or its value cannot be read as a string, logging the
	 * failure instead of throwing.
	 */
	protected static String GetString(JSONObject Json, String strKey) {
		String strRet = null;
		try {
			strRet = Json.getString(strKey);
		}
		catch(Exception ex) {
			Log.e("CAdmob", "Admob GetParsingJson json failed");
		}

		return strRet;
	}

	/**
	 * AdColony is resumed at most once, and only if an AdColony entry was added; onPause follows
	 * the same rule.
	 */
	public static void onResume() {
		if(m_AdView != null) {
			m_AdView.resume();
		}

		if(m_AdRewardedVideo != null) {
			m_AdRewardedVideo.resume();
		}

		for(JSONObject it : m_vecMediation) {
			String strNetwork = GetString(it, "network");
			if("adcolony".equalsIgnoreCase(strNetwork)) {
				AdColony.resume(MainActivity.GetThis());
				break;
			}
		}
	}

	public static void onPause() {
		if(m_AdView != null) {
			m_AdView.pause();
		}

		if(m_AdRewardedVideo != null) {
			m_AdRewardedVideo.pause();
		}

		for(JSONObject it : m_vecMediation) {
			String strNetwork = GetString(it, "network");
			if("adcolony".equalsIgnoreCase(strNetwork)) {
				AdColony.pause();
				break;
			}
		}
	}

	/**
	 * Any code other than these four gives an empty reason, so the event ends in a bare separator,
	 * as in "FailedToLoad|Video|".
	 */
	private static String getErrorReason(int errorCode) {
		String errorReason = "";
		switch(errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR: {
			errorReason = "Internal error";
		}break;

		case AdRequest.ERROR_CODE_INVALID_REQUEST: {
			errorReason = "Invalid request";
		}break;

		case AdRequest.ERROR_CODE_NETWORK_ERROR: {
			errorReason = "Network Error";
		}break;

		case AdRequest.ERROR_CODE_NO_FILL: {
			errorReason = "No fill";
		}break;
		}

		return errorReason;
	}

	/**
	 * Each callback sends "Event|Tag". A failure adds the reason, as in "FailedToLoad|Video|No
	 * fill", and a reward adds its type and amount.
	 */
	protected static RewardedVideoAdListener CreateAdVideoListener(final String strTag) {
		return new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLeftApplication() {
				SendEvent(0, 0, "OnAdLeftApp|" + strTag);
			}

			@Override
			public void onRewardedVideoAdClosed() {
				SendEvent(0, 0, "OnAdClosed|" + strTag);
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				SendEvent(0, 0, "FailedToLoad|" + strTag + "|" + getErrorReason(errorCode));
			}

			@Override
			public void onRewardedVideoAdLoaded() {
				SendEvent(0, 0, "OnAdLoaded|" + strTag);
			}

			@Override
			public void onRewardedVideoAdOpened() {
				SendEvent(0, 0, "OnAdOpened|" + strTag);
			}

			@Override
			public void onRewarded(RewardItem reward) {
				SendEvent(0, 0, "OnAdRewarded|" + strTag + "|" + reward.getType() + "|" + reward.getAmount());
			}

			@Override
			public void onRewardedVideoStarted() {
				SendEvent(0, 0, "OnAdStarted|" + strTag);
			}
		};
	}

	/**
	 * Shared by the banner and the interstitial; strTag tells the engine which of the two raised
	 * the event.
	 */
	protected static AdListener CreateAdListener(final String strTag) {
		return new AdListener() {
			@Override
			public void onAdClosed() {
				SendEvent(0, 0, "OnAdClosed|" + strTag);
			}

			@Override
			public void onAdFailedToLoad(int error) {
				SendEvent(0, 0, "FailedToLoad|" + strTag + "|" + getErrorReason(error));
			}

			@Override
			public void onAdLeftApplication() {
				SendEvent(0, 0, "OnAdLeftApp|" + strTag);
			}

			@Override
			public void onAdOpened() {
				SendEvent(0, 0, "OnAdOpened|" + strTag);
			}

			@Override
			public void onAdLoaded() {
				SendEvent(0, 0, "OnAdLoaded|" + strTag);
			}
		};
	}
}
