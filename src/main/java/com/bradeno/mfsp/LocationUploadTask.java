/*
 * Timer task that posts the cached coordinates to the accounts service as request 755 with user
 * type 1. It does this only while a user is logged in and a location is cached; otherwise each run
 * does nothing.
 */
package com.bradeno.mfsp;

import android.util.Log;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

class LocationUploadTask extends TimerTask
{
  final CopyOfMainActivity activity;

  LocationUploadTask(CopyOfMainActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    try
    {
      if ((AppCache.isLoggedIn) && (AppCache.location != null))
      {
        double longitude = AppCache.location.getLongitude();
        // BigDecimal rounds half up to six decimals, so 116.12345678 becomes 116.123457 before it
        // is sent as text.
        double roundedLongitude = new BigDecimal(longitude).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        double latitude = AppCache.location.getLatitude();
        double roundedLatitude = new BigDecimal(latitude).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        Map params = new HashMap();
        // Latitude is sent under lbsCoordX and longitude under lbsCoordY.
        params.put("lbsCoordX", String.valueOf(roundedLatitude));
        params.put("lbsCoordY", String.valueOf(roundedLongitude));
        params.put("lbsUserType", "1");
        MfspHttpClient.postAccountsRequest(755, params);
        return;
      }
    }
    catch (Exception e)
    {
      // Failures are only logged, and because the exception is caught here later timer runs still
      // happen.
      Log.e(this.activity.logTag, "location：" + e.getMessage());
    }
  }
}
