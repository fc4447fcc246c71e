/*
 * Runs the reader activity's start-up sequence and turns decoding results into user feedback. When
 * the splash fade ends, onAnimationEnd posts one of two messages: a delayed MSG_START that begins
 * preview decoding and, if enabled, autofocus, or an immediate MSG_WELCOME dialog, depending on
 * the activity's initial flag. A successful decode arrives with a CommonResult in obj. It can beep
 * and vibrate, then either opens a confirmation dialog or stores the code in history and starts
 * its action. A failed snapshot opens an alert where the user can retry or type the code. Every
 * dialog path here first sets the state to ACTIVITY_DIALOG.
 */
package de.lanteto.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import de.lanteto.android.NeoReaderActivity.NeoReaderActivityState;

public class NeoReaderActivityHandler extends Handler implements Runnable, Animation.AnimationListener, MediaPlayer.OnCompletionListener {
	
	//Messages
	public static final int MSG_STOPSPLASH = 0;
	public static final int MSG_START = 2;
	public static final int MSG_WELCOME = 3;
	public static final int MSG_PREVIEW_SUCCESSFUL = 4;
	public static final int MSG_SNAPSHOT_SUCCESSFUL = 5;
	public static final int MSG_SNAPSHOT_UNSUCCESSFUL = 6;
	
	private NeoReaderActivity nra;
	private Vibrator vibrator;
	
	public NeoReaderActivityHandler(NeoReaderActivity nra) {
		this.nra = nra;
		// getSystemService can return null, so each vibrate call checks the field first.
		this.vibrator = (Vibrator)nra.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_STOPSPLASH:
			if (!nra.mViewfinder.hasSnapshot()) {
				nra.mCycleMenu.refreshAdapter(false);
			}
			// The fade runs from fully opaque to transparent. Fill-after keeps the splash hidden
			// once the animation ends instead of snapping back.
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setFillEnabled(true);
			animation.setFillAfter(true);
			animation.setAnimationListener(this);
			// initial false gives a 1000 ms fade and initial true gives 100 ms. onAnimationEnd
			// branches on the same flag to pick the next step.
			if (nra.initial == false) {
				animation.setDuration(1000);				
			}
			else {
				animation.setDuration(100);
			}
			// The end of this animation comes back to onAnimationEnd, because this handler is the
			// animation listener.
			nra.mSplash.startAnimation(animation);		
			break;	
		case MSG_START:
			nra.setState(NeoReaderActivityState.ACTIVITY_PREVIEW);
			nra.mViewfinder.startPreviewDecoding();
			// The autofocus timer runs only when the preference is on. Preview decoding starts
			// either way.
			if (nra.autofocus == true) {
				nra.mViewfinder.startAutoFocussingTimer();
			}
			break;
		case MSG_WELCOME:
			nra.setState(NeoReaderActivityState.ACTIVITY_DIALOG);
			nra.showDialog(NeoReaderActivity.NeoReaderDialog.DIALOG_WELCOME.ordinal());
			break;
		case MSG_PREVIEW_SUCCESSFUL:
			nra.mViewfinder.onDecodingFinished(true);
			//play sound beep (if activated in preferences)
			if (nra.sound) {			
				// The beep is looked up by resource name at runtime. create returns null if no
				// player can be made, and then playback is skipped. Each beep gets a new player,
				// which onCompletion releases.
				MediaPlayer mediaPlayer = MediaPlayer.create(nra, nra.getResources().getIdentifier("beep", "raw", nra.getPackageName()));
				if (mediaPlayer != null) {
					mediaPlayer.setOnCompletionListener(this);
					mediaPlayer.start();
				}
				//vibrate (if sound is activated in preferences - you might want to change that!)
				if (vibrator != null) {
					vibrator.vibrate(150);
				}
			}
			// For this message obj must hold a CommonResult, otherwise the cast throws.
			CommonResult cr = (CommonResult) msg.obj;			
			//open CodeContinueDialog (if activated in preferences)
			if (nra.promptBeforeAction) {
				CodeContinueDialog cdi = new CodeContinueDialog(nra, cr, null, null);
				cdi.setOnDismissListener(nra);	
				nra.setState(NeoReaderActivityState.ACTIVITY_DIALOG);
				cdi.show();
			}
			else {
				//insert code into code history
				nra.jdb.insertCode(cr.getTitle(), cr.getCode(), cr.getCodeType(), cr.getTimestamp(), false);
				//perform action for specific code type
				nra.startAction(cr);
			}
			break;
		case MSG_SNAPSHOT_SUCCESSFUL:
			nra.mViewfinder.onSnapshotDecodingFinished(true);
			// If the activity is already finishing, the viewfinder is still notified, but there is
			// no sound, dialog, history entry or action.
			if (nra.state != NeoReaderActivityState.ACTIVITY_FINISHING) {
				//play sound beep (if activated in preferences)
				if (nra.sound) {			
					MediaPlayer mediaPlayer = MediaPlayer.create(nra, nra.getResources().getIdentifier("beep", "raw", nra.getPackageName()));
					if (mediaPlayer != null) {
						mediaPlayer.setOnCompletionListener(this);
						mediaPlayer.start();
					}
					//vibrate (if sound is activated in preferences - you might want to change that!)
					if (vibrator != null) {
						vibrator.vibrate(150);
					}
				}
				// This reuses the cr declared in the preview case, because all switch cases share
				// one scope.
				cr = (CommonResult) msg.obj;
				//open CodeContinueDialog (if activated in preferences)
				if (nra.promptBeforeAction) {
					CodeContinueDialog cdi = new CodeContinueDialog(nra, cr, null, null);
					cdi.setOnDismissListener(nra);	
					nra.setState(NeoReaderActivityState.ACTIVITY_DIALOG);
					cdi.show();
				}
				else {
					//insert code into code history
					nra.jdb.insertCode(cr.getTitle(), cr.getCode(), cr.getCodeType(), cr.getTimestamp(), false);
					//perform action for specific code type
					nra.startAction(cr);
				}
			}
			break;
		case MSG_SNAPSHOT_UNSUCCESSFUL:
			if (nra.state != NeoReaderActivityState.ACTIVITY_FINISHING) {
				AlertDialog.Builder builder = new AlertDialog.Builder(nra);
				builder.setTitle(nra.strings.getCODECOLON());						
				builder.setMessage(nra.strings.getMSG_NO_CODE());
				// Camera and menu keys are swallowed. Back ends snapshot decoding but returns
				// false, so the dialog's own back handling still closes it.
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					          
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						boolean eventHandled = false;
				        if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_MENU) {
							eventHandled = true;
						}
				        else if (keyCode == KeyEvent.KEYCODE_BACK) {
				        	nra.mViewfinder.onSnapshotDecodingFinished(false);
				        }
						return eventHandled;
					}			    
			    });
				// Both buttons end snapshot decoding with false. The positive one then opens the
				// manual code entry dialog.
				builder.setNegativeButton(nra.strings.getMSG_GO_BACK_AND_TRY_AGAIN(), new DialogInterface.OnClickListener() {
			    	           
				   	public void onClick(DialogInterface dialog, int id) {
				   		nra.mViewfinder.onSnapshotDecodingFinished(false);
				   	}

				});
				builder.setPositiveButton(nra.strings.getMSG_ENTER_CODE_DIRECTLY(), new DialogInterface.OnClickListener() {
					           
				   	public void onClick(DialogInterface dialog, int id) {
				   		nra.mViewfinder.onSnapshotDecodingFinished(false);
						nra.showDialog(NeoReaderActivity.NeoReaderDialog.DIALOG_CODE.ordinal());
				   	}

				});
				AlertDialog dlgUnsuccessfulDecoding = builder.create();
				dlgUnsuccessfulDecoding.setOnDismissListener(nra);
				nra.setState(NeoReaderActivityState.ACTIVITY_DIALOG);
				dlgUnsuccessfulDecoding.show();
			}
			break;
		}
		super.handleMessage(msg);
	}
	
	@Override
	public void run() {
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		Message message = new Message();
		// The cycle menu is enabled only after the splash has fully faded. A non-initial start
		// posts MSG_START 800 ms later, and an initial one posts MSG_WELCOME at once.
		nra.mCycleMenu.enable();
		if (nra.initial == false) {				
			message.what = NeoReaderActivityHandler.MSG_START;
			this.sendMessageDelayed(message, 800);
		}
		else {
			message.what = NeoReaderActivityHandler.MSG_WELCOME;
			this.sendMessage(message);
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// This listener is attached to each beep player, so every player created in handleMessage
		// is released once it finishes.
		mp.seekTo(0);
		mp.release();
	}

}
