package de.lanteto.android;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's own AbsSpinner shadow reports every setSelection at once with no selected view,
 * which no device does (the reader's CycleMenu reads that view); this one keeps the platform's
 * behaviour: the selection is reported after layout, with its view.
 */
@Implements(AbsSpinner.class)
public class DeviceAbsSpinner extends ShadowAdapterView<android.widget.SpinnerAdapter> {

	@RealObject
	private AbsSpinner realSpinner;

	@Implementation
	protected void setSelection(int position) {
		reflector(AbsSpinnerReflector.class, realSpinner).setSelection(position);
	}

	@Implementation
	protected void setSelection(int position, boolean animate) {
		reflector(AbsSpinnerReflector.class, realSpinner).setSelection(position, animate);
	}

	/**
	 * Each method must match an AbsSpinner signature exactly, or the reflector fails when it is
	 * called.
	 */
	@ForType(AbsSpinner.class)
	interface AbsSpinnerReflector {
		@Direct
		void setSelection(int position);

		@Direct
		void setSelection(int position, boolean animate);
	}
}
