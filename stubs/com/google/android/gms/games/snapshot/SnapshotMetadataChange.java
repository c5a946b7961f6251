package com.google.android.gms.games.snapshot;

/** Stand-in for Play games' snapshot metadata change, which can't be had here: the new description to commit. */
public class SnapshotMetadataChange {
	final String m_strDescription;

	private SnapshotMetadataChange(String strDescription)
	{
		m_strDescription = strDescription;
	}

	public static class Builder {
		private String m_strDescription;

		public Builder setDescription(String strDescription)
		{
			m_strDescription = strDescription;
			return this;
		}

		public SnapshotMetadataChange build()
		{
			return new SnapshotMetadataChange(m_strDescription);
		}
	}
}
