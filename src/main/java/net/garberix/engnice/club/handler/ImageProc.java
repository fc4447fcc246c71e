package net.garberix.engnice.club.handler;

import android.content.Context;

/**
 * Screen measures used to size images and menu cells.
 */
public class ImageProc {

	/** The screen width in pixels. */
	public static int getScreemWidth(Context context) {
		// Pixels for the current orientation, so the value changes when the screen turns.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
