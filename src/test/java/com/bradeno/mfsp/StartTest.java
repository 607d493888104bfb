/*
 * Launches the app through Host and checks that the launcher ends on LoginNewActivity, after
 * caching version "1.0" and an app list whose first entry is com.bradeno.mfspmarketing.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.bradeno.mfsp.host.HostRunner;

@RunWith(HostRunner.class)
public class StartTest {

	@Test
	public void launcherChecksVersionAndOpensLogin() throws Exception {
		Activity screen = Host.launch();

		// If a different screen opens, the assertion message is that screen's class name.
		assertTrue(screen.getClass().getName(), screen instanceof LoginNewActivity);
		assertEquals("1.0", AppCache.utilHelper.getVersion());
		assertEquals("com.bradeno.mfspmarketing", AppCache.utilHelper.getAppList().get(0).getPackageName());
	}
}
