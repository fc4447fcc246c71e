package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

/**
 * Plain stand-in for the Baidu map SDK's itemized overlay: a marker on a map view and the items
 * that createItem gives.
 */
public abstract class ItemizedOverlay<T extends OverlayItem> {
	protected final Drawable marker;
	protected final MapView mapView;

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		this.marker = marker;
		this.mapView = mapView;
	}

	protected abstract T createItem(int index);

	public abstract int size();
}
