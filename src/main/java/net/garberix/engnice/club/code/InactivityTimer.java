package net.garberix.engnice.club.code;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Finishes the scanning activity after five minutes without a scan, so the camera is not left on.
 */
public final class InactivityTimer {

	private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

	/**
	 * finish() runs on this executor's thread, not on the UI thread.
	 */
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	private final ScheduledFuture<?> future;

	public InactivityTimer(final Activity activity) {
		future = executor.schedule(new Runnable() {
			public void run() {
				activity.finish();
			}
		}, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
	}

	/**
	 * Call when the activity goes away, or the timer can still finish it later. cancel(false) does
	 * not stop a finish that is already running.
	 */
	public void shutdown() {
		future.cancel(false);
		executor.shutdown();
	}
}
