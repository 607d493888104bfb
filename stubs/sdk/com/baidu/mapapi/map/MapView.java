// Stand-in for the Baidu map SDK's MapView: a FrameLayout that holds its overlays, its controller
// (zoom and centre) and its listener, and can be inflated from a layout. No map is drawn: only its
// overlays (pins), which get the taps on them. The built-in zoom controls zoom in and out a level;
// each move ends at once and the listener hears onMapAnimationFinish. The spans are those of the
// view's size at the zoom level, where the world's 360 degrees of longitude are 256 x 2^zoom pixels.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private static final String KEY_ZOOM = "mfsp.mapview.zoom";
	private static final String KEY_LAT = "mfsp.mapview.latE6";
	private static final String KEY_LNG = "mfsp.mapview.lngE6";

	private final MapController controller = new MapController(this);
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
		if (on && !builtInZoomControls) {
			ZoomControls zoomControls = new ZoomControls(getContext());
			zoomControls.setOnZoomInClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.setZoom(Math.min(19, controller.zoom + 1));
				}
			});
			zoomControls.setOnZoomOutClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.setZoom(Math.max(3, controller.zoom - 1));
				}
			});
			addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM | Gravity.RIGHT));
		}
		builtInZoomControls = on;
	}

	/** A move has ended: the listener hears of it on the main thread, as the SDK tells it. */
	void moveEnded() {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onMapAnimationFinish();
				}
			}
		});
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

	/**
	 * These three are empty. The SDK's map view frees, pauses and resumes its map engine here;
	 * this view has no engine.
	 */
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
		return (int) (getHeight() * latitudePerPixel() * 1e6);
	}

	public int getLongitudeSpan() {
		return (int) (getWidth() * degreesPerPixel() * 1e6);
	}

	/** The pixel of the view where the point stands. */
	float[] pixel(GeoPoint point) {
		return new float[] {
				(float) (getWidth() / 2.0 + (point.getLongitudeE6() - controller.center.getLongitudeE6()) / 1e6 / degreesPerPixel()),
				(float) (getHeight() / 2.0 - (point.getLatitudeE6() - controller.center.getLatitudeE6()) / 1e6 / latitudePerPixel()) };
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a finger lift is handled, as a tap on the overlays, topmost first. Unlike the SDK's
		// map, it cannot be dragged or pinched, so centre and zoom change only through the
		// controller and the zoom controls. Every event is consumed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).tap(event.getX(), event.getY(), this)) {
					break;
				}
			}
		}
		return true;
	}

	private double degreesPerPixel() {
		return 360 / (256 * Math.pow(2, controller.zoom));
	}

	/** Degrees of latitude a pixel covers about the centre (Mercator: longitude's times cos(latitude)). */
	private double latitudePerPixel() {
		return degreesPerPixel() * Math.cos(Math.toRadians(controller.center.getLatitudeE6() / 1e6));
	}
}
