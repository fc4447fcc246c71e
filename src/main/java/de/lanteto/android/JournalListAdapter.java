/*
 * Feeds journal cursor rows into the list. newView inflates a JournalListViewItemView from a
 * layout looked up by name and fills it; bindView refills a recycled row from the row under the
 * cursor. Column 1 gives the title, the cursor position the shown number, and column 5 the
 * favourite flag.
 */
package de.lanteto.android;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

public class JournalListAdapter extends CursorAdapter {
	private LayoutInflater inflater;
	private NeoReaderActivity nra;

	public JournalListAdapter(Context ctx, Cursor cc) {
		super(ctx, cc);
		this.nra = (NeoReaderActivity)ctx;
		this.inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void bindView(View view, Context ctx, Cursor cc) {
		((JournalListViewItemView)view).setTitle(cc.getString(1));  // Title
		((JournalListViewItemView)view).setNumber(cc.getPosition()+1);  // Number
		((JournalListViewItemView)view).setStar(Boolean.parseBoolean(cc.getString(5)));  // Favourite
	}

	@Override
	public View newView(Context ctx, Cursor cc, ViewGroup parent) {
		JournalListViewItemView itemView = (JournalListViewItemView)inflater.inflate(
				nra.getResources().getIdentifier("journal_listview_itemview", "layout", nra.getPackageName()),
				parent, false);
		itemView.setTitle(cc.getString(1));
		// Numbering follows cursor order rather than a stored value: position 0 shows as "1.".
		itemView.setNumber(cc.getPosition()+1);
		itemView.setStar(Boolean.parseBoolean(cc.getString(5)));
		return itemView;
	}
}
