package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Plain stand-in for the Baidu map SDK's overlay item: a point with a title and a snippet.
 */
public class OverlayItem {
	public final GeoPoint point;
	public final String title;
	public final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}
}
