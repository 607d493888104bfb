/*
 * Receives location fixes and stores every non-null one in AppCache.location, where
 * LocationUploadTask reads it; POI callbacks are ignored.
 */
package com.bradeno.mfsp;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bradeno.mfsp.helper.AppCache;

public class BaiduLocationListener
  implements BDLocationListener
{
  final CopyOfMainActivity activity;

  public BaiduLocationListener(CopyOfMainActivity activity)
  {
    this.activity = activity;
  }

  public void onReceiveLocation(BDLocation location)
  {
    if (location != null)
    {
      // Null fixes are skipped, so the last good location stays cached.
      AppCache.location = location;
      Log.e("located", new StringBuilder(String.valueOf(location.getLatitude() + location.getLongitude())).toString());
    }
  }

  public void onReceivePoi(BDLocation location)
  {
  }
}
