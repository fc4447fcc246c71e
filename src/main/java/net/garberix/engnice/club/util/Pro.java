/*
 * Runs dowhat_start on a new thread, optionally behind a WaitDialog. Its int result is then handed
 * to dowhat_result on the handler's thread, after the dialog is hidden. Work starts as soon as a
 * Pro is constructed.
 */
package net.garberix.engnice.club.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
public class Pro {
	private CallbackThread mCallbackEx = null;
	private WaitDialog waitDialog = null;
	/**
	 * With no Looper given, the Handler binds to the constructing thread, so Pro must be created
	 * on a thread with a Looper.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(waitDialog!=null){
				waitDialog.hidden();
			}
			mCallbackEx.dowhat_result(msg.what);
		}
	}; 
	public Pro(Context myContext, CallbackThread myCallbackEx){
		mCallbackEx = myCallbackEx;
		waitDialog = new WaitDialog(myContext);
		waitDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int ret = mCallbackEx.dowhat_start();
				Message msg = mUIHandler.obtainMessage(ret);
				msg.sendToTarget();
			}
		}).start();
	}
	/**
	 * With proflg false, waitDialog stays null and the handler skips hiding it.
	 */
	public Pro(Context myContext, CallbackThread myCallbackEx, boolean proflg){
		mCallbackEx = myCallbackEx;
		if(proflg){
			waitDialog = new WaitDialog(myContext);
			waitDialog.show();
		} 
		new Thread(new Runnable() {
			@Override
			public void run() {
				int ret = mCallbackEx.dowhat_start();
				Message msg = mUIHandler.obtainMessage(ret);
				msg.sendToTarget();
			}
		}).start();
	}
	
	/**
	 * dowhat_start runs off the UI thread; its return value travels as msg.what to dowhat_result.
	 */
	public interface CallbackThread {
        int dowhat_start();
        void dowhat_result(int what);
    }
	
}
