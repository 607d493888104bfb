/*
 * Reads identifiers from the telephony service of the given activity.
 */
package com.bradeno.mfsp.helper;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfo {

	/**
	 * Returns the subscriber id exactly as the service gives it, which may be null.
	 */
	public static String getSubscriberId2(Activity cxt) {
		TelephonyManager tm = (TelephonyManager) cxt
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	/**
	 * A null device id becomes "0", so this method always returns a string.
	 */
	public static String getDeviceId(Activity cxt) {
		TelephonyManager tm = (TelephonyManager) cxt
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei;
		if (tm.getDeviceId() != null) {
			imei = tm.getDeviceId();
		} else {
			imei = "0";
		}
		return imei;
	}
}
