/*
 * Lets the user type a code instead of scanning it. On OK, a non-empty entry becomes a
 * CommonResult of type UNKNOWN_CODE. If the activity's promptBeforeAction flag is set, the result
 * goes to a CodeContinueDialog, which calls back here to clear the field. Otherwise the field is
 * cleared, the code is stored through the activity's jdb and the activity's action for it is
 * started. Back or cancel only clears the field.
 */
package de.lanteto.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class CodeDialog extends AlertDialog implements NeoReaderActivity.OnLanguageChangedListener, DialogInterface.OnClickListener, CodeContinueDialog.OnCodeContinueOkListener {
	private NeoReaderActivity nra;
	
	private View view;
	private TextView tvCode;
	private EditText etCode;
	

	public CodeDialog(final Context context) {
		super(context);
		
		nra = (NeoReaderActivity)context;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(nra.getResources().getIdentifier("code_dialog", "layout", nra.getPackageName()), null);
		
		setView(view);
		
		tvCode = (TextView)view.findViewById(nra.getResources().getIdentifier("TextViewCode", "id", nra.getPackageName()));
		etCode= (EditText)view.findViewById(nra.getResources().getIdentifier("EditTextCode", "id", nra.getPackageName()));
		
		setIcon(nra.getResources().getIdentifier("code_dlg", "drawable", nra.getPackageName()));
		
		// Labels are set directly here because setStrings uses getButton, which returns null until
		// the dialog has created its buttons.
		setTitle(nra.strings.getMSG_ENTER_CODE_DIRECTLY());
		setButton(BUTTON_POSITIVE, nra.strings.getOK(), this);
		setButton(BUTTON_NEGATIVE, nra.strings.getBACK(), this);
		
		tvCode.setText(nra.strings.getENTERCODE());
	}
	
	private void setStrings(Strings strings) {
		setTitle(strings.getMSG_ENTER_CODE_DIRECTLY());
		getButton(BUTTON_POSITIVE).setText(strings.getOK());
		getButton(BUTTON_NEGATIVE).setText(strings.getBACK());
		tvCode.setText(nra.strings.getENTERCODE());
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		
		case KeyEvent.KEYCODE_CAMERA:
			return true;
			
		// Menu is consumed unless the text field has focus.
		case KeyEvent.KEYCODE_MENU:
			if(!etCode.hasFocus())
				return true;
			return super.onKeyDown(keyCode, event);
			
		case KeyEvent.KEYCODE_BACK:
			// Clicking the negative button clears the field; the case then falls through, so
			// default handling still runs for back.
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
			String code = etCode.getText().toString();
			// An empty entry does nothing, and the dialog still closes since AlertDialog buttons
			// dismiss after a click.
			if(!code.equals("")) {
				// The raw entry is passed as the title, so quotes survive there but not in the
				// code: typing 'ab' gives title "'ab'" and code "ab".
				CommonResult result = new CommonResult(code, code, CodeType.UNKNOWN_CODE);
				
				if(nra.promptBeforeAction) {
					// This dialog is passed both as the dialog to return to and as the listener
					// that clears the field.
					CodeContinueDialog dlg = new CodeContinueDialog(nra, result, this, this);
					nra.setState(NeoReaderActivity.NeoReaderActivityState.ACTIVITY_DIALOG);
					dlg.show();
				}
				else {
					etCode.setText("");
					
					nra.jdb.insertCode(result.getTitle(), result.getCode(), result.getCodeType(), result.getTimestamp(), false);
				
					nra.startAction(result);
				}
			}
		}
		else
			etCode.setText("");
	}

	public void onCodeContinueOk() {
		etCode.setText("");
	}

	protected void onStart() {
		super.onStart();
		nra.setDialog(NeoReaderActivity.NeoReaderDialog.DIALOG_CODE);
	}
	
}
