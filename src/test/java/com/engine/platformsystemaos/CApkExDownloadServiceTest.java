/*
 * Runs the download service as MainActivity starts it, and checks that the alarm receiver starts
 * it again.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CApkExDownloadServiceTest {
	@Test
	public void theDownloadStartsAndIsRefusedByTheLicenceCheck() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// MainActivity's onCreate queues the start; NextStartedService skips the GCM service
		// queued alongside it, and RunIntentService handles the intent to completion.
		GCMIntentServiceTest.RunIntentService(CApkExDownloadService.class, GCMIntentServiceTest.NextStartedService(CApkExDownloadService.class));
		// The second LVLDL log entry is the status, which here reports unlicensed.
		ShadowLog.LogItem status = ShadowLog.getLogsForTag("LVLDL").get(1);
		assertTrue(status.msg, status.msg.contains("unlicensed"));
	}

	@Test
	public void theAlarmStartsTheServiceAgain() {
		new CApkExAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		Intent started = GCMIntentServiceTest.NextStartedService(CApkExDownloadService.class);
		assertEquals(CApkExDownloadService.class.getName(), started.getComponent().getClassName());
	}
}
