package com.google.example.games.basegameutils;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play games sign-in helper, which can't be had here: starts the sign-in screen and
 * connects the api client as the account that screen returns.
 */
public class GameHelper {
	private static final int RC_SIGN_IN = 9001;

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private final Activity m_activity;
	private final GoogleApiClient m_client = new GoogleApiClient();
	private GameHelperListener m_listener;

	/**
	 * clientsFlags is ignored; this client has no APIs to choose from.
	 */
	public GameHelper(Activity activity, int clientsFlags)
	{
		m_activity = activity;
	}

	// Here the client connects only through beginUserInitiatedSignIn, and there is no debug log.
	public void setConnectOnStart(boolean bConnect)
	{
	}

	public void setup(GameHelperListener listener)
	{
		m_listener = listener;
	}

	public void enableDebugLog(boolean bEnabled)
	{
	}

	public GoogleApiClient getApiClient()
	{
		return m_client;
	}

	public void beginUserInitiatedSignIn()
	{
		m_activity.startActivityForResult(new Intent("com.google.android.gms.games.SIGN_IN"), RC_SIGN_IN);
	}

	/**
	 * Sign-out only drops the account here; the library's helper also signs out of the games
	 * service first.
	 */
	public void signOut()
	{
		m_client.disconnect();
	}

	public boolean isSignedIn()
	{
		return m_client.getAccount() != null;
	}

	public void onActivityResult(int request, int response, Intent data)
	{
		if (request != RC_SIGN_IN)
			return;
		String strAccount = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		if (response == Activity.RESULT_OK && strAccount != null) {
			m_client.connect(strAccount);
			m_listener.onSignInSucceeded();
		}
		else
			m_listener.onSignInFailed();
	}

	public void disconnect()
	{
		m_client.disconnect();
	}
}
