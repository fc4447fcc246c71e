/*
 * Shows the journal as a full-screen dialog over NeoReaderActivity. Rows come from nra.jdb through
 * a JournalListAdapter. A long click opens a menu for that entry, and the Extras button opens a
 * menu for delete-all, CSV import and CSV export. Before a child dialog opens, this dialog hides
 * itself, and the child's buttons, back key or cancel callback show the same instance again. The
 * chosen entry is the list's checked position: onItemLongClick sets it, and applyMenuChoice reads
 * it. show() reports the dialog to the activity and enables Select only when rows exist.
 */
package de.lanteto.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class JournalDialog extends Dialog implements NeoReaderActivity.OnLanguageChangedListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, CodeEditDialog.OnCodeEditListener {

	private ListView lv;
	private JournalListAdapter jla;
	private View view;
	private NeoReaderActivity nra;
	private TextView title;
	private Button select;
	private Button back;
	private Button extras;
	private long _id; // id of the long clicked entry, kept while the delete or edit dialog is open
	/**
	 * Indices of the long-click menu; they must match the order of the items array built in
	 * onItemLongClick (SELECT, PROTECT or UNPROTECT, DELETE, CHANGE).
	 */
	private static final int MENU_SELECT = 0;
	private static final int MENU_PROTECT = 1;
	private static final int MENU_DELETE = 2;
	private static final int MENU_EDIT = 3;
	private static final int MENU_SHARE = 4;
	/**
	 * Indices of the Extras menu; they must match the order DELETEALL, IMPORT, EXPORT of the items
	 * array built for the Extras button.
	 */
	private static final int EXTRA_MENU_DELETEALL = 0;
	private static final int EXTRA_MENU_IMPORT = 1;
	private static final int EXTRA_MENU_EXPORT = 2;


	public JournalDialog(Context context) {
		super(context);
		// The context must be a NeoReaderActivity, or this cast throws ClassCastException; its
		// strings, jdb and resources are used throughout the class.
		nra = (NeoReaderActivity)context;

	    // Window features must be requested before setContentView below, which Android enforces.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setTitle(nra.strings.getHISTORY());

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Layouts and ids are looked up by name at runtime through getIdentifier, so a renamed
		// resource is not caught at compile time.
		view = inflater.inflate(nra.getResources().getIdentifier("journal_dialog", "layout", nra.getPackageName()), null);
		setContentView(view);
	}
	
	/**
	 * Builds a CommonResult from columns 1 and 2 of the current row, with the type made by
	 * CodeType.Factory from the int in column 3, then either asks first or acts at once.
	 */
	private void onCodeSelected(Cursor code) {
		CommonResult commres = new CommonResult(code.getString(1), code.getString(2),
				CodeType.Factory(code.getInt(3)));
		if (nra.promptBeforeAction) {
			// Hidden rather than dismissed, so CodeContinueDialog, which receives this instance,
			// can bring it back.
			this.hide();
			new CodeContinueDialog(nra, commres, this, null).show();
		}
		else {
			// Dismissed because control passes to the activity's action.
			this.dismiss();
			nra.startAction(commres);
		}
	}

	private void setStrings(Strings strings) {
		title.setText(strings.getHISTORY());
		select.setText(strings.getSELECT());
		back.setText(strings.getBACK());
		extras.setText(strings.getEXTRAS());
	}

	// return whether (true) or not (false) a valid choice was made
	public boolean applyExtraMenuChoice(int which) {
		// Both import and export use neoreader.csv in this directory; for example, a directory of
		// /mnt/sdcard gives /mnt/sdcard/neoreader.csv.
		String state = Environment.getExternalStorageState();
		String sd = Environment.getExternalStorageDirectory().toString();

		switch (which) {
		case EXTRA_MENU_EXPORT:
			// An empty journal is not exported, yet the choice still counts as handled.
			if (lv.getCount() <= 0)
				return true;
			
			if(Environment.MEDIA_MOUNTED.equals(state)) {
				String filename = sd+File.separator+"neoreader.csv";
				try {
					nra.jdb.exportCSV(new File(filename));
				} catch (IOException e) {
					e.printStackTrace();
					// The error is reported to the user only as a short toast with the generic
					// error text.
					Toast.makeText(nra, nra.strings.getMSG_ERROR(), Toast.LENGTH_SHORT).show();
				}
			}
			else {
				Toast.makeText(nra, sd+" "+nra.strings.getNOTAVAILABLE(), Toast.LENGTH_SHORT).show();
			}
			return true;
			

		case EXTRA_MENU_IMPORT:
			if(Environment.MEDIA_MOUNTED.equals(state)) {
				String filename = sd+File.separator+"neoreader.csv";
				try {
					nra.jdb.importCSV(new File(filename));
					// After the import, Select is enabled or disabled from the list's current row
					// count.
					if (lv.getCount() <= 0)
						select.setEnabled(false);
					else
						select.setEnabled(true);
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(nra, nra.strings.getMSG_ERROR(), Toast.LENGTH_SHORT).show();
				}
			}
			else {
				Toast.makeText(nra, sd+" "+nra.strings.getNOTAVAILABLE(), Toast.LENGTH_SHORT).show();
			}
			return true;

		case EXTRA_MENU_DELETEALL:
			if (lv.getCount() <= 0)
				return true;

			// Hidden while the confirmation is open; No, Yes and the back key each call show()
			// again.
			JournalDialog.this.hide();
			
			AlertDialog.Builder b = new AlertDialog.Builder(nra);
			b.setTitle(nra.strings.getDELETEALL());
			b.setMessage(nra.strings.getMSG_QUESTION_CONFIRM());
			b.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface d, int code, KeyEvent e) {
					// Camera and menu keys are consumed so they do nothing while the confirmation
					// is open; back returns false, so the confirmation still closes normally.
					if (code==KeyEvent.KEYCODE_CAMERA || code==KeyEvent.KEYCODE_MENU)
						return true;
					else if (code==KeyEvent.KEYCODE_BACK)
						JournalDialog.this.show();

					return false;
				}
			});
			b.setNegativeButton(nra.strings.getNO(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					JournalDialog.this.show();
				}
			});
			b.setPositiveButton(nra.strings.getYES(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					nra.jdb.deleteAll();
					if (lv.getCount() <= 0)
						select.setEnabled(false);

					JournalDialog.this.show();
				}
			});
			b.show();
			return true;
		}

		// Any value of which outside 0 to 2 falls through to false.
		return false;
	}

	public boolean applyMenuChoice(int which) {
		// The checked position was set by onItemLongClick, so this method relies on being called
		// from that menu.
		int i = lv.getCheckedItemPosition();
		Cursor c  = (Cursor)lv.getItemAtPosition(i);
        
        switch (which) {
		case MENU_SELECT:
			select.performClick();
			return true;

		case MENU_PROTECT:
			// Flips the favourite flag held as text in column 5: Boolean.parseBoolean reads
			// anything but "true" (ignoring case) as false, so such a row is stored as favourite.
			nra.jdb.setFavourite(c.getLong(0), !Boolean.parseBoolean(c.getString(5)));
			return true;

		case MENU_DELETE:
			_id = c.getLong(0);
			JournalDialog.this.hide();
			
			AlertDialog.Builder b = new AlertDialog.Builder(nra);
			b.setTitle(nra.strings.getDELETE());
			b.setMessage(nra.strings.getMSG_QUESTION_CONFIRM());
			b.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface d, int code, KeyEvent e) {
					if (code==KeyEvent.KEYCODE_CAMERA || code==KeyEvent.KEYCODE_MENU)
						return true;
					else if (code==KeyEvent.KEYCODE_BACK)
						JournalDialog.this.show();

					return false;
				}
			});
			b.setNegativeButton(nra.strings.getNO(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					JournalDialog.this.show();
				}
			});
			b.setPositiveButton(nra.strings.getYES(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					nra.jdb.delete(_id);
					if (lv.getCount() <= 0)
						select.setEnabled(false);

					JournalDialog.this.show();
				}
			});
			b.show();
			// The check is cleared right away; _id keeps the row for the Yes handler.
			lv.setItemChecked(i, false);
			return true;

		case MENU_EDIT:
			_id = c.getLong(0);
			JournalDialog.this.hide();
			// The edit dialog gets column 2 and column 1 of the row and reports back through
			// onCodeEdit.
			new CodeEditDialog(
					nra, c.getString(2),
					c.getString(1),
					JournalDialog.this, this).show();
			return true;

		case MENU_SHARE:
			// TODO
			return true;
        }

        return false;
	}

	// OnCodeEditListener
	@Override
	public void onCodeEdit(String result) {
		// _id was stored by the MENU_EDIT branch before the edit dialog opened.
		nra.jdb.setTitle(_id, result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Button
		select = (Button)view.findViewById(nra.getResources().getIdentifier("button1", "id", nra.getPackageName()));
		extras = (Button)view.findViewById(nra.getResources().getIdentifier("button2", "id", nra.getPackageName()));
		back = (Button)view.findViewById(nra.getResources().getIdentifier("button3", "id", nra.getPackageName()));

		// Select acts only when rows exist and one is checked; a CursorIndexOutOfBoundsException
		// from reading the row is logged and ignored.
		select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (lv.getCount() > 0) {
					int i = lv.getCheckedItemPosition();
					if (i!=AdapterView.INVALID_POSITION) {
						Cursor c = (Cursor)lv.getItemAtPosition(i);
						if (c != null) {
							try {
								onCodeSelected(c);
							} catch (CursorIndexOutOfBoundsException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});

		extras.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String[] items = new String[] {nra.strings.getDELETEALL(), nra.strings.getIMPORT(), nra.strings.getEXPORT()};
				ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(
						nra,
						nra.getResources().getIdentifier("simple_list_item", "layout", nra.getPackageName()),
						items);

				AlertDialog.Builder a = new AlertDialog.Builder(nra);
				a.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// show() runs before the choice, so a branch that hides again, such as
						// delete-all, leaves the dialog hidden while its confirmation is up.
						JournalDialog.this.show();
						applyExtraMenuChoice(which);
					}
				});
				a.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface d, int code, KeyEvent e) {
						if (code==KeyEvent.KEYCODE_CAMERA || code==KeyEvent.KEYCODE_MENU)
							return true;
						
						return false;
					}
				});
				a.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						JournalDialog.this.show();
					}
				});

				a.setTitle(nra.strings.getEXTRAS());
				AlertDialog d = a.create();
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// The menu opens full screen and centred, with a 60-pixel fading edge on its list.
				d.getWindow().setGravity(Gravity.CENTER);
				d.getListView().setVerticalFadingEdgeEnabled(true);
				d.getListView().setFadingEdgeLength(60);
				d.show();

				// Hidden after the menu appears; picking an item or cancelling the menu shows it
				// again.
				JournalDialog.this.hide();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JournalDialog.this.dismiss();
			}
		});

		view.findViewById(nra.getResources().getIdentifier("buttonPanel", "id", nra.getPackageName())).setBackgroundResource(nra.getResources().getIdentifier("popup_bottom_medium", "drawable", nra.getPackageName()));
		
		//TextView
		title = (TextView)view.findViewById(nra.getResources().getIdentifier("Title", "id", nra.getPackageName()));

		//ListView
		lv = (ListView)view.findViewById(nra.getResources().getIdentifier("ListView", "id", nra.getPackageName()));
		// Single-choice mode keeps one checked position, which each JournalListViewItemView shows
		// by checking its title.
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		jla = new JournalListAdapter(nra, nra.jdb.getJournalCursor());
		lv.setAdapter(jla);
		lv.clearChoices();
		
		// set Strings
		setStrings(nra.strings);

		lv.setOnItemLongClickListener(this);
		lv.setOnItemClickListener(this);
		// The ListView shows this view in place of rows when the adapter has none.
		lv.setEmptyView(this.findViewById(nra.getResources().getIdentifier("empty", "id", nra.getPackageName())));
	}

	// OnItemClickListener implementation
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	// OnItemLongClickListener implementation
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The long-clicked row becomes the only checked row, which applyMenuChoice reads back.
		lv.clearChoices();
		lv.setItemChecked(position, true);
		Cursor c = (Cursor)lv.getItemAtPosition(position);
		boolean isFav = Boolean.parseBoolean(c.getString(5));
		// The second item follows the row's favourite flag in column 5: UNPROTECT for a favourite,
		// PROTECT otherwise.
		String[] items = new String[] {nra.strings.getSELECT(), isFav?nra.strings.getUNPROTECT():nra.strings.getPROTECT(), nra.strings.getDELETE(), nra.strings.getCHANGE()};

		ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(
				nra,
				nra.getResources().getIdentifier("simple_list_item", "layout", nra.getPackageName()),
				items);

		AlertDialog.Builder a = new AlertDialog.Builder(nra);
		a.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				JournalDialog.this.show();
				applyMenuChoice(which);
			}
		});
		a.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface d, int code, KeyEvent e) {
				if (code==KeyEvent.KEYCODE_CAMERA || code==KeyEvent.KEYCODE_MENU)
					return true;
				
				return false;
			}
		});
		a.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				JournalDialog.this.show();
			}
		});

		// The menu title is the row's title in column 1.
		a.setTitle(c.getString(1));
		AlertDialog d = a.create();
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		d.getWindow().setGravity(Gravity.CENTER);
		d.getListView().setVerticalFadingEdgeEnabled(true);
		d.getListView().setFadingEdgeLength(60);
		d.show();

		JournalDialog.this.hide();
		// Returning true consumes the long click, so onItemClick does not also fire for it.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Camera and menu keys are swallowed here as in the child dialogs; every other key, back
		// included, gets the default Dialog handling.
		if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_MENU)
			return true;
		
		return super.onKeyDown(keyCode, event);
	}
	
	public void onNothingSelected(AdapterView<?> parent) {
	}

	// OnLanguageChangedListener implementation
	@Override
	public void onLanguageChanged(Language.Abbreviation abbr, Strings strings) {
		setStrings(strings);
	}

	@Override
	protected void onStart() {
		// changeCursor also closes the cursor it replaces.
		super.onStart();
		// update Journal-Cursor, actions performed within the dialog might have changed the db.
		
		if (jla != null)
			jla.changeCursor(nra.jdb.getJournalCursor());

		//undo checked list items
		int i = lv.getCheckedItemPosition();
		// Clears any leftover check so the list reopens with no entry chosen.
		if (i != AdapterView.INVALID_POSITION)
			lv.setItemChecked(i, false);

		lv.setSelection(0); // ensure visibility of first list item (important for empty listview)
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void show() {
		super.show();
		// Tells the activity which dialog is up, on each show, including returns from child
		// dialogs.
		nra.setDialog(NeoReaderActivity.NeoReaderDialog.DIALOG_JOURNAL);

		if (lv.getCount() <= 0)
			select.setEnabled(false);
		else
			select.setEnabled(true);
	}

}
