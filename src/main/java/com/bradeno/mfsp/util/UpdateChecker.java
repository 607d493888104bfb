package com.bradeno.mfsp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.bradeno.mfsp.DownloadActivity;
import com.bradeno.mfsp.R;
import com.bradeno.mfsp.helper.AppConstants;

/**
 * Compares this app's version (AppConstants.token) with the version service's and offers the
 * download of a different one.
 */
public class UpdateChecker {

	private final Activity activity;

	public UpdateChecker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Fetches the latest version on its own thread, then, back on the UI thread, prompts when it
	 * differs; tells so when it is the same and showLatest is set (a check the user asked for).
	 */
	public void checkUpdate(final Activity act, final boolean showLatest) {
		new Thread() {
			public void run() {
				final AppInfo info = new UpdateChecker2().fetchAppInfo(act);
				act.runOnUiThread(new Runnable() {
					public void run() {
						if (info == null) {
							Toast.makeText(act, act.getString(R.string.check_version_fail), Toast.LENGTH_SHORT).show();
						} else if (!info.getVersion().trim().equals(AppConstants.token)) {
							promptUpdate(info, false);
						} else if (showLatest) {
							Toast.makeText(act, "当前已是最新版本", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	public void check(Activity act, boolean showLatest) {
		checkUpdate(act, showLatest);
	}

	/**
	 * Offers the new version; its download opens DownloadActivity. A forced update can't be put
	 * off: its other button closes the screen that asked.
	 */
	public void promptUpdate(final AppInfo info, final boolean force) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("发现新版本")
				.setMessage(info.getAppName() + " " + info.getVersion())
				.setCancelable(!force)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(activity, DownloadActivity.class);
						intent.putExtra("dlurl", "http://downloads.example/apps" + info.getDownloadPath());
						intent.putExtra("appname", info.getAppName());
						intent.putExtra("appversion", info.getVersion());
						intent.putExtra("appsize", info.getAppSize());
						intent.putExtra("appdesc", info.getAppName());
						activity.startActivity(intent);
					}
				});
		builder.setNegativeButton(force ? "退出" : "以后再说", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (force) {
					activity.finish();
				}
			}
		});
		builder.create().show();
	}
}
