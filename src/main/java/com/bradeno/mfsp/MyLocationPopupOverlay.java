/*
 * Location overlay that, when the user's own position marker is tapped, shows the owner's popup
 * with a fixed label at the current location data.
 */
package com.bradeno.mfsp;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.bradeno.mfsp.util.MapUtil;

public class MyLocationPopupOverlay extends MyLocationOverlay
{
  final LocationOverlay owner;

  public MyLocationPopupOverlay(LocationOverlay owner, MapView mapView)
  {
    super(mapView);
    this.owner = owner;
  }

  protected boolean dispatchTap()
  {
    this.owner.popupTextView.setBackgroundResource(R.drawable.popup);
    this.owner.popupTextView.setText("我的位置");
    // Degrees are scaled to the integer microdegrees GeoPoint takes, so latitude 39.915 becomes
    // 39915000.
    this.owner.popupOverlay.showPopup(MapUtil.getBitmapFromView(this.owner.popupTextView), new GeoPoint((int)(1000000.0D * this.owner.locationData.latitude), (int)(1000000.0D * this.owner.locationData.longitude)), 8);
    return true;
  }
}
