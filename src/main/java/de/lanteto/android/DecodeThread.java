/*
 * Runs a background thread with its own Looper that decodes camera frames through the native
 * lavaGetCode. start blocks until run has created mHandler, so senders can post to it once start
 * returns. A detected code goes to the activity's handler as a success message carrying the
 * CommonResult. A failed preview posts a runnable to the activity's handler that reports the
 * failure and restarts preview decoding while the activity still previews. A failed snapshot sends
 * an unsuccessful message.
 */
package de.lanteto.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

/**
 * Decodes the frames LavaViewfinderView hands to mHandler: what 0 a preview frame (obj NV21
 * bytes, arg1 width, arg2 height), what 1 a snapshot (data "image" JPEG), what 2 stops the thread.
 * Results go to the activity's handler.
 */
public class DecodeThread extends Thread
{
	/*
	 * Load the native decoder library when the class is loaded.
	 */

	static {
    	// Loaded once when the class initialises; lavaGetCode binds to this library.
    	System.loadLibrary("lavalib");	// JNI Lava
	}

	/**
	 * Takes one grey byte per pixel, at least nWidth*nHeight bytes.
	 */
	public native static CommonResult lavaGetCode(byte[] bs, int nWidth, int nHeight);

	public Handler mHandler;
	private final NeoReaderActivity activity;
	private final LavaViewfinderView viewfinder;
	/**
	 * Released in run right after mHandler is created.
	 */
	private final CountDownLatch ready = new CountDownLatch(1);

	public DecodeThread(NeoReaderActivity activity, LavaViewfinderView viewfinder) {
		this.activity = activity;
		this.viewfinder = viewfinder;
	}

	@Override
	public synchronized void start() {
		super.start();
		try {
			// If interrupted, the flag is restored and start returns, possibly before mHandler
			// exists.
			ready.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run() {
		// Must precede the Handler creation so the handler binds to this thread's queue.
		Looper.prepare();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					decodePreview((byte[]) msg.obj, msg.arg1, msg.arg2);
					break;
				case 1:
					decodeSnapshot(msg.getData().getByteArray("image"));
					break;
				case 2:
					// Ends Looper.loop, so run returns and the thread finishes.
					Looper.myLooper().quit();
					break;
				}
			}
		};
		ready.countDown();
		Looper.loop();
	}

	private static boolean isCode(CommonResult result) {
		// A null result, NO_CODE or ERR all count as failure.
		return result != null && result.getCodeType() != CodeType.NO_CODE && result.getCodeType() != CodeType.ERR;
	}

	private void decodePreview(byte[] nv21, int width, int height) {
		// The first width*height bytes of an NV21 frame are its grey (luma) plane.
		CommonResult result = lavaGetCode(nv21, width, height);
		if (isCode(result)) {
			Message.obtain(activity.mHandler, NeoReaderActivityHandler.MSG_PREVIEW_SUCCESSFUL, result).sendToTarget();
		} else {
			// Posted so the viewfinder calls run on the activity handler's thread rather than this
			// one.
			activity.mHandler.post(new Runnable() {
				public void run() {
					viewfinder.onDecodingFinished(false);
					if (activity.state == NeoReaderActivity.NeoReaderActivityState.ACTIVITY_PREVIEW) {
						viewfinder.startPreviewDecoding();
					}
				}
			});
		}
	}

	private void decodeSnapshot(byte[] jpeg) {
		CommonResult result = null;
		// Missing data or an undecodable JPEG gives a null bitmap, leaving result null and
		// reporting failure.
		Bitmap bitmap = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			byte[] grey = new byte[width * height];
			for (int i = 0; i < pixels.length; i++) {
				int p = pixels[i];
				// Weights green twice: R=128, G=64, B=192 gives (128+128+192)/4 = 112; the maximum
				// 1020/4 = 255 fits the byte cast.
				grey[i] = (byte) ((((p >> 16) & 0xff) + ((p >> 8) & 0xff) * 2 + (p & 0xff)) / 4);
			}
			result = lavaGetCode(grey, width, height);
		}
		if (isCode(result)) {
			Message.obtain(activity.mHandler, NeoReaderActivityHandler.MSG_SNAPSHOT_SUCCESSFUL, result).sendToTarget();
		} else {
			activity.mHandler.sendEmptyMessage(NeoReaderActivityHandler.MSG_SNAPSHOT_UNSUCCESSFUL);
		}
	}
}
