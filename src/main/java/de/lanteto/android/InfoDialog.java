/*
 * Shows the app's help page as a full-screen, untitled alert dialog whose body is a WebView
 * loading a bundled HTML asset chosen by language abbreviation. The hosting context must be the
 * NeoReaderActivity, whose resources, strings, handler and dialog tracking the dialog relies on.
 * setStrings sets the title, the OK button and the page, both at construction and on each language
 * change. onStart reports which variant is showing, and while the initial flag is set the OK click
 * also starts the activity through its handler.
 */
package de.lanteto.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.lanteto.android.Language.Abbreviation;
import de.lanteto.android.NeoReaderActivity.NeoReaderDialog;
import de.lanteto.android.NeoReaderActivity.OnLanguageChangedListener;

public class InfoDialog extends AlertDialog implements OnLanguageChangedListener, OnClickListener {

	private View v;
	private NeoReaderActivity nra;
	/**
	 * True when the dialog is shown as the startup variant; the first OK click clears it, and
	 * onStart reads it to pick the variant it reports.
	 */
	private boolean initial;
	private WebView wvInfo;
	
	public InfoDialog(Context context, Abbreviation abbreviation)
	{
		this(context, false, abbreviation);
	}
	
	public InfoDialog(Context context, boolean initial, Abbreviation abbreviation)
	{
		super(context);
		
		// The cast throws a ClassCastException unless the context is a NeoReaderActivity.
		nra = (NeoReaderActivity) context;
		
		this.initial = initial;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The layout, the view id and the icon are looked up by name through getIdentifier against
		// the activity's package, not through generated R constants, so renaming a resource breaks
		// only at run time.
		v = inflater.inflate(nra.getResources().getIdentifier("info_dialog", "layout", nra.getPackageName()), null);
		setView(v);

		wvInfo = (WebView) v.findViewById(nra.getResources().getIdentifier("WebViewHelp", "id", nra.getPackageName()));
		wvInfo.setBackgroundColor(Color.TRANSPARENT);
		wvInfo.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		}
		);
		
		setIcon(nra.getResources().getIdentifier("info_dlg", "drawable", nra.getPackageName()));
		
		setStrings(abbreviation, nra.strings);
	}

	
	private void setStrings(Abbreviation a, Strings strings)
	{
		setTitle(strings.getHELP());
		
		setButton(DialogInterface.BUTTON_POSITIVE, strings.getOK(), this);
		
		try {
			// The page name embeds the enum constant's name, so a constant named EN gives
			// info_EN.html; if loadUrl throws, the English page is tried instead.
			wvInfo.loadUrl("file:///android_asset/html/info_" + a.name() + ".html");
		} catch(Exception e) {
			e.printStackTrace();
			try {
				wvInfo.loadUrl("file:///android_asset/html/info_EN.html");
			} catch(Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	
	
	public void onClick(DialogInterface dialog, int whichButton) {
		
		// Only the first click while initial is set sends MSG_START to the activity's handler; the
		// flag is cleared so later clicks just reset the scroll.
		if(initial) {
			initial = false;
			Message msg = new Message();
			msg.what = NeoReaderActivityHandler.MSG_START;
			nra.mHandler.sendMessage(msg);
		}
		
		wvInfo.scrollTo(0, 0);
	}
	
	
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Disables "KEYCODE_CAMERA" and "KEYCODE_MENU"
		if(keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
	@Override
	public void onLanguageChanged(Abbreviation abbreviation, Strings strings) {
		setStrings(abbreviation, strings);
	}

	
	protected void onStart() {
		super.onStart();
		
		// Tells the activity which dialog is current, keeping the startup variant apart from the
		// plain help dialog.
		if(initial)
			nra.setDialog(NeoReaderDialog.DIALOG_INFO_INITIAL);
		else
			nra.setDialog(NeoReaderDialog.DIALOG_INFO);
	}
}
