package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play games service, which can't be had here: an in-memory server keeping, per
 * signed-in player, achievement steps and unlocks and the best score of each leaderboard.
 */
public final class Games {
	public static final PlayersApi Players = new PlayersApi();
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final Snapshots Snapshots = new Snapshots();

	private static final Map<String, Map<String, Integer>> ms_Steps = new HashMap<>();
	private static final Map<String, Set<String>> ms_Unlocked = new HashMap<>();
	private static final Map<String, Map<String, Long>> ms_Scores = new HashMap<>();

	public static class PlayersApi {
		public String getCurrentPlayerId(GoogleApiClient client)
		{
			// The player id here is the signed-in account name.
			String strPlayer = client.getAccount();
			if (strPlayer == null)
				throw new IllegalStateException("GoogleApiClient is not connected");
			return strPlayer;
		}
	}

	public static class AchievementsApi {
		public void setStepsImmediate(GoogleApiClient client, String strId, int nSteps)
		{
			// Steps are overwritten, even lowered, and never unlock the achievement; the service
			// only raises them and unlocks at the total.
			ms_Steps.computeIfAbsent(Players.getCurrentPlayerId(client), k -> new HashMap<>()).put(strId, nSteps);
		}

		public void unlockImmediate(GoogleApiClient client, String strId)
		{
			ms_Unlocked.computeIfAbsent(Players.getCurrentPlayerId(client), k -> new LinkedHashSet<>()).add(strId);
		}

		public Intent getAchievementsIntent(GoogleApiClient client)
		{
			String strPlayer = Players.getCurrentPlayerId(client);
			Bundle steps = new Bundle();
			for (Map.Entry<String, Integer> e : ms_Steps.getOrDefault(strPlayer, new HashMap<>()).entrySet())
				steps.putInt(e.getKey(), e.getValue());
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS").putExtra("achievements", steps)
					.putStringArrayListExtra("unlocked", new ArrayList<>(ms_Unlocked.getOrDefault(strPlayer, new LinkedHashSet<>())));
		}
	}

	public static class LeaderboardsApi {
		public void submitScore(GoogleApiClient client, String strBoardId, long lScore)
		{
			// Always keeps the higher score; the service follows each board's sort order, so a
			// lower-is-better board keeps the lower.
			ms_Scores.computeIfAbsent(Players.getCurrentPlayerId(client), k -> new HashMap<>()).merge(strBoardId, lScore, Math::max);
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String strBoardId)
		{
			Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", strBoardId);
			Long best = ms_Scores.getOrDefault(Players.getCurrentPlayerId(client), new HashMap<>()).get(strBoardId);
			return best == null ? intent : intent.putExtra("score", best.longValue());
		}
	}
}
