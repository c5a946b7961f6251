package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play games saved-games service, which can't be had here: an in-memory store of
 * each player's named snapshots, where a commit from a stale version leaves a conflict to resolve.
 */
public class Snapshots {
	/** Per "player/name": { stored version, conflicting committed one or null }. A conflict's id is its version. */
	private static final Map<String, Snapshot[]> ms_Entries = new HashMap<>();
	private static int ms_nVersion;

	public static class OpenSnapshotResult {
		private final Status m_status;
		private final Snapshot m_snapshot, m_conflict;
		private final String m_strConflictId;

		OpenSnapshotResult(int nCode, Snapshot snapshot, Snapshot conflict, String strConflictId)
		{
			m_status = new Status(nCode);
			m_snapshot = snapshot;
			m_conflict = conflict;
			m_strConflictId = strConflictId;
		}

		public Status getStatus() { return m_status; }
		public Snapshot getSnapshot() { return m_snapshot; }
		public Snapshot getConflictingSnapshot() { return m_conflict; }
		public String getConflictId() { return m_strConflictId; }
	}

	public static class CommitSnapshotResult {
		/**
		 * Every commit reports status 0 here; the service can report a failed commit.
		 */
		public Status getStatus() { return new Status(0); }
	}

	private static String key(GoogleApiClient client, String strName)
	{
		return Games.Players.getCurrentPlayerId(client) + "/" + strName;
	}

	private static PendingResult<OpenSnapshotResult> result(int nCode, Snapshot snapshot, Snapshot conflict, String strConflictId)
	{
		return new PendingResult<>(new OpenSnapshotResult(nCode, snapshot, conflict, strConflictId));
	}

	public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String strName, boolean bCreate)
	{
		String strKey = key(client, strName);
		synchronized (ms_Entries) {
			Snapshot[] e = ms_Entries.get(strKey);
			if (e == null && bCreate)
				ms_Entries.put(strKey, e = new Snapshot[] { new Snapshot(strName, new byte[0], "", System.currentTimeMillis(), ++ms_nVersion), null });
			if (e == null)
				return result(4000, null, null, null);
			if (e[1] != null)
				return result(4004, e[0].copy(), e[1].copy(), "" + e[1].m_nVersion);
			return result(0, e[0].copy(), null, null);
		}
	}

	public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String strConflictId, Snapshot chosen)
	{
		String strKey = key(client, chosen.m_strName);
		synchronized (ms_Entries) {
			Snapshot[] e = ms_Entries.get(strKey);
			if (e == null || e[1] == null || !strConflictId.equals("" + e[1].m_nVersion))
				return result(4000, null, null, null);
			e[0] = chosen.copy();
			e[0].m_nVersion = ++ms_nVersion;
			e[1] = null;
			return result(0, e[0].copy(), null, null);
		}
	}

	/** Each open hands out a copy, so a snapshot that is only read holds nothing here to release. */
	public void discardAndClose(GoogleApiClient client, Snapshot snapshot)
	{
	}

	public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change)
	{
		String strKey = key(client, snapshot.m_strName);
		synchronized (ms_Entries) {
			Snapshot[] e = ms_Entries.get(strKey);
			Snapshot committed = new Snapshot(snapshot.m_strName, snapshot.m_data, change.m_strDescription, System.currentTimeMillis(), ++ms_nVersion);
			e[e[0].m_nVersion == snapshot.m_nVersion ? 0 : 1] = committed;
			return new PendingResult<>(new CommitSnapshotResult());
		}
	}
}
