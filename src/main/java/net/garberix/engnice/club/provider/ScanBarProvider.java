/*
 * Keeps a local list of scanned codes in the scanbar table of scanbar.db. Each code is stored at
 * most once and read back in the order it was first added. Codes can be removed one by one or all
 * at once. Every instance opens the same file.
 */
package net.garberix.engnice.club.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanned codes waiting to be submitted, in one SQLite table shared by every instance, kept
 * in the order they were added.
 */
public class ScanBarProvider extends SQLiteOpenHelper {

	private static final String TABLE = "scanbar";

	public ScanBarProvider(Context context) {
		super(context, "scanbar.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The autoincrement _id records insertion order for listAll. UNIQUE on code backs the
		// ignored duplicates in addItem.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT NOT NULL UNIQUE)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void clearItems() {
		getWritableDatabase().delete(TABLE, null, null);
	}

	public void addItem(String code) {
		ContentValues values = new ContentValues();
		values.put("code", code);
		// A code that is already stored is skipped silently and keeps its first position.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public boolean exists(String code) {
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "code = ?", new String[] { code }) > 0;
	}

	public int getCount() {
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
	}

	public List<String> listAll() {
		List<String> codes = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "code" }, null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				codes.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return codes;
	}

	public void deleteItem(String code) {
		getWritableDatabase().delete(TABLE, "code = ?", new String[] { code });
	}
}
