package com.google.android.gms.common.api;

/** Stand-in for Play services' call status, which can't be had here: a status code (0 ok). */
public class Status {
	private final int m_nCode;

	public Status(int nCode)
	{
		m_nCode = nCode;
	}

	public int getStatusCode()
	{
		return m_nCode;
	}
}
