package com.bradeno.mfsp.backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's download host: GET http://downloads.example/apps/dl/<name>.apk, the APK of each app the
 * version service lists (this app and its companion apps), with bytes computed from the name.
 */
public final class DownloadApi {

	private DownloadApi() {
	}

	static void register() throws Exception {
		JSONObject version = Backend.state.getJSONObject("version");
		serve(version);
		JSONArray apps = version.optJSONArray("applist");
		for (int i = 0; apps != null && i < apps.length(); i++) {
			serve(apps.getJSONObject(i));
		}
	}

	/** Backend.route matches the whole path, so each seeded download path gets its own route. */
	private static void serve(JSONObject app) throws Exception {
		String path = app.getString("downloadpath");
		final String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".apk".length());
		Backend.route("/apps" + path, form -> apk(name));
	}

	/** The APK the stand-in serves for a name: over 10000 bytes (ASCII for an ASCII name). */
	public static String apk(String name) {
		// Builds plain text lines "name 0", "name 1", and so on until the text passes 12000
		// characters, not the ZIP archive that a real APK is.
		StringBuilder apk = new StringBuilder();
		for (int i = 0; apk.length() <= 12000; i++) {
			apk.append(name).append(' ').append(i).append('\n');
		}
		return apk.toString();
	}
}
