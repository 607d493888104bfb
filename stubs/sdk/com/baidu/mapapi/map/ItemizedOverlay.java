// Stand-in for the Baidu map SDK's ItemizedOverlay: an overlay that keeps the items added to it.
// Subclasses supply createItem, onTap and size; nothing is drawn and no taps are detected.
package com.baidu.mapapi.map;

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

	protected abstract OverlayItem createItem(int index);

	/** Called for a tap on item index; the default does not handle it. */
	protected boolean onTap(int index) {
		return false;
	}

	public abstract int size();
}
