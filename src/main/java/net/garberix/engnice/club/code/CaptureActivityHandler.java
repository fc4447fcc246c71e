/*
 * Drives scanning from the UI thread. It starts a DecodeThread, asks CameraManager for one preview
 * frame at a time addressed to that thread's handler, and reacts to the decode thread's replies.
 * The state starts at SUCCESS so that the constructor's restartPreviewAndDecode call passes its
 * guard and fetches the first frame. A failed decode fetches the next frame at once, while a
 * success stops the loop until restartPreviewAndDecode is called again. quitSynchronously stops
 * the preview and the decode thread.
 */
package net.garberix.engnice.club.code;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Hashtable;
import java.util.Vector;

import net.garberix.engnice.club.R;

/**
 * Runs the scan loop on the UI thread: asks the camera for a frame, has the decode thread read
 * it, and hands a decoded code to the callback; a frame without a code asks for the next one.
 */
public final class CaptureActivityHandler extends Handler {

	public interface CaptureCallBack {
		void handleDecode(Object result, Bitmap barcode);

		void drawViewfinder();

		ViewfinderView getViewfinderView();
	}

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureCallBack callBack;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureActivityHandler(Vector<BarcodeFormat> decodeFormats, String characterSet, CaptureCallBack callBack) {
		this.callBack = callBack;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// With no formats given, the decoder looks for these five one-dimensional formats only.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.CODE_128);
			decodeFormats.add(BarcodeFormat.CODE_39);
			decodeFormats.add(BarcodeFormat.CODE_93);
			decodeFormats.add(BarcodeFormat.ITF);
			decodeFormats.add(BarcodeFormat.EAN_13);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		decodeThread = new DecodeThread(this, hints);
		decodeThread.start();
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		// SUCCESS stops the loop, and the callback must call restartPreviewAndDecode to scan
		// again. The bitmap is null when the reply carries no "barcode_bitmap".
		if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
			callBack.handleDecode(message.obj, barcode);
		} else if (message.what == R.id.decode_failed) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		// Waits at most 500 ms for the decode thread to stop, then drops replies already queued,
		// so no decode result reaches the callback after quitting.
		try {
			decodeThread.join(500);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	public void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			callBack.drawViewfinder();
		}
	}
}
