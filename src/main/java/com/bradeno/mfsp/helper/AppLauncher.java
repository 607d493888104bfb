/*
 * Starts an activity of another installed app, or opens DownloadActivity when that app is missing
 * or its installed version name differs from the expected one. openOrInstall asks the
 * PackageManager about the package, then either calls launchComponent with string extras or builds
 * a download intent. getVersionName and isInstalled query the package manager on their own. All
 * starts use the Context given at construction.
 */
package com.bradeno.mfsp.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.bradeno.mfsp.DownloadActivity;
import com.bradeno.mfsp.util.AppInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppLauncher {

	private final String packageName = "com.bradeno.mfsp";

	private Context context;

	public AppLauncher(Context context) {
		super();
		this.context = context;
	}

	/**
	 * The full class name is the package name with clazz appended as is, so package a.b and clazz
	 * .Main give a.b.Main. Every map entry is cast to String, and a failed cast or a missing
	 * activity is caught and shown as a toast.
	 */
	private void launchComponent(String packageName, String clazz, HashMap param) {
		try {
			Intent intent = new Intent();
			ComponentName componetName = new ComponentName(packageName, packageName + clazz);
			Set set = param.entrySet();
			for (Iterator i = set.iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				intent.putExtra((String) entry.getKey(), (String) entry.getValue());
			}
			intent.setComponent(componetName);
			context.startActivity(intent);

		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	public String getVersionName() {
		// Stays null when the package is not found.
		String ver = null;
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(packageName, 16384);
			ver = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// do nothing
		}
		return ver;
	}

	public void openOrInstall(AppInfo appInfo, HashMap param) {
		try {				
			PackageInfo info = context.getPackageManager().getPackageInfo(appInfo.getPackageName(), 16384);
			
			// Only an exact match of version name strings launches the app. Any other installed
			// version, older or newer, goes to the download screen.
			if (appInfo.getVersion().equals(info.versionName)) {
				launchComponent(appInfo.getPackageName(), appInfo.getClassName(), param);
			} else {
				Intent intent = new Intent(context, DownloadActivity.class);
				// The download URL is the fixed base joined with the app's download path. The
				// appdesc extra reuses the app name.
				intent.putExtra("dlurl", "http://downloads.example/apps" + appInfo.getDownloadPath());
				intent.putExtra("appname", appInfo.getAppName());
				intent.putExtra("appversion", appInfo.getVersion());
				intent.putExtra("appsize", appInfo.getAppSize());
				intent.putExtra("appdesc", appInfo.getAppName());
				context.startActivity(intent);				
			}
		} catch (PackageManager.NameNotFoundException ne) {
			// When the package is not installed, the user gets the same download intent as for a
			// version mismatch.
			Intent intent = new Intent(context, DownloadActivity.class);
			intent.putExtra("dlurl", "http://downloads.example/apps" + appInfo.getDownloadPath());
			intent.putExtra("appname", appInfo.getAppName());
			intent.putExtra("appversion", appInfo.getVersion());
			intent.putExtra("appsize", appInfo.getAppSize());
			intent.putExtra("appdesc", appInfo.getAppName());
			context.startActivity(intent);			
		}	
	}	
	
	/**
	 * Uses the context argument, not the field. It scans all installed packages and stops at the
	 * first exact name match.
	 */
	public boolean isInstalled(Context context, String packageName) {
		boolean flag = false;
		List<PackageInfo> pkg = context.getPackageManager().getInstalledPackages(0);
		if (pkg != null) {
			for (int i = 0; i < pkg.size(); i++) {
				String pn = pkg.get(i).packageName;				 
				if (pn != null && pn.equals(packageName)) {					 
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
	
}
