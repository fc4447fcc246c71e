package de.lanteto.android;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's Activity shadow shows managed dialogs without creating them first; a device
 * creates each dialog (its buttons included) before onPrepareDialog, which the reader relies on.
 * This keeps the platform's showDialog.
 */
@Implements(Activity.class)
public class DeviceActivity extends ShadowActivity {

	@RealObject
	private Activity realActivity;

	/**
	 * Runs the platform's showDialog, so the dialog is created before onPrepareDialog as on a
	 * device, and its result is returned unchanged.
	 */
	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		return reflector(ActivityReflector.class, realActivity).showDialog(id, args);
	}

	/**
	 * The signature must match Activity.showDialog exactly, or the reflector fails when it is
	 * called.
	 */
	@ForType(Activity.class)
	interface ActivityReflector {
		@Direct
		boolean showDialog(int id, Bundle args);
	}
}
