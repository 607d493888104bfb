// Stand-in for the Baidu map SDK's MapController: stores the zoom level and centre it is given;
// there is no animation.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	float zoom = 12.0F;
	GeoPoint center = new GeoPoint(0, 0);

	MapController() {
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	/** Moves the centre at once. */
	public void animateTo(GeoPoint point) {
		this.center = point;
	}
}
