// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout that holds its overlays, its
// controller (zoom and centre) and its listener; no map is drawn and no map events are fired.
// It can be inflated from a layout. With no map there is no visible region, so both spans are 0.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private static final String KEY_ZOOM = "mfsp.mapview.zoom";
	private static final String KEY_LAT = "mfsp.mapview.latE6";
	private static final String KEY_LNG = "mfsp.mapview.lngE6";

	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private boolean builtInZoomControls;
	private MKMapViewListener listener;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	public void destroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	/** Saves zoom and centre into the activity's state bundle. */
	public void onSaveInstanceState(Bundle state) {
		state.putFloat(KEY_ZOOM, controller.zoom);
		state.putInt(KEY_LAT, controller.center.getLatitudeE6());
		state.putInt(KEY_LNG, controller.center.getLongitudeE6());
	}

	/** Restores what onSaveInstanceState(Bundle) saved, if it is there. */
	public void onRestoreInstanceState(Bundle state) {
		if (state == null || !state.containsKey(KEY_ZOOM)) {
			return;
		}
		controller.zoom = state.getFloat(KEY_ZOOM);
		controller.center = new GeoPoint(state.getInt(KEY_LAT), state.getInt(KEY_LNG));
	}

	public float getZoomLevel() {
		return controller.zoom;
	}

	public GeoPoint getMapCenter() {
		return controller.center;
	}

	public int getLatitudeSpan() {
		return 0;
	}

	public int getLongitudeSpan() {
		return 0;
	}
}
