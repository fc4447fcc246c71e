/*
 * Receiver bound to one Action: on the QUIT action it cancels notification 1000 and finishes that
 * activity; other actions are ignored.
 */
package net.garberix.engnice.club.common;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 退出应用广播接收器
 */
public class QuitBroadcastReceiver extends BroadcastReceiver {

	private Action action = null;

	public QuitBroadcastReceiver(Action action) {

		this.action = action;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Calling equals on the constant keeps a null intent action from throwing.
		if (MessageCode.QUIT.equals(intent.getAction())) {
			Log.i("QuitBroadcastRevier", "quit");
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(1000);
			action.finish();
		}
	}

}
