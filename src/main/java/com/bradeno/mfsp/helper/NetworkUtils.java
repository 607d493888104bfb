/*
 * Two connectivity checks that both go through ConnectivityManager.
 */
package com.bradeno.mfsp.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/**
	 * Returns true when any network from getAllNetworkInfo is CONNECTED. Returns false when the
	 * service or the list is missing.
	 */
	public static boolean isAnyNetworkConnected(final Activity act) {
		boolean state = false;

		ConnectivityManager cm = (ConnectivityManager) act.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	
		if (cm != null) {
			NetworkInfo[] ni = cm.getAllNetworkInfo();
			
			if (ni != null) {
				for (int i = 0; i < ni.length; i++) {
					if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
						state = true;
					}
				}
			}
		} 
	
		return state;
	}

	/**
	 * Returns true only when an active network exists and is connected. Roaming and non-roaming
	 * give the same result.
	 */
	public static boolean isActiveNetworkConnected(final Activity act) {
		boolean state = false;
	
		ConnectivityManager connectivity = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
	
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.isRoaming()) {
				// 当前为漫游
				return true;
			} else {
				// 没有漫游
				return true;
			}
		}

		return state;
	}
}
