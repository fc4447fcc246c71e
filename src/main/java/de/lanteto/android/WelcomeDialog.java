/*
 * Shows the first-start welcome text in an alert dialog whose layout, text view and icon are
 * looked up by resource name at run time. The constructor builds the view and then fills the
 * title, button and message from the activity's strings. setStrings runs again when the language
 * changes, and onStart reports the dialog to the activity as DIALOG_WELCOME.
 */
package de.lanteto.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class WelcomeDialog extends AlertDialog implements DialogInterface.OnClickListener {
	
	private View view;
	private TextView tvWelcome;
	private Language.Abbreviation language = null;
	
	/**
	 * Holds the context cast to NeoReaderActivity; the constructor throws ClassCastException for
	 * any other context.
	 */
	private NeoReaderActivity nra;
	
	public WelcomeDialog(Context context, final Language.Abbreviation language) {
		super(context);
		nra = (NeoReaderActivity) context;
		this.language = language;

		// create view
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(nra.getResources().getIdentifier("welcome_dialog",
				"layout",nra.getPackageName()),null);

		setView(view);
		
		tvWelcome = (TextView) view.findViewById(nra.getResources().getIdentifier("TextViewWelcome",
				"id",nra.getPackageName()));
		
		// set continue button
		setButton(AlertDialog.BUTTON_POSITIVE,nra.strings.getCONTINUE(),this);

		// set strings
		setStrings(nra.strings);

		// set dialog icon
		setIcon(nra.getResources().getIdentifier("welcome_dlg","drawable",nra.getPackageName()));
	}

	private void setStrings(Strings strings) {
		setTitle(strings.getWELCOME());

		// getButton returns null before the dialog is created, so only an existing button is
		// relabelled; the setButton call in the constructor already gives the button its first
		// text.
		Button btnContinue = getButton(DialogInterface.BUTTON_POSITIVE);
		if (btnContinue != null)
			btnContinue.setText(strings.getCONTINUE());

		tvWelcome.setText(strings.getMSG_WELCOME_FIRST());
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event ) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_CAMERA:
		// Camera and menu keys are consumed here, so they skip the default key handling while the
		// dialog is open.
		case KeyEvent.KEYCODE_MENU:
			// ignore
			return true;
		default:
			return super.onKeyDown(keyCode,event);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// register dialog
		nra.setDialog(NeoReaderActivity.NeoReaderDialog.DIALOG_WELCOME);
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// nothing to do, the dialog closes itself
	}

	/**
	 * Reapplies the title, button and message from the given strings.
	 */
	public void onLanguageChanged(Language.Abbreviation language, Strings strings) {
		setStrings(strings);
	}
	
}
