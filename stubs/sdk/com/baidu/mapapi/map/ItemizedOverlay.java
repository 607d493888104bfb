// Stand-in for the Baidu map SDK's ItemizedOverlay: an overlay that keeps the items added to it
// and draws its marker at each item's point; a tap on a marker calls onTap with the item's index.
// Subclasses supply createItem, onTap and size.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay extends Overlay {
	private final Drawable defaultMarker;
	private final MapView mapView;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (OverlayItem item : items) {
			defaultMarker.setBounds(bounds(item, mapView));
			defaultMarker.draw(canvas);
		}
	}

	@Override
	boolean tap(float x, float y, MapView mapView) {
		for (int i = items.size() - 1; i >= 0; i--) {
			if (bounds(items.get(i), mapView).contains((int) x, (int) y)) {
				return onTap(i);
			}
		}
		return false;
	}

	/** The marker stands on the item's point, centred above it. */
	private Rect bounds(OverlayItem item, MapView mapView) {
		float[] pixel = mapView.pixel(item.point);
		int w = defaultMarker.getIntrinsicWidth();
		int h = defaultMarker.getIntrinsicHeight();
		return new Rect((int) pixel[0] - w / 2, (int) pixel[1] - h, (int) pixel[0] + w - w / 2, (int) pixel[1]);
	}

	protected abstract OverlayItem createItem(int index);

	/** Called for a tap on item index; the default does not handle it. */
	protected boolean onTap(int index) {
		return false;
	}

	public abstract int size();
}
