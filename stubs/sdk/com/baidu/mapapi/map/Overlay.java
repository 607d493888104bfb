// Stand-in for the Baidu map SDK's Overlay: the common base of the overlays a MapView holds in
// getOverlays(). By default an overlay draws nothing and takes no tap.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

	void draw(Canvas canvas, MapView mapView) {
	}

	/** A tap at the pixel (x, y) of the map view: true when this overlay took it. */
	boolean tap(float x, float y, MapView mapView) {
		return false;
	}
}
