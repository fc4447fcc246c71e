/*
 * Lets the user rename a stored code: it shows the code with the field prefilled with the current
 * name, and on OK reports a changed name to the listener. Every button press clears the field and
 * shows the dialog passed as back, if any. setStrings rebuilds the labels and refills the field
 * with the original name, so a language change discards any unsaved edit.
 */
package de.lanteto.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class CodeEditDialog extends AlertDialog implements NeoReaderActivity.OnLanguageChangedListener, DialogInterface.OnClickListener {
	private NeoReaderActivity nra;
	
	private View view;
	private TextView tvKeyword, tvName;
	private EditText etName;
	
	private Dialog back;
	
	private String code, name;
	private final OnCodeEditListener cb;
	

	public CodeEditDialog(final Context context, final String code, final String name, final Dialog back, final OnCodeEditListener cb) {
		super(context);
		
		nra = (NeoReaderActivity)context;
		this.code = code;
		this.name = name;
		this.back = back;
		this.cb = cb;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(nra.getResources().getIdentifier("code_edit_dialog", "layout", nra.getPackageName()), null);
		
		setView(view);
		
		tvKeyword = (TextView)view.findViewById(nra.getResources().getIdentifier("TextViewKeyword", "id", nra.getPackageName()));
		tvName = (TextView)view.findViewById(nra.getResources().getIdentifier("TextViewName", "id", nra.getPackageName()));
		etName = (EditText)view.findViewById(nra.getResources().getIdentifier("EditTextName", "id", nra.getPackageName()));
		
		setStrings(nra.strings);
	}
	
	private void setStrings(Strings strings) {
		setTitle(strings.getCHANGE());
		setButton(BUTTON_POSITIVE, strings.getOK(), this);
		setButton(BUTTON_NEGATIVE, strings.getBACK(), this);
		// This label reads the activity's current strings, not the ones passed in.
		tvKeyword.setText(nra.strings.getCODECOLON() + " " + code);
		tvName.setText(strings.getENTERNAMECOLON());
		etName.setText(name);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		
		case KeyEvent.KEYCODE_CAMERA:
			return true;
			
		case KeyEvent.KEYCODE_MENU:
			// Menu is consumed unless the name field has focus.
			if(!etName.hasFocus())
				return true;
			return super.onKeyDown(keyCode, event);
			
		case KeyEvent.KEYCODE_BACK:
			// The negative click clears the field and shows back; the case then falls through to
			// default handling.
			getButton(BUTTON_NEGATIVE).performClick();
		
		default:
			return super.onKeyDown(keyCode, event);
		
		}
   	}

	public void onLanguageChanged(Language.Abbreviation abbr, Strings strings) {
		setStrings(strings);
	}

	public void onClick(DialogInterface di, final int which) {
		if(which == BUTTON_POSITIVE) {
			// The callback fires only when the text differs from the original name: an unchanged
			// name reports nothing, an emptied field reports "", and a null original name always
			// reports.
			if(!etName.getEditableText().toString().equals(name) && cb != null)
				cb.onCodeEdit(etName.getEditableText().toString());
		}
		
		// Clearing after reading means a later show of this same instance starts with an empty
		// field.
		etName.setText("");
		if(back != null)
			back.show();
	}

	public static interface OnCodeEditListener {
		public void onCodeEdit(String name);
	}

	protected void onStart() {
		super.onStart();
		nra.setDialog(NeoReaderActivity.NeoReaderDialog.DIALOG_CODEEDIT);
	}
	
}
