// Stand-in for the Baidu map SDK's MapController: stores the zoom level and centre it is given;
// there is no animation: each move ends at once, and its map view tells its listener so.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	float zoom = 12.0F;
	GeoPoint center = new GeoPoint(0, 0);
	private final MapView view;

	MapController(MapView view) {
		this.view = view;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
		view.moveEnded();
	}

	/** Moves the centre at once. */
	public void animateTo(GeoPoint point) {
		this.center = point;
		view.moveEnded();
	}
}
