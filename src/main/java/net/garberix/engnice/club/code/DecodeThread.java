/*
 * Runs a Looper on its own thread with a DecodeHandler created there, so decoding happens off the
 * UI thread. The latch makes getHandler block until run has created that handler.
 */
package net.garberix.engnice.club.code;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;

import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that owns the DecodeHandler; its replies go to the capture handler.
 */
final class DecodeThread extends Thread {

	private final Handler resultHandler;
	private final Hashtable<DecodeHintType, Object> hints;
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(Handler resultHandler, Hashtable<DecodeHintType, Object> hints) {
		this.resultHandler = resultHandler;
		this.hints = hints;
	}

	Handler getHandler() {
		try {
			// If the wait is interrupted, the interrupt flag is restored and the handler returned
			// may still be null.
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(resultHandler, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
