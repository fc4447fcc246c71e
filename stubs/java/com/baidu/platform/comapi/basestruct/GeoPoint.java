package com.baidu.platform.comapi.basestruct;

/**
 * Plain stand-in for the Baidu map SDK's point, in microdegrees.
 */
public class GeoPoint {
	public final int latitudeE6;
	public final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
