package com.google.android.gms.common.api;

/** Stand-in for Play services' pending result, which can't be had here: holds a result that is already there. */
public class PendingResult<R> {
	private final R m_result;

	public PendingResult(R result)
	{
		m_result = result;
	}

	public R await()
	{
		return m_result;
	}
}
