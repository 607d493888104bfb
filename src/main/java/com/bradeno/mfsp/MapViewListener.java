/*
 * Map-view callback for a LocationOverlay whose only active hook is the end of an animation. At
 * zoom level 15 or below it clears the map's overlays and asks the overlay to query the visible
 * area. Every other map event is ignored.
 */
package com.bradeno.mfsp;

import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

class MapViewListener implements MKMapViewListener {
	final LocationOverlay overlay;

	MapViewListener(LocationOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onClickMapPoi(MapPoi arg0)
	{
	}

	@Override
	public void onGetCurrentMap(Bitmap arg0)
	{
	}

	@Override
	public void onMapAnimationFinish()
	{
		Log.e("zoomlevel", overlay.mapView.getZoomLevel() + "");
		// Zoom 15 or less triggers a reload; above 15 nothing happens, and the current markers
		// stay.
		if (!(overlay.mapView.getZoomLevel() > 15))
		{
			// Overlays are cleared before the query starts, so markers from the previous area are
			// gone before new results arrive.
			overlay.mapView.getOverlays().clear();
			// Center and spans come as E6 integers and are divided by 1e6 into degree strings;
			// e.g. a latitude of 39915000 becomes "39.915".
			overlay.startQueryThread(String.valueOf(overlay.mapView
					.getMapCenter().getLatitudeE6() / 1e6), String
					.valueOf(overlay.mapView.getMapCenter().getLongitudeE6() / 1e6), String
					.valueOf(overlay.mapView.getLatitudeSpan() / 1e6), String
					.valueOf(overlay.mapView.getLongitudeSpan() / 1e6));
		}
	}

	@Override
	public void onMapLoadFinish()
	{
	}

	@Override
	public void onMapMoveFinish()
	{
	}
}
