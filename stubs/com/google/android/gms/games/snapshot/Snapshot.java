package com.google.android.gms.games.snapshot;

import java.io.IOException;

/**
 * Stand-in for a Play games saved game, which can't be had here: a named copy of stored bytes,
 * description and modified time, remembering the stored version it came from.
 */
public class Snapshot {
	final String m_strName;
	byte[] m_data;
	String m_strDescription;
	long m_lModified;
	int m_nVersion;

	Snapshot(String strName, byte[] data, String strDescription, long lModified, int nVersion)
	{
		m_strName = strName;
		m_data = data;
		m_strDescription = strDescription;
		m_lModified = lModified;
		m_nVersion = nVersion;
	}

	Snapshot copy()
	{
		return new Snapshot(m_strName, m_data, m_strDescription, m_lModified, m_nVersion);
	}

	public class Contents {
		public byte[] readFully() throws IOException
		{
			return m_data.clone();
		}

		public void writeBytes(byte[] data)
		{
			m_data = data.clone();
		}
	}

	public class Metadata {
		public long getLastModifiedTimestamp()
		{
			return m_lModified;
		}
	}

	public Contents getSnapshotContents()
	{
		return new Contents();
	}

	public Metadata getMetadata()
	{
		return new Metadata();
	}

	@Override
	public String toString()
	{
		return "Snapshot " + m_strName + ": " + m_strDescription;
	}
}
