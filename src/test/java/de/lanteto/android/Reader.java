package de.lanteto.android;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** Plays the device around the reader: its surface, its camera's frames and a user's menu taps. */
public final class Reader {

	private Reader() {
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The window system creates the viewfinder's surface, as it does once the activity shows. */
	public static void createSurface(NeoReaderActivity nra) {
		LavaViewfinderView view = nra.mViewfinder;
		SurfaceHolder fake = shadowOf(view).getFakeSurfaceHolder();
		// The proxy answers isCreating with true and hands every other call to Robolectric's fake
		// holder, so the viewfinder handles this as a surface that is still being created.
		SurfaceHolder creating = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("isCreating") ? Boolean.TRUE : method.invoke(fake, args));
		view.surfaceCreated(creating);
		// surfaceChanged follows surfaceCreated, as on a device, and gives the surface a 480 by
		// 800 size.
		view.surfaceChanged(creating, 0, 480, 800);
	}

	public static Camera camera(NeoReaderActivity nra) {
		return ReflectionHelpers.getField(nra.mViewfinder, "mCamera");
	}

	/** An NV21 preview frame of the camera's preview size showing the code (or nothing). */
	public static byte[] frame(Camera camera, BarcodeFormat format, String text) throws WriterException {
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width, h = size.height;
		// NV21 is a full luma plane followed by a half-size interleaved chroma plane, so a 640 by
		// 480 preview needs 640 * 480 * 3 / 2 = 460800 bytes.
		byte[] nv21 = new byte[w * h * 3 / 2];
		java.util.Arrays.fill(nv21, (byte) 0xF0);
		if (text != null) {
			// A QR code is square at three quarters of the shorter side; other formats take nine
			// tenths of the width and a third of the height. At 640 by 480 that is 360 by 360, or
			// 576 by 160.
			int cw = format == BarcodeFormat.QR_CODE ? Math.min(w, h) * 3 / 4 : w * 9 / 10;
			int ch = format == BarcodeFormat.QR_CODE ? cw : h / 3;
			BitMatrix m = new MultiFormatWriter().encode(text, format, cw, ch);
			// Centring uses the matrix's own size, because the writer may return a matrix larger
			// than the one requested.
			int left = (w - m.getWidth()) / 2, top = (h - m.getHeight()) / 2;
			for (int y = 0; y < m.getHeight(); y++) {
				for (int x = 0; x < m.getWidth(); x++) {
					if (m.get(x, y)) {
						// Dark modules go only into the luma plane, at row top + y with a stride
						// of w bytes.
						nv21[(top + y) * w + left + x] = 0x10;
					}
				}
			}
		}
		return nv21;
	}

	/** Feeds the frame to whoever listens to the camera's preview now. */
	public static void feed(Camera camera, byte[] frame) {
		shadowOf(camera).invokePreviewCallback(frame);
	}

	/** Taps the cycle menu item with the given drawable name, as its selected item. */
	public static void menu(NeoReaderActivity nra, String item) {
		// getIdentifier gives 0 for an unknown name, which no item view matches, so the loop ends
		// in the assertion error.
		int id = nra.getResources().getIdentifier(item, "drawable", nra.getPackageName());
		CycleMenuAdapter adapter = (CycleMenuAdapter) nra.mCycleMenu.getAdapter();
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			View view = adapter.getView(i, null, nra.mCycleMenu);
			if (view.getId() == id) {
				// The item is selected before the click, so the menu's listener sees the tapped
				// item as the selected one.
				nra.mCycleMenu.setSelection(i);
				((AdapterView.OnItemClickListener) nra.mCycleMenu).onItemClick(nra.mCycleMenu, view, i, i);
				return;
			}
		}
		throw new AssertionError("no menu item " + item);
	}
}
