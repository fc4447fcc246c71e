package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

/**
 * Plain stand-in for the Baidu map SDK's map view; nothing in the app starts a map.
 */
public class MapView extends View {
	public MapView(Context context) {
		super(context);
	}
}
