/*
 * Runs as a timer task that, while the user is logged in and a location has been cached, rounds
 * the cached coordinates to six decimals and posts them through postAccountsRequest with request
 * code 755. Latitude is sent as lbsCoordX and longitude as lbsCoordY. Any exception is only logged
 * under the activity's tag.
 */
package com.bradeno.mfsp;

import android.util.Log;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

class LocationUploadTask2 extends TimerTask {
	final MainActivity activity;

	LocationUploadTask2(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		try {
			if (AppCache.isLoggedIn && AppCache.location != null) {
				double lng = AppCache.location.getLongitude();
				BigDecimal lngBigDecimal = new BigDecimal(lng);
				// Scale 6 with rounding mode 4, which is ROUND_HALF_UP, so 114.0579468 becomes
				// 114.057947.
				BigDecimal longitude = lngBigDecimal.setScale(6, 4);

				double d = AppCache.location.getLatitude();
				BigDecimal dBigDecimal = new BigDecimal(d);
				BigDecimal latitude = dBigDecimal.setScale(6, 4);

				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("lbsCoordX", String.valueOf(latitude.doubleValue()));
				paramMap.put("lbsCoordY", String.valueOf(longitude.doubleValue()));
				paramMap.put("lbsUserType", "1");
				MfspHttpClient.postAccountsRequest(755, paramMap);

			}
		} catch (Exception e) {
			Log.e(activity.logTag, "location："+e.getMessage());
		}
	}
}
