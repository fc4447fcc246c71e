/*
 * Turns Shop records into a Baidu map overlay with one marker per shop, all drawn with the same
 * drawable. Each marker is titled with the shop name, its snippet is the shop address, and the
 * list is filled once in the constructor.
 */
package net.garberix.engnice.club.view;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import net.garberix.engnice.club.common.Shop;

public class MapItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private List<OverlayItem> geoList = new ArrayList<OverlayItem>();

	public MapItemizedOverlay(Drawable marker, MapView mMapView, Shop... Items) {
		super(marker, mMapView);
		for (Shop item : Items) {
			// GeoPoint takes integer microdegrees. Example: latitude 39.9 becomes 39900000, and
			// the cast drops any fraction.
			geoList.add(new OverlayItem(new GeoPoint((int) (item.getLatidue() * 1E6),
					(int) (item.getLongtidue() * 1E6)), item.getName(), item.getAddress()));
		}
	}
	@Override
	protected OverlayItem createItem(int index) {
		// The overlay fetches each item by index; index stays below size().
		return geoList.get(index);
	}

	@Override
	public int size() {
		return geoList.size();
	}
}
