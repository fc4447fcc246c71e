/*
 * Shows the about box: a full-screen, untitled window whose layout, text view and icon are looked
 * up by resource name at runtime, with the version and branding joined into the localized about
 * message. The owning activity supplies the current strings at construction and, through
 * onLanguageChanged, again after a language switch. onStart tells the activity that this dialog is
 * on screen.
 */
package de.lanteto.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class AboutDialog extends AlertDialog implements NeoReaderActivity.OnLanguageChangedListener {
	private NeoReaderActivity nra;
	
	private View view;
	private TextView tvAbout;
	
	private String version;
	private String branding;
	

	public AboutDialog(Context context, String version, String branding) {
		super(context);
		
		// The context must be a NeoReaderActivity; any other context throws ClassCastException
		// here.
		nra = (NeoReaderActivity)context;
		
		this.version = version;
		this.branding = branding;
		
		// Window features must be requested before the dialog's content is created, so this stays
		// ahead of show().
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(nra.getResources().getIdentifier("about_dialog", "layout", nra.getPackageName()), null);
		
		setView(view);
		
		tvAbout = (TextView)view.findViewById(nra.getResources().getIdentifier("TextViewAbout", "id", nra.getPackageName()));
		
		setIcon(nra.getResources().getIdentifier("copyright_dlg", "drawable", nra.getPackageName()));
		
		setStrings(nra.strings);
	}
	
	private void setStrings(Strings strings) {
		setTitle(strings.getABOUT());
		// A null listener still closes the dialog, because AlertDialog buttons dismiss after their
		// click.
		setButton(BUTTON_POSITIVE, strings.getOK(), (DialogInterface.OnClickListener)null);
		
		// With version "2.1" and branding "X", the message's format specifier receives "2.1 X".
		tvAbout.setText(String.format(nra.strings.getMSG_ABOUT(), version + " " + branding));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		
		// Menu and camera presses are consumed here; every other key gets the default dialog
		// handling.
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_CAMERA:
			return true;
			
		default:
			return super.onKeyDown(keyCode, event);
		
		}
   	}

	public void onLanguageChanged(Language.Abbreviation abbr, Strings strings) {
		setStrings(strings);
	}
	
	protected void onStart() {
		super.onStart();
		nra.setDialog(NeoReaderActivity.NeoReaderDialog.DIALOG_ABOUT);
	}
	
}
