/*
 * Exercises the app's update flow under the Robolectric host. Each test changes the backend's
 * reported version or companion-app setup, triggers a check at launch, at login, from the menu or
 * from a tile, and follows the prompt into DownloadActivity. It then checks the saved file, the
 * progress bar and the installer intent. Tests start from a seeded backend with external storage
 * mounted, and Host.settle() is called after clicks before their results are read.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.backend.DownloadApi;
import com.bradeno.mfsp.host.Host;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.bradeno.mfsp.host.HostRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class UpdateTest {

	/**
	 * Runs before every test, so each starts from seeded backend state and mounted storage; the
	 * storage test changes the state itself and then restores it.
	 */
	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The stand-in's version service reports another version than the app's (1.0). */
	private static void releaseVersion(String version) throws Exception {
		// Only the version field is changed; other fields of the "version" object, such as
		// downloadpath, stay as seeded unless a test overwrites them.
		Backend.state().getJSONObject("version").put("version", version);
	}

	/** The update prompt on screen: its text, then taps 立即更新 and follows to the screen it opens. */
	private static Activity acceptPrompt(Activity asking, String version) throws Exception {
		// getLatestAlertDialog returns the newest dialog created, so the isShowing check is what
		// shows the prompt is on screen now.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("发现新版本", shadowOf(prompt).getTitle().toString());
		assertEquals("mfsp " + version, shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Callers cast the result, so a prompt that opens some other screen fails at the cast.
		return Host.follow(asking);
	}

	/** A swipe to the next page of the main menu's tiles. */
	private static void swipeLeft(MainActivity main) {
		long now = SystemClock.uptimeMillis();
		// Down at x=400 and up at x=100 on the same row 100 ms later, with x velocity -3000: a
		// leftward fling.
		main.onFling(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0),
				MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0), -3000, 0);
	}

	@Test
	public void newVersionAtStartIsDownloadedAndHandedToInstaller() throws Exception {
		releaseVersion("1.1");

		Activity splash = Host.launch();
		DownloadActivity download = (DownloadActivity) acceptPrompt(splash, "1.1");
		// Passing the screen text as the message puts the whole screen in the failure report if
		// the listed name, version and size are missing.
		assertTrue(Ui.screenText(download), Ui.screenText(download).contains("mfsp\nmfsp\n版本：1.1\n大小：2.1M\n"));

		download.findViewById(R.id.bt_download).performClick();
		Host.settle();

		File apk = new File(Environment.getExternalStorageDirectory(), "mfsp.apk");
		byte[] served = DownloadApi.apk("mfsp").getBytes(StandardCharsets.UTF_8);
		// Makes sure the served apk exceeds 10000 bytes, so the kilobyte progress below spans more
		// than a few units.
		assertTrue(served.length > 10000);
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
		ProgressBar progress = (ProgressBar) download.findViewById(R.id.progress_download);
		// Progress is counted in whole kilobytes by integer division by 1000, e.g. 12345 bytes
		// give a max of 12 and, when done, progress 12.
		assertEquals(served.length / 1000, progress.getMax());
		assertEquals(served.length / 1000, progress.getProgress());
		// Once saved, the apk goes to the installer through ACTION_VIEW with the package-archive
		// type, and the download screen finishes.
		Intent install = shadowOf(download).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(download.isFinishing());
	}

	@Test
	public void loginButtonChecksVersionBeforeLoggingIn() throws Exception {
		LoginNewActivity login = (LoginNewActivity) Host.launch();
		// The version is set after launch, so the login screen opens with no prompt and the check
		// comes from the login button.
		releaseVersion("1.1");

		login.nameEdit.setText("13800000001");
		Ui.typeSecure(login, login.pwdEdit, "123456");
		login.findViewById(R.id.login_btn).performClick();
		Host.settle();

		assertTrue(acceptPrompt(login, "1.1") instanceof DownloadActivity);
		// An empty "current" in the backend state shows no user was logged in while the update was
		// pending.
		assertEquals("", Backend.state().optString("current"));
	}

	@Test
	public void menuCheckPromptsOnlyForAnotherVersion() throws Exception {
		Activity main = Ui.login("13800000001", "123456");
		// Clears dialogs left over from login, so the assertNull below sees only dialogs raised by
		// the menu check.
		ShadowAlertDialog.reset();

		shadowOf(main).clickMenuItem(R.id.menu_checkversion);
		Host.settle();
		// When the seeded version matches the app's, the check only shows a toast and raises no
		// dialog.
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		releaseVersion("1.1");
		shadowOf(main).clickMenuItem(R.id.menu_checkversion);
		Host.settle();
		Activity download = acceptPrompt(main, "1.1");
		assertTrue(Ui.screenText(download), Ui.screenText(download).contains("版本：1.1\n"));
	}

	@Test
	public void companionAppStartsWhenInstalledAtItsVersionElseOpensItsDownload() throws Exception {
		MainActivity main = (MainActivity) Ui.login("13800000001", "123456");
		// Two swipes bring up the page holding the companion tile.
		swipeLeft(main);
		swipeLeft(main);
		assertTrue(Ui.screenText(main), Ui.screenText(main).contains("交通违章\n掌钱营销\n"));

		// not installed
		main.findViewById(R.id.ll_marcketing).performClick();
		Activity download = Host.follow(main);
		assertTrue(download instanceof DownloadActivity);
		assertTrue(Ui.screenText(download), Ui.screenText(download).contains("掌钱营销\n掌钱营销\n版本：1.0\n大小：1.2M\n"));
		// The companion's download address reaches DownloadActivity through the "dlurl" extra.
		assertEquals("http://downloads.example/apps/dl/mfspmarketing.apk", download.getIntent().getStringExtra("dlurl"));

		// installed at another version
		PackageInfo companion = new PackageInfo();
		companion.packageName = "com.bradeno.mfspmarketing";
		// Version 0.9 differs from the listed 1.0, so the tile opens the download screen again
		// instead of starting the app.
		companion.versionName = "0.9";
		shadowOf(main.getPackageManager()).installPackage(companion);
		main.findViewById(R.id.ll_marcketing).performClick();
		assertTrue(Host.follow(main) instanceof DownloadActivity);

		// installed at the listed version
		companion.versionName = "1.0";
		// Installing the same PackageInfo again, now at 1.0, makes the installed version match the
		// listed one.
		shadowOf(main.getPackageManager()).installPackage(companion);
		main.findViewById(R.id.ll_marcketing).performClick();
		Host.settle();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(new ComponentName("com.bradeno.mfspmarketing", "com.bradeno.mfspmarketing.MainActivity"),
				started.getComponent());
		// The companion receives the logged-in user's id and mobile number as extras.
		assertEquals("1001", started.getStringExtra("userid"));
		assertEquals("13800000001", started.getStringExtra("cusmobile"));
	}

	@Test
	public void downloadNeedsStorageAndTheServedFile() throws Exception {
		releaseVersion("1.1");
		// Points downloadpath at a file the test expects the download to fail on.
		Backend.state().getJSONObject("version").put("downloadpath", "/dl/withdrawn.apk");
		DownloadActivity download = (DownloadActivity) acceptPrompt(Host.launch(), "1.1");

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		download.findViewById(R.id.bt_download).performClick();
		// The toast is checked right after the click, before any settle, while storage is removed.
		assertEquals("请插入SD卡！", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		download.findViewById(R.id.bt_download).performClick();
		Host.settle();
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Host.visibleText(failed.getWindow().getDecorView()).contains("文件下载失败！"));
		// A failed download leaves no mfsp.apk behind and starts no installer.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "mfsp.apk").exists());
		assertNull(shadowOf(download).getNextStartedActivity());
	}
}
