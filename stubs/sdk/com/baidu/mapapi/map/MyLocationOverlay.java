// Stand-in for the Baidu map SDK's MyLocationOverlay: an overlay that keeps the position data and
// marker it is given. Nothing is drawn and no taps are detected.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {
	private final MapView mapView;
	private LocationData data;
	private Drawable marker;
	private boolean compassEnabled;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	public void enableCompass() {
		compassEnabled = true;
	}

	/** Called for a tap on the location marker; the default does not handle it. */
	protected boolean dispatchTap() {
		// Nothing in this class calls it, since this overlay takes no taps; the SDK calls it when
		// its location marker is tapped.
		return false;
	}
}
