/*
 * Bridges the engine to Google Play Games sign-in, achievements, leaderboards and cloud saves
 * through a static GameHelper. Init must run first: it captures the activity and builds the helper
 * with a listener that reports login outcomes through EngineBridge.SendMsg under
 * "GooglePlus_Login". Most actions are posted to MainActivity.mHandler, so their effects happen
 * later and results reach the engine only as messages. The activity must forward its results to
 * onActivityResult so the helper sees sign-in outcomes and the last response code is recorded.
 * Snapshot loading and saving are handed to CGooglePlusSaveData.
 */
package com.engine.platformsystemaos;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class CGooglePlus {
	protected static final String TAG = "Google+";

	/**
	 * Set in Init and used to launch the achievements and leaderboard screens.
	 */
	private static Activity m_activity = null;
	protected static GameHelper mHelper = null;
	
	/**
	 * Only Login and onActivityResult check this flag; the other methods check only whether
	 * mHelper exists.
	 */
	protected static boolean	initialized = false;
	
	
    /**
     * Written by onActivityResult before the helper processes the result, so the listener's
     * failure callback can read it.
     */
    private static int 			m_responseCode;
    
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult.
     */
    private static int 			REQUEST_ACHIEVEMENTS = 20001;
    private static int			REQUEST_LEADERBOARD = 30001;
	
	public static void Init()
	{
		initialized = true;
		
		m_activity = MainActivity.GetThis();
		
		// client flags: games, plus and snapshot
        mHelper = new GameHelper(m_activity, 11);
        
        mHelper.setConnectOnStart(false);
        
        // Login codes sent to the engine: 1 for success, 2 for a cancelled sign-in, 0 for any
        // other failure.
        GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener () {
            @Override
            public void onSignInFailed(){
            	// m_responseCode holds the last activity result seen in onActivityResult, so a
            	// cancelled sign-in reports 2 and any other failure reports 0.
            	if(m_responseCode == Activity.RESULT_CANCELED)
            		EngineBridge.SendMsg(2, 0, "GooglePlus_Login");
            	else
            		EngineBridge.SendMsg(0, 0, "GooglePlus_Login");
            }
            
            @Override
            public void onSignInSucceeded(){
               	EngineBridge.SendMsg(1, 0, "GooglePlus_Login");
            }
        };
    
        mHelper.setup(listener);
        mHelper.enableDebugLog(true);
	}
	
	/**
	 * Returns null before Init. CGooglePlusSaveData passes this value straight into its snapshot
	 * calls.
	 */
	public static GoogleApiClient GetApiClient()
	{
		if( mHelper != null )
		{
			return mHelper.getApiClient();
		}
		return null;
	}

	public static void Login()
	{
		Log.e(TAG, "google Login");
		
		if(!initialized)
		{
			Log.e(TAG, "google plus is not initialized");
			return;
		}
		
		// The outcome arrives later through the listener set up in Init, not through this method.
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {				
				if(mHelper != null)
					mHelper.beginUserInitiatedSignIn();
			}
		});
	}
	
	/**
	 * The "GooglePlus_Logout" message with code 1 is sent right after signOut returns. Before
	 * Init, nothing is sent.
	 */
	public static void Logout()
	{
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {				
				if(mHelper != null)
				{
					mHelper.signOut();
				   	EngineBridge.SendMsg(1, 0, "GooglePlus_Logout");
				}
			}
		});
	}
	
	public static boolean IsLogin()
	{
		if(mHelper != null)
			return mHelper.isSignedIn();
		
		return false;
	}
	
	/**
	 * Returns the Play Games player id, or "" when Init has not run, the player is not signed in,
	 * or the id is null.
	 */
	public static String GetAccountName()
	{
		String strAccount = "";
		
		if(mHelper != null)
		{
			if( mHelper.isSignedIn() )
			{
				strAccount = Games.Players.getCurrentPlayerId(mHelper.getApiClient());
				
				if(strAccount == null)
					strAccount = "";
			}
		}

		return strAccount;
	}
	
	/**
	 * Unlike ReportScore, this does not check IsLogin first and relies on the catch instead.
	 */
	public static void ReportAchievement(final String strAchievement, final int nPercent) 
	{
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {				
				if(mHelper != null)
				{
					try { 
			        	// nPercent is passed as the achievement's step count. A client that is not
			        	// connected throws IllegalStateException, so the call is dropped.
			        	Games.Achievements.setStepsImmediate(mHelper.getApiClient(), strAchievement, nPercent);
			        } catch(SecurityException | IllegalStateException e) {
			            e.printStackTrace();
			        }
				}
			}
		});
	}
	
	public static void UnlockAchievement(final String strAchievement)
	{
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {				
				if(mHelper != null)
				{
					try { 
						Games.Achievements.unlockImmediate(mHelper.getApiClient(), strAchievement);
			        } catch(SecurityException | IllegalStateException e) {
			            e.printStackTrace();
			        }
				}
			}
		});
	}
	
	public static void ShowAchievement()
	{
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {				
				if(mHelper != null)
				{
					try { 
						m_activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mHelper.getApiClient()), REQUEST_ACHIEVEMENTS);
			        } catch(SecurityException | IllegalStateException e) {
			            e.printStackTrace();
			        }
				}
			}
		});
	}
	
	/**
	 * If the player is not signed in, the score is dropped without any message to the engine. Any
	 * exception from the submit is only printed.
	 */
	public static void ReportScore(final String strScoreId, final int nScore)
	{
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if( mHelper != null && IsLogin() )
				{
					try
					{
						Games.Leaderboards.submitScore(mHelper.getApiClient(), strScoreId, nScore);
					}
					catch( Exception ex )
					{
						ex.printStackTrace();
					}
				}
			}
		});
	}
	
	public static void ShowLeaderBoards(final String strScoreId)
	{
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if( mHelper != null && IsLogin() )
				{
					try
					{
			            m_activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mHelper.getApiClient(), strScoreId), REQUEST_LEADERBOARD);
					}
					catch( Exception ex )
					{
						ex.printStackTrace();
					}
				}
			}
		});
	}
	
	public static void LoadFromSnapshot(String strName)
	{	
		CGooglePlusSaveData.LoadFromSnapshot(strName);
	}
	
	public static void SaveSnapshot(String strName, byte[] pData)
	{
		CGooglePlusSaveData.SaveSnapshot(strName, pData);
	}
	
	/**
	 * The response is stored before the helper handles it, because the helper may call
	 * onSignInFailed during this call and that callback reads m_responseCode.
	 */
	public static void onActivityResult(int request, int response, Intent data){				
		if(!initialized || mHelper == null)
			return;
		m_responseCode = response;
		mHelper.onActivityResult(request, response, data);
		
		if (response == 10001 &&
		        (request == REQUEST_ACHIEVEMENTS || request == REQUEST_LEADERBOARD)) 
		{
		    mHelper.disconnect();
		}	
	}
}
