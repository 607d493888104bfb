/*
 * Posts an empty form to the version service through MfspHttpClient on the calling thread. It
 * parses the JSON reply into an AppInfo, with each applist entry as a child AppInfo, and stores
 * the result in AppCache.utilHelper before returning it. check runs the same fetch and ignores the
 * result.
 */
package com.bradeno.mfsp.util;

import android.app.Activity;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Blocking version fetch: asks the version service for the latest release and the companion apps.
 * Call it off the UI thread where the caller can.
 */
public class UpdateChecker2 {

	static final String VERSION_URL = "http://service.example/mfspmobilejson/json/lastversion.action";

	/**
	 * Returns the latest release, or null when the service can't be reached or its reply can't be
	 * read. The reply is also kept in AppCache.utilHelper, whose app list fills the main screen.
	 */
	public AppInfo fetchAppInfo(Activity activity) {
		try {
			String result = MfspHttpClient.postFormMap(VERSION_URL, new HashMap<String, String>());
			// A null or empty body returns null without touching the cache, so the previous
			// AppCache.utilHelper stays.
			if (result == null || "".equals(result)) {
				return null;
			}
			JSONObject obj = new JSONObject(result);
			AppInfo info = parse(obj);
			JSONArray apps = obj.optJSONArray("applist");
			// A missing applist leaves the list empty, because the null check is part of the loop
			// condition.
			for (int i = 0; apps != null && i < apps.length(); i++) {
				info.getAppList().add(parse(apps.getJSONObject(i)));
			}
			// The cache is set only after every entry has parsed; one entry without a version
			// throws, and the whole fetch returns null.
			AppCache.utilHelper = info;
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void check(Activity activity) {
		fetchAppInfo(activity);
	}

	private static AppInfo parse(JSONObject obj) throws org.json.JSONException {
		AppInfo info = new AppInfo();
		// version is required, since getString throws when it is absent; the optString fields
		// default to empty strings.
		info.setVersion(obj.getString("version"));
		info.setAppName(obj.optString("appname"));
		info.setPackageName(obj.optString("packagename"));
		info.setMainActivity(obj.optString("mainactivity"));
		info.setDownloadPath(obj.optString("downloadpath"));
		info.setSize(obj.optString("size"));
		return info;
	}
}
