/*
 * Spinner that replaces the platform drop-down with a CustomSpinnerDropDownDialog. Each click
 * wraps the current adapter in a CustomSpinnerAdapter marking the selected row, picks the dialog
 * type from this view's id (language, country or gender) and shows the dialog, under a parent
 * dialog if one was set. Item clicks come back through onItemClick, which reports to the saved
 * listener and then moves the selection.
 */
package de.lanteto.android;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class CustomSpinner extends Spinner implements AdapterView.OnItemClickListener {
	private Dialog parent;
	
	private NeoReaderActivity nra;
	
	private AdapterView.OnItemSelectedListener callback;
	
	private CustomSpinnerAdapter csa;
	private CustomSpinnerDropDownDialog cspd;

	public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// The context must be a NeoReaderActivity, since resource ids and the dialog are resolved
		// through it.
		nra = (NeoReaderActivity)context;
	}

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		nra = (NeoReaderActivity)context;
	}

	public CustomSpinner(Context context) {
		super(context);
		
		nra = (NeoReaderActivity)context;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(callback != null)
			callback.onItemSelected(this, view, position, id);
		
		setSelection(position);
	}
	
	public boolean performClick() {
		csa = new CustomSpinnerAdapter(nra, (ArrayAdapter)getAdapter(), getSelectedItemPosition());
		
		// Ids are resolved by resource name on every click.
		if(this.getId() == nra.getResources().getIdentifier("SpinnerLanguage", "id", nra.getPackageName()))
			cspd = new CustomSpinnerDropDownDialog(nra, csa, CustomSpinnerDropDownDialog.SpinnerType.LANGUAGE, this);
		else if(this.getId() == nra.getResources().getIdentifier("SpinnerCountry", "id", nra.getPackageName()))
			cspd = new CustomSpinnerDropDownDialog(nra, csa, CustomSpinnerDropDownDialog.SpinnerType.COUNTRY, this);
		else if(this.getId() == nra.getResources().getIdentifier("SpinnerGender", "id", nra.getPackageName()))
			cspd = new CustomSpinnerDropDownDialog(nra, csa, CustomSpinnerDropDownDialog.SpinnerType.GENDER, this);
		
		if(parent != null)
			cspd.setParent(parent);
		
		cspd.show();
		return true;

	}
	
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener l) {
		super.setOnItemSelectedListener(l);
		
		// The listener is kept here because onItemClick calls it itself.
		callback = l;
	}
	
	public void setParent(final Dialog dlg) {
		this.parent = dlg;
	}
	
}
