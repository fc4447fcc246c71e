package net.garberix.engnice.club.code;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the camera of the points and logistics scanner. Frames are asked for one at a time and go
 * to the decode handler as R.id.decode messages (obj the frame, arg1 width, arg2 height). The
 * framing rect is given in the frame as DecodeHandler sees it, turned upright (width and height
 * swapped): a band across the whole width, where the one-dimensional code is held.
 */
public final class CameraManager {

	/**
	 * Created once by init; get() returns null until init has run.
	 */
	private static CameraManager cameraManager;

	private Camera camera;
	private Rect framingRectInPreview;
	private boolean previewing;

	private CameraManager() {
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Opens the camera only on the first call; later calls just rebind the surface. The framing
	 * rect is dropped so it is rebuilt from this camera's preview size.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
		}
		camera.setPreviewDisplay(holder);
		// Turns the shown preview by 90 degrees to portrait.
		camera.setDisplayOrientation(90);
		framingRectInPreview = null;
	}

	/**
	 * The preview stops first, which also clears a pending frame request, so no callback fires on
	 * a released camera.
	 */
	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	void stopPreview() {
		if (camera != null && previewing) {
			// Drops a pending frame request so no frame reaches the decoder after stopping.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** Hands the next preview frame to the handler as a message of the given what. */
	void requestPreviewFrame(final Handler handler, final int what) {
		// Does nothing while the preview is off, so no decode message is sent then.
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				public void onPreviewFrame(byte[] data, Camera camera) {
					// The size is the preview size as the camera reports it, not swapped.
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	/** The scan band in the upright frame: the whole width, a quarter of the height, centred. */
	public Rect getFramingRectInPreview() {
		// Stays null while no camera is open.
		if (framingRectInPreview == null && camera != null) {
			Camera.Size size = camera.getParameters().getPreviewSize();
			// Width and height are swapped for the upright frame. E.g. a 1280x720 preview gives
			// width 720 and height 1280; the band is 320 high, from 480 to 800.
			int width = size.height;
			int height = size.width;
			int top = (height - height / 4) / 2;
			framingRectInPreview = new Rect(0, top, width, top + height / 4);
		}
		return framingRectInPreview;
	}

	/**
	 * Crops the frame to the band. The rect must fit inside width x height, or the source throws.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
	}
}
