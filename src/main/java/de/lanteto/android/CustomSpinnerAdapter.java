/*
 * List adapter that presents an ArrayAdapter's items as drop-down rows with one checked position.
 * Count, items, ids, stable ids and observers are delegated to the wrapped adapter, and a null
 * wrapped adapter reads as empty. Each row is built from the item's toString text and is checked
 * only at the stored position.
 */
package de.lanteto.android;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

public class CustomSpinnerAdapter implements ListAdapter {
	private ArrayAdapter<?> aa;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * -1 means no row is checked.
	 */
	private int checked = -1;

	public CustomSpinnerAdapter(Context context, ArrayAdapter<?> aa, int checkedPos) {
		this.context = context;
		this.aa = aa;
		this.checked = checkedPos;
		
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public boolean areAllItemsEnabled() {
		return true;
	}

	public int getChecked() {
		return this.checked;
	}
	
	public int getCount() {
		return aa == null ? 0 : aa.getCount();
	}

	public Object getItem(int position) {
		return aa == null ? null : aa.getItem(position);
	}

	public long getItemId(int position) {
		return aa == null ? -1 : aa.getItemId(position);
	}

	public int getItemViewType(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused; the layout's root
		// must be a CustomSpinnerDropDownItemView.
		CustomSpinnerDropDownItemView sddiv = (CustomSpinnerDropDownItemView)inflater.inflate(context.getResources().getIdentifier("custom_spinner_dropdown_item", "layout", context.getPackageName()), parent, false);
		sddiv.setText(getItem(position).toString());
		
		if(position == checked)
			sddiv.setChecked(true);
		else
			sddiv.setChecked(false);
		
		return sddiv;
	}

	public int getViewTypeCount() {
		return 1;
	}

	public boolean hasStableIds() {
		return (aa == null) ? false : aa.hasStableIds();
	}

	public boolean isEmpty() {
		return getCount() == 0;
	}

	public boolean isEnabled(int position) {
		return true;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		if(aa != null)
			aa.registerDataSetObserver(observer);
	}
	
	public void setChecked(int x) {
		this.checked = x;
		
		// Observers registered through this adapter sit on the wrapped adapter, so this
		// notification makes them redraw with the new check mark.
		aa.notifyDataSetChanged();
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		if(aa != null)
			aa.unregisterDataSetObserver(observer);
	}

}
