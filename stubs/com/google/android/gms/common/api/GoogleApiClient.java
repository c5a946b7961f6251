package com.google.android.gms.common.api;

/** Stand-in for the Play services API client, which can't be had here: the connection, i.e. the signed-in account or none. */
public class GoogleApiClient {
	private String m_strAccount;

	/**
	 * Only records the account; nothing reaches Play services.
	 */
	public void connect(String strAccount)
	{
		m_strAccount = strAccount;
	}

	public void disconnect()
	{
		m_strAccount = null;
	}

	/** The signed-in account, null when not connected. */
	public String getAccount()
	{
		return m_strAccount;
	}
}
