/*
 * Shows a scanned or typed code and lets the user either finish or keep scanning. The code is cut
 * down to what follows "code=", and the shared TO_WHAT mode then decides the title and, on a
 * button press, which shared code set gets the code and which activity opens. Any button first
 * notifies the optional listener. "Finish" then starts the chosen activity and closes the scanner
 * activity, while "continue" only records the code so scanning can go on.
 */
package de.lanteto.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.engnice.ebt.api.EngniceApplication;
import com.engnice.ebt.client.MemberCreditsActivity;
import com.engnice.ebt.client.MemberGiftActivity;
import com.engnice.ebt.client.TraceActivity;

public class CodeContinueDialog extends AlertDialog implements NeoReaderActivity.OnLanguageChangedListener, DialogInterface.OnClickListener {
	private NeoReaderActivity nra;
	
	private View view;
	private TextView tvCode;
	
	private Dialog back;
	
	private String code;
	private CommonResult result;
	private final OnCodeContinueOkListener cb;
	

	public CodeContinueDialog(final Context context, final CommonResult result, final Dialog back, final OnCodeContinueOkListener cb) {
		super(context);
		
		nra = (NeoReaderActivity)context;
		
		this.back = back;
		this.result = result;
		this.cb = cb;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(nra.getResources().getIdentifier("code_continue_dialog", "layout", nra.getPackageName()), null);
		
		setView(view);
		
		tvCode = (TextView)view.findViewById(nra.getResources().getIdentifier("TextViewCode", "id", nra.getPackageName()));
		
		setStrings(nra.strings);
	}
	
	private void setStrings(Strings strings) {
		// The title is fixed text and does not follow the passed strings; only TO_WHAT 2 selects
		// the other title.
		setTitle("积分码");
		// 2: trace lookup
		if(EngniceApplication.TO_WHAT==2){
			setTitle("追溯码");
		}
		setButton(Dialog.BUTTON_POSITIVE, "完成", this);
		setButton(Dialog.BUTTON_NEGATIVE, "继续扫码", this);
		String code0=result.getCode();
		// keep only the part after "code=", or the whole code if it has none
		int index=code0.indexOf("code=");
		// indexOf finds the first "code=" and everything after it is kept: "id=7&code=AB12" gives
		// index 5 and code "AB12", while "code=A&x=1" keeps "A&x=1".
		code=index==-1?code0:code0.substring(index+5,code0.length());
		tvCode.setText(code);
		Log.d("engnice", "trace code:"+code);
	}

	/**
	 * Every key, back and menu included, returns false without reaching the superclass handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
		
		default:
			return false;
		
		}
   	}

	public void onLanguageChanged(Language.Abbreviation abbr, final Strings strings) {
		setStrings(strings);
	}

	public void onClick(DialogInterface di, int which) {
		// The listener runs for both buttons before any mode logic; the manual entry dialog uses
		// this to clear its field.
		if(cb != null)
			cb.onCodeContinueOk();
		if(which == Dialog.BUTTON_NEGATIVE) {
			// Only modes 0 and 1 keep codes between scans; in mode 2 or any other value,
			// continuing records nothing.
			switch(EngniceApplication.TO_WHAT){
			case 0: // gift
				EngniceApplication.codeSetGift.add(code);
				break;
			case 1: // credits
				EngniceApplication.codeSetCredits.add(code);
				break;
			}
			return;
		}
		if(which != Dialog.BUTTON_POSITIVE)
			return;

		Intent intent = null;
		switch(EngniceApplication.TO_WHAT){
		case 0: // gift
			EngniceApplication.codeSetGift.add(code);
			intent = new Intent(nra, MemberGiftActivity.class);
			break;
		case 1: // credits
			EngniceApplication.codeSetCredits.add(code);
			intent = new Intent(nra, MemberCreditsActivity.class);
			break;
		case 2: // trace lookup
			intent = new Intent(nra, TraceActivity.class);
			// The code is handed over through a static field on TraceActivity rather than through
			// the intent.
			TraceActivity.singleCode = code;
			break;
		default:
			intent = new Intent(nra, TraceActivity.class);
		}
		nra.startActivity(intent);
		// The scanner activity is finished once the target activity has been started.
		nra.finish();
	}

	public static interface OnCodeContinueOkListener {
		public void onCodeContinueOk();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is notified whenever this dialog is dismissed, by a button or otherwise.
		setOnDismissListener(nra);
	}

	protected void onStart() {
		super.onStart();
		nra.setDialog(NeoReaderActivity.NeoReaderDialog.DIALOG_CODECONTINUE);
	}
	
}
