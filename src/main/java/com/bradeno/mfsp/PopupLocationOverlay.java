/*
 * A location overlay whose tap shows a 我的位置 popup at the current location, using the state held by
 * the LocationOverlay it is given.
 */
package com.bradeno.mfsp;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.bradeno.mfsp.util.MapUtil;

public class PopupLocationOverlay extends MyLocationOverlay {
	final LocationOverlay instance;

	public PopupLocationOverlay(LocationOverlay instance, MapView mapView) {
		super(mapView);
		this.instance = instance;
	}

	@Override
	protected boolean dispatchTap() {
		instance.popupTextView
				.setBackgroundResource(R.drawable.popup);
		instance.popupTextView.setText("我的位置");

		// Baidu GeoPoint takes microdegrees, so degrees are multiplied by 1e6 and truncated; for
		// example, 39.9 becomes 39900000.
		instance.popupOverlay.showPopup(MapUtil.getBitmapFromView(
				instance.popupTextView), new GeoPoint(
				(int) (instance.locationData.latitude * 1e6), (int) (instance.locationData.longitude * 1e6)),
				8);

		// Returning true marks the tap as handled.
		return true;
	}
}
