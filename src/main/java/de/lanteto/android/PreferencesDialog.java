/*
 * Edits the reader's preferences (prompt before action, close after action, autofocus, sound and
 * history size) in a full-screen alert dialog, and sends the chosen values to
 * OnPreferencesSetListener on OK. The constructor stores the incoming values as defaults and
 * inflates the view. onCreate fills in labels and toggle states, since the buttons only exist
 * then, and disables autofocus when the viewfinder has none. Cancel or Back returns every control
 * to the stored defaults. As a language listener, it relabels itself from a new Strings while
 * keeping the current toggle states.
 */
package de.lanteto.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

public class PreferencesDialog extends AlertDialog implements DialogInterface.OnClickListener, SeekBar.OnSeekBarChangeListener, NeoReaderActivity.OnLanguageChangedListener {
	
	//This is the interface that the dialog calls when the user clicks Ok button.
    private final OnPreferencesSetListener mCallback;  
    
    private NeoReaderActivity nra;
    
    private View view;
    
    private ToggleButton tbPromptBeforeAction;
    private ToggleButton tbCloseAfterAction;
    private ToggleButton tbAutofocus;
    private ToggleButton tbSound;
    private TextView tvHistory;
    private SeekBar sbHistory;
    
    /**
     * These are the values Cancel restores, set by the constructor or by setDefaultValues.
     */
    private boolean promptBeforeActionDefault;
    private boolean closeAfterActionDefault;
    private boolean autofocusDefault;
    private boolean soundDefault;
    private int historyDefault;
	
    public PreferencesDialog(Context context, int history, boolean sound, boolean autofocus, boolean closeAfterAction, boolean promptBeforeAction, OnPreferencesSetListener callback) {
		super(context);
		this.nra = (NeoReaderActivity) context;
		this.mCallback = callback;
		setDefaultValues(history, sound, autofocus, closeAfterAction, promptBeforeAction);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(nra.getResources().getIdentifier("preferences_dialog", "layout", nra.getPackageName()), null);
		setView(view);
		tbPromptBeforeAction = (ToggleButton)view.findViewById(nra.getResources().getIdentifier("ToggleButtonPromptBeforeAction", "id", nra.getPackageName()));
		tbCloseAfterAction = (ToggleButton)view.findViewById(nra.getResources().getIdentifier("ToggleButtonCloseAfterAction", "id", nra.getPackageName()));
		tbAutofocus = (ToggleButton)view.findViewById(nra.getResources().getIdentifier("ToggleButtonAutofocus", "id", nra.getPackageName()));
		tvHistory = (TextView)view.findViewById(nra.getResources().getIdentifier("TextViewMaxHistoryItems", "id", nra.getPackageName()));
		tbSound = (ToggleButton)view.findViewById(nra.getResources().getIdentifier("ToggleButtonSound", "id", nra.getPackageName()));
		sbHistory = (SeekBar)view.findViewById(nra.getResources().getIdentifier("SeekBarMaxHistoryItems", "id", nra.getPackageName()));
		sbHistory.setOnSeekBarChangeListener(this);
		// The listener is attached first, so a change here updates the history label. setProgress
		// clamps values above the seek bar's maximum.
		sbHistory.setProgress(history);
		this.setButton(DialogInterface.BUTTON_POSITIVE, nra.strings.getOK(), this); 
		this.setButton(DialogInterface.BUTTON_NEGATIVE, nra.strings.getCANCEL(), this);
		setTitle(nra.strings.getPREFERENCES());
		setIcon(nra.getResources().getIdentifier("preferences_dlg", "drawable", nra.getPackageName()));
	}
	
	/**
	 * getButton returns null until the dialog has been created, so this must not run before
	 * onCreate. The constructor therefore calls setTitle directly.
	 */
	private void setStrings(Strings strings) {
		setTitle(strings.getPREFERENCES());
		this.getButton(DialogInterface.BUTTON_POSITIVE).setText(strings.getOK());
		this.getButton(DialogInterface.BUTTON_NEGATIVE).setText(strings.getCANCEL());
		((TextView)view.findViewById(nra.getResources().getIdentifier("TextViewPromptBeforeAction", "id", nra.getPackageName()))).setText(strings.getPROMPT_BEFORE_ACTION());
		// New on and off texts show only after setChecked runs again. This is why onCreate and
		// onLanguageChanged call setChecked after this method.
		tbPromptBeforeAction.setTextOn(strings.getYES());
		tbPromptBeforeAction.setTextOff(strings.getNO());
		((TextView)view.findViewById(nra.getResources().getIdentifier("TextViewCloseAfterAction", "id", nra.getPackageName()))).setText(strings.getCLOSE_AFTER_ACTION());
		tbCloseAfterAction.setTextOn(strings.getYES());
		tbCloseAfterAction.setTextOff(strings.getNO());
		((TextView)view.findViewById(nra.getResources().getIdentifier("TextViewAutofocus", "id", nra.getPackageName()))).setText(strings.getAUTOFOCUS());
		tbAutofocus.setTextOn(strings.getON());
		tbAutofocus.setTextOff(strings.getOFF());
		((TextView)view.findViewById(nra.getResources().getIdentifier("TextViewSound", "id", nra.getPackageName()))).setText(strings.getSOUND());
		tbSound.setTextOn(strings.getON());
		tbSound.setTextOff(strings.getOFF());
		// The label is the localized text plus the progress: progress 20 gives the history text
		// followed by ": 20".
		tvHistory.setText(strings.getSIZE_OF_HISTORY() + ": " + sbHistory.getProgress());
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (mCallback != null) {
				// Arguments go in the order history, sound, autofocus, closeAfterAction,
				// promptBeforeAction, the same order as the constructor. Both sides must stay
				// aligned.
				mCallback.onPreferencesSet(sbHistory.getProgress(), tbSound.isChecked(), tbAutofocus.isChecked(), tbCloseAfterAction.isChecked(), tbPromptBeforeAction.isChecked());
			}
		}
		else if (which == DialogInterface.BUTTON_NEGATIVE) {
			// Cancel discards edits by writing the stored defaults back to the controls.
			tbPromptBeforeAction.setChecked(promptBeforeActionDefault);
			tbCloseAfterAction.setChecked(closeAfterActionDefault);
			tbAutofocus.setChecked(autofocusDefault);
			tbSound.setChecked(soundDefault);
			sbHistory.setProgress(historyDefault);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Labels are applied here because the buttons exist only after super.onCreate.
		setStrings(nra.strings);
		tbPromptBeforeAction.setChecked(promptBeforeActionDefault);
		tbCloseAfterAction.setChecked(closeAfterActionDefault);
		tbAutofocus.setChecked(autofocusDefault);
		// Without autofocus support the toggle is disabled. It still shows the stored value, and
		// that value is still reported on OK.
		if (!nra.mViewfinder.hasAutofocus()) {
			tbAutofocus.setEnabled(false);
		}
		tbSound.setChecked(soundDefault);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventHandled = false;
		// Camera and menu keys are swallowed. Back resets the controls as Cancel does, then the
		// default handling closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_MENU) {
			eventHandled = true;
		}
		else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				onClick(this, DialogInterface.BUTTON_NEGATIVE);
			}
			eventHandled = super.onKeyDown(keyCode, event);	
		}
		return eventHandled;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The label follows the bar as it moves and always reads the value from the bar itself.
		tvHistory.setText(nra.strings.getSIZE_OF_HISTORY() + ": " + sbHistory.getProgress());
		
	}
	
	/**
	 * Only the stored values change here; the controls pick them up in onCreate or on Cancel.
	 */
	public void setDefaultValues(int history, boolean sound, boolean autofocus, boolean closeAfterAction, boolean promptBeforeAction) {
		promptBeforeActionDefault = promptBeforeAction;
		closeAfterActionDefault = closeAfterAction;
		historyDefault = history;
		soundDefault = sound;
		autofocusDefault = autofocus;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onLanguageChanged(Language.Abbreviation abbr, Strings strings) {
		setStrings(strings);
		// Setting each toggle to its own state refreshes its on/off text in the new language
		// without changing the choice.
		tbPromptBeforeAction.setChecked(tbPromptBeforeAction.isChecked());
		tbCloseAfterAction.setChecked(tbCloseAfterAction.isChecked());
		tbAutofocus.setChecked(tbAutofocus.isChecked());
		tbSound.setChecked(tbSound.isChecked());
	}
	
	@Override
    protected void onStart() {
    	super.onStart();
    	// Tells the activity that the preferences dialog is showing.
    	nra.setDialog(NeoReaderActivity.NeoReaderDialog.DIALOG_PREFERENCES);
    }

}
