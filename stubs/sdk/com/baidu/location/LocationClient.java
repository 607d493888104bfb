// Stand-in for the Baidu location SDK's LocationClient: no positioning is done. start() reads a
// fix from the Java system properties mfsp.location.lat and mfsp.location.lng (bd09ll degrees,
// parsed as double) and posts it once to every registered listener on the main looper. If either
// property is missing or not a number, nothing is delivered. The fix has radius 0. stop() drops
// a fix that has not been delivered yet.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	static final String PROP_LAT = "mfsp.location.lat";
	static final String PROP_LNG = "mfsp.location.lng";

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * The SDK keeps locating for as long as the client runs, repeating at the option's scan span
	 * when one is set. Here each start() posts at most one fix and the option is never read, so a
	 * further fix needs another start().
	 */
	public void start() {
		final BDLocation fix = readFix();
		if (fix == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}

	private static BDLocation readFix() {
		String lat = System.getProperty(PROP_LAT);
		String lng = System.getProperty(PROP_LNG);
		if (lat == null || lng == null) {
			return null;
		}
		try {
			return new BDLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()), 0.0F);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
