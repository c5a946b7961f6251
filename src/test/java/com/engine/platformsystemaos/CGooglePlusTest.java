/*
 * Signs a player in through the screen that CGooglePlus starts for a result, then checks
 * achievements, leaderboards, cloud saves and disconnects, both before and after sign-in. Results
 * reach CGooglePlus.onActivityResult through MainActivity, and what the engine sees is read from
 * ShadowEngineBridge's messages and loaded byte arrays.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.engine.host.ShadowEngineBridge;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CGooglePlusTest {
	private MainActivity m_Activity;

	@Before
	public void setUp() {
		ShadowEngineBridge.ms_Messages.clear();
		// AsyncTask work runs inline on the calling thread, so only main-looper posts are left for
		// idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		m_Activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		CGooglePlus.Init();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Login, then the sign-in screen answers with this result. */
	private void SignIn(int nResult, String strAccount) {
		CGooglePlus.Login();
		idle();
		// Login starts the sign-in screen, and its answer, with the account name extra, is routed
		// through MainActivity.onActivityResult.
		ShadowActivity.IntentForResult signIn = shadowOf(m_Activity).getNextStartedActivityForResult();
		shadowOf(m_Activity).receiveResult(signIn.intent, nResult, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, strAccount));
	}

	@Test
	public void signInAndOut() {
		// With initialized cleared, Login starts no screen at all.
		CGooglePlus.initialized = false;
		CGooglePlus.Login();
		idle();
		assertNull(shadowOf(m_Activity).getNextStartedActivityForResult());

		CGooglePlus.Init();
		SignIn(Activity.RESULT_OK, "player@example.com");
		assertTrue(CGooglePlus.IsLogin());
		assertEquals("player@example.com", CGooglePlus.GetAccountName());
		CGooglePlus.Logout();
		idle();
		assertFalse(CGooglePlus.IsLogin());
		// nParam1 1 marks success for both login and logout.
		assertEquals(Arrays.asList("1 0 GooglePlus_Login", "1 0 GooglePlus_Logout"), ShadowEngineBridge.ms_Messages);
	}

	@Test
	public void signInResponseCodes() {
		SignIn(Activity.RESULT_CANCELED, "player@example.com");
		SignIn(10002, "player@example.com");
		assertFalse(CGooglePlus.IsLogin());
		// RESULT_CANCELED gives 2 and result 10002 gives 0, and neither one signs the player in.
		assertEquals(Arrays.asList("2 0 GooglePlus_Login", "0 0 GooglePlus_Login"), ShadowEngineBridge.ms_Messages);
	}

	@Test
	public void achievementsAreShown() {
		CGooglePlus.UnlockAchievement("first_win");
		CGooglePlus.ReportAchievement("ten_wins", 4);
		CGooglePlus.ShowAchievement();
		idle();
		// Before sign-in these calls do nothing, and no screen opens.
		assertNull(shadowOf(m_Activity).getNextStartedActivityForResult());

		SignIn(Activity.RESULT_OK, "achiever");
		CGooglePlus.UnlockAchievement("first_win");
		CGooglePlus.ReportAchievement("ten_wins", 4);
		CGooglePlus.ShowAchievement();
		idle();
		ShadowActivity.IntentForResult shown = shadowOf(m_Activity).getNextStartedActivityForResult();
		// The screen opens with request code 20001, carrying the reported steps by id and the list
		// of unlocked ids.
		assertEquals(20001, shown.requestCode);
		assertEquals(4, shown.intent.getBundleExtra("achievements").getInt("ten_wins"));
		assertEquals(Arrays.asList("first_win"), shown.intent.getStringArrayListExtra("unlocked"));
	}

	@Test
	public void leaderboardKeepsTheBestScoreOfASignedInPlayer() {
		SignIn(Activity.RESULT_OK, "scorer");
		CGooglePlus.ReportScore("board", 120);
		CGooglePlus.ReportScore("board", 80);
		CGooglePlus.ShowLeaderBoards("board");
		idle();
		ShadowActivity.IntentForResult shown = shadowOf(m_Activity).getNextStartedActivityForResult();
		assertEquals(30001, shown.requestCode);
		// Reporting 120 and then 80 leaves 120, so the best score is kept, not the last one.
		assertEquals(120L, shown.intent.getLongExtra("score", 0));

		CGooglePlus.Logout();
		CGooglePlus.ReportScore("board", 500);
		CGooglePlus.ShowLeaderBoards("board");
		idle();
		// After logout, both the report and the screen are ignored.
		assertNull(shadowOf(m_Activity).getNextStartedActivityForResult());
	}

	@Test
	public void onlyAReconnectFromTheGamesScreensDisconnects() {
		SignIn(Activity.RESULT_OK, "player");
		// Result 10001 disconnects only for request 30001 here; request 12345 and a cancelled
		// 20001 leave the player signed in.
		CGooglePlus.onActivityResult(12345, 10001, null);
		assertTrue(CGooglePlus.IsLogin());
		CGooglePlus.onActivityResult(20001, Activity.RESULT_CANCELED, null);
		assertTrue(CGooglePlus.IsLogin());
		CGooglePlus.onActivityResult(30001, 10001, null);
		assertFalse(CGooglePlus.IsLogin());
	}

	@Test
	public void cloudSaveAndLoad() {
		CGooglePlus.SaveSnapshot("slot", new byte[] { 1, 2, 3 });
		idle();
		CGooglePlus.LoadFromSnapshot("slot");
		idle();
		// While signed out, a save completes with 0 and -1 and a load fails.
		assertEquals(Arrays.asList("0 -1 OnCloudSaveCompleted", "0 0 OnCloudLoadFailed"), ShadowEngineBridge.ms_Messages);

		ShadowEngineBridge.ms_Messages.clear();
		SignIn(Activity.RESULT_OK, "saver");
		CGooglePlus.SaveSnapshot("slot", new byte[] { 1, 2, 3 });
		CGooglePlus.SaveSnapshot("other", new byte[] { 4 });
		idle();
		CGooglePlus.LoadFromSnapshot("slot");
		idle();
		// A successful load sends no message; its bytes go to OnGooglePlusLoadedData and are
		// recorded in ms_LoadedData.
		assertEquals(Arrays.asList("1 0 GooglePlus_Login", "1 0 OnCloudSaveCompleted", "1 0 OnCloudSaveCompleted"), ShadowEngineBridge.ms_Messages);
		assertArrayEquals(new byte[] { 1, 2, 3 }, ShadowEngineBridge.ms_LoadedData.get(ShadowEngineBridge.ms_LoadedData.size() - 1));
	}

	@Test
	public void aConflictIsResolvedToTheNewerVersion() throws Exception {
		SignIn(Activity.RESULT_OK, "two devices");
		// A second handle to slot is opened before CGooglePlus saves, as if from another device.
		Snapshot other = Games.Snapshots.open(CGooglePlus.GetApiClient(), "slot", true).await().getSnapshot();
		CGooglePlus.SaveSnapshot("slot", new byte[] { 1 });
		idle();
		// The pause makes the other commit's modification time later than that of the save.
		Thread.sleep(5);
		other.getSnapshotContents().writeBytes(new byte[] { 2 });
		Games.Snapshots.commitAndClose(CGooglePlus.GetApiClient(), other, new SnapshotMetadataChange.Builder().build()).await();
		CGooglePlus.LoadFromSnapshot("slot");
		idle();
		// Loading meets the conflict and keeps the newer contents, 2.
		assertArrayEquals(new byte[] { 2 }, ShadowEngineBridge.ms_LoadedData.get(ShadowEngineBridge.ms_LoadedData.size() - 1));
	}
}
