package de.lanteto.android;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

/**
 * Custom full screen dialog showing the list of a custom spinner
 * (language, country or gender). Selecting an item marks it as checked,
 * forwards the click to the given callback and dismisses the dialog.
 * An optional parent dialog is hidden while this dialog is shown.
 */
public class CustomSpinnerDropDownDialog extends Dialog implements OnItemClickListener, Callback {
	private ListView lv;
	private NeoReaderActivity nra;
	private CustomSpinnerAdapter csa;
	private SpinnerType type;
	private OnItemClickListener callback;
	private Dialog parent;  // null unless set via setParent
	private View view;

	enum SpinnerType { LANGUAGE, COUNTRY, GENDER };

	/**
	 * Constructs CustomSpinnerDropDownDialog
	 * 
	 * @param context
	 */
	public CustomSpinnerDropDownDialog(Context context, CustomSpinnerAdapter csa, SpinnerType type, OnItemClickListener callback) {
		super(context);

		// Get instance of NeoReaderActivity
		nra = (NeoReaderActivity) context;

		// Store custom spinner adapter and (custom) spinner type
		this.csa = csa;
		this.type = type;
		this.callback = callback;

		// Must come before setContentView, since window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);          
		// Resolved by name at runtime so the class does not depend on a generated R class; a
		// missing layout yields id 0 and inflation fails.
		view = inflater.inflate(nra.getResources().getIdentifier("custom_spinner_dropdown_dialog", "layout", nra.getPackageName()), null);
		setContentView(view);
	}

	/* (non-Javadoc)
	 * @see android.os.Handler$Callback#handleMessage(android.os.Message)
	 */
	public boolean handleMessage(Message msg) {
		// Returning false lets the handler's own handleMessage run as well; the base Handler does
		// nothing with it.
		dismiss();
		return false;
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Resources res = nra.getResources();

		// Absolute minimal interface, starting with a ListView
		lv = (ListView) view.findViewById(res.getIdentifier("ListView", "id", nra.getPackageName()));
		lv.setAdapter(csa);
		lv.setClickable(true);
		lv.setOnItemClickListener(this);
		// Scrolls the checked item into view, placing it 60 pixels below the top of the list.
		lv.setSelectionFromTop(csa.getChecked(), 60);

		// Resize width
		ViewGroup.LayoutParams lp = lv.getLayoutParams();
		// The width comes from a per-type dimension; any other type keeps the width set by the
		// layout.
		if(type == SpinnerType.LANGUAGE) {
			lp.width = res.getDimensionPixelSize(res.getIdentifier("language_spinner_width", "dimen", nra.getPackageName()));
		} else if(type == SpinnerType.COUNTRY) {	
			lp.width = res.getDimensionPixelSize(res.getIdentifier("country_spinner_width", "dimen", nra.getPackageName()));
		} else if(type == SpinnerType.GENDER) {
			lp.width = res.getDimensionPixelSize(res.getIdentifier("gender_spinner_width", "dimen", nra.getPackageName()));
		}
		lv.setLayoutParams(lp);
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {	
		// Set selected item as checked item
		csa.setChecked(position);

		// Call original caller click handler routine
		if(callback != null)
			callback.onItemClick(parent, v, position, id);

		// Dismiss the dialog via the handler callback
		final Handler han = new Handler(this);
		final Message msg = Message.obtain(han, 0);
		// Dismissal is posted to the message queue instead of being done inline, so it runs only
		// after onItemClick and the caller's callback have returned.
		han.sendMessageDelayed(msg, 0);
		
	}

	/**
	 *  Ignore camera or menu key
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_CAMERA) || (keyCode == KeyEvent.KEYCODE_MENU)) 
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// The parent is hidden rather than dismissed, so onStop can show it again with its state
		// intact.
		if(parent != null) parent.hide();
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onStop()
	 */
	@Override
	protected void onStop() {
		// This does not call super.onStop().
		if(parent != null) parent.show();
	}

	/**
	 * @param parent
	 */
	public void setParent(Dialog parent) {
		this.parent = parent;
	}
}
