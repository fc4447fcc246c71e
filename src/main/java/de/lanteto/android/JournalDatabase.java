/*
 * Keeps a history of scanned codes in an SQLite table named journal and one shared cursor over its
 * newest rows for the activity to display. Rows are found by code plus type and hold a title, a
 * timestamp and a favourite flag stored as the text 'true' or 'false'. cleanup holds the row count
 * to size, ranking favourites first and deleting the rest. Every public mutator first opens the
 * database and creates the cursor if either is missing, so they still work after close(), and then
 * requeries the shared cursor. exportCSV and importCSV move the table to and from a
 * semicolon-separated file with Base64 text fields.
 */
package de.lanteto.android;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Base64;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;

public class JournalDatabase {

	/**
	 * Null until open() and again after close(); the methods test it to reopen lazily.
	 */
	private SQLiteDatabase db = null;
	private NeoReaderActivity nra;
	/**
	 * Maximum number of rows kept, used both as the cursor's LIMIT and as cleanup's cut-off.
	 */
	private int size;
	/**
	 * Shared cursor handed out by getJournalCursor; it is requeried in place after each change,
	 * and only when requery returns false is a new cursor assigned, one without the LIMIT.
	 */
	private Cursor cursor = null;

	JournalDatabase(Context pContext, int size) throws SQLiteException
	{
		nra = (NeoReaderActivity) pContext;
		this.size= size;
		// The cursor is created before cleanup, which requeries it after trimming the table to
		// size rows.
		open();
		createCursor();
		cleanup();
	}
	
	// Helper method
	private void createCursor() {
		// Returns at most size rows with the newest timestamp first; with size 0, LIMIT 0 yields
		// an empty cursor.
		cursor = db.rawQuery("SELECT * FROM journal ORDER BY timestamp DESC LIMIT " + String.valueOf(size), null);
	}
	
	// Helper method
	private void importCode(String title, String code, CodeType type, long timestamp, boolean favourite)
	{
		// Used by importCSV; unlike insertCode it also overwrites the favourite flag of an
		// existing row, and it leaves refreshing the cursor to cleanup, which runs only after an
		// insert.
		String sqlCode, sqlTitle;
		Cursor cursor2 = null, cursor3 = null;

		// sqlEscapeString wraps each value in quotes and escapes it so it can be spliced into the
		// SQL text.
		sqlCode = DatabaseUtils.sqlEscapeString(code);
		sqlTitle = DatabaseUtils.sqlEscapeString(title);

		try {
			// Open
			if(db == null)
				open();
			
			if(cursor == null)
				createCursor();
			
			// Entry exists?
			String sql = "SELECT * FROM journal WHERE code=" + sqlCode + " AND type=" + String.valueOf(type.value());
			cursor2 = db.rawQuery(sql, null);
			
			if(cursor2.getCount() == 0) {
				// New entry
				// Check for maxItems
				cursor3 = db.rawQuery("SELECT * FROM journal WHERE favourite='true'", null);
				// A new row is added only while fewer than size rows are favourites; with size 10
				// and 10 favourites, the code is dropped without notice.
				if(cursor3.getCount() < size) { // available slots
					sql = "INSERT INTO journal (title, code, type, timestamp, favourite) VALUES(" + sqlTitle + ", " + sqlCode + ", " + String.valueOf(type.value()) + ", " + Long.toString(timestamp) + ", '" + Boolean.toString(favourite) + "')";
					db.execSQL(sql);
				
					cleanup();
				}
			} else {
				// Update entry
				sql = "UPDATE journal SET title =" + sqlTitle + ", timestamp=" + Long.toString(timestamp) + ", favourite='" + Boolean.toString(favourite) + "' WHERE code=" + sqlCode + " AND type=" + String.valueOf(type.value());
				db.execSQL(sql);
			}
		} catch (SQLiteException e) {
			Log.e("NeoReader", e.getMessage(), e);
		} finally {
			if(cursor2 != null) cursor2.close();
			if(cursor3 != null) cursor3.close();
		}		
	}
	
	
	public void cleanup()
	{
		Cursor cursor2 = null;
		
		try {
			// Open
			if(db == null)
				open();
			
			if(cursor == null)
				createCursor();
			
			// favourite is text, so 'true' sorts above 'false' in DESC order, putting favourites
			// first and then the newest rows. With size 3 and five rows, one of them a favourite,
			// positions 3 and 4 are deleted, which are the two oldest non-favourites; favourites
			// are deleted too if they alone exceed size.
			cursor2 = db.rawQuery("SELECT * FROM journal ORDER BY favourite DESC, timestamp DESC", null);
			if(cursor2.getCount() > size) {
				cursor2.moveToPosition(size);
				// Delete out-of-scope entries.
				for(int i = size; i < cursor2.getCount(); i++) {
					// Column 0 is _id, the primary key in the CREATE TABLE statement.
					String sql = "DELETE FROM journal WHERE _id=" + cursor2.getString(0);
					db.execSQL(sql);

					cursor2.moveToNext();
				}
			}

            // requery refreshes the shared cursor in place; if it reports failure, a new cursor
            // without the LIMIT replaces it.
            if(!cursor.requery()) {
            	cursor = db.rawQuery("SELECT * FROM journal ORDER BY timestamp DESC", null);
            }
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if(cursor2 != null) cursor2.close();
		}
	}

	public void close()
	{
		// Both handles are set to null so that later calls reopen the database and rebuild the
		// cursor through their lazy checks.
		if(db != null) {
			Log.d ("*** NeoReader ***", "JournalDatabase closed");
			db.close();
			db = null;
		}
		if(cursor != null) {
			cursor.close();
			cursor = null;
		}
	}

	/**
	 * index is matched against the _id column, not against a cursor position.
	 */
	public void delete(long index)
	{
		try {
			// Open
			if(db == null)
				open();

			if(cursor == null)
				createCursor();

            String sql = "DELETE FROM journal WHERE _id=" + String.valueOf(index);
        	db.execSQL(sql);

            if(!cursor.requery()) {
            	cursor = db.rawQuery("SELECT * FROM journal ORDER BY timestamp DESC", null);
            }
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes every row with this code and type, whether it is a favourite or not.
	 */
	public void delete(String code, CodeType type)
	{
		String sqlCode = DatabaseUtils.sqlEscapeString(code);
		try {
			// Open
			if(db == null)
				open();

			if(cursor == null)
				createCursor();

            String sql = "DELETE FROM journal WHERE code=" + sqlCode + " AND type=" + String.valueOf(type.value());
        	db.execSQL(sql);

            if(!cursor.requery()) {
            	cursor = db.rawQuery("SELECT * FROM journal ORDER BY timestamp DESC", null);
            }
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	// Deletes all entries except favourites
	public void deleteAll()
	{
		try {
			// Open
			if(db == null)
				open();

			if(cursor == null)
				createCursor();

        	db.execSQL("DELETE FROM journal WHERE favourite='false'");

        	if(!cursor.requery()) {
        		cursor = db.rawQuery("SELECT * FROM journal ORDER BY timestamp DESC", null);
        	}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	public void exportCSV(File path) throws IOException
	{
		PrintWriter writer = null;
		// This local cursor shadows the field, so the shared journal cursor is left alone and only
		// this one is closed in finally.
		Cursor cursor = null;
		try {
			String line;
			String base64Title, base64Code;

			// Open
			if(db == null)
				open();
			
			cursor = db.rawQuery("SELECT * FROM journal ORDER BY favourite DESC, timestamp DESC", null);

			// PrintWriter(File) creates or truncates the file, and a path it cannot open throws
			// FileNotFoundException, which is an IOException.
			writer = new PrintWriter(path);

			cursor.moveToPosition(0);
			for(int i = 0; i < cursor.getCount(); i++) {
				// Title and code are encoded without line wrapping, so that ';' and line breaks
				// inside them cannot break the fields. Columns are read by position in the order
				// of the CREATE TABLE statement.
				base64Title = Base64.encodeToString(cursor.getString(1).getBytes(), Base64.NO_WRAP);
				base64Code = Base64.encodeToString(cursor.getString(2).getBytes(), Base64.NO_WRAP);			
				
				// Each line ends with a trailing ';' before the separator, giving
				// title;code;type;timestamp;favourite; as the layout importCSV reads back.
				line = base64Title + ";" +
						base64Code + ";" +
						cursor.getLong(3) + ";" +
						cursor.getLong(4) + ";" +
						cursor.getString(5) + ";" +					
						System.getProperty("line.separator");
				writer.append(line);

				cursor.moveToNext();
			}
			writer.flush();
		} catch (SQLiteException e) {
			Log.e("NeoReader", e.getMessage(), e);
			throw new IOException(e.getMessage());
		} finally {
			if (cursor != null) cursor.close();
			if (writer != null) {
				// PrintWriter hides write errors, so checkError() turns a failed write into an
				// IOException.
				if(writer.checkError()) {
					writer.close();
					throw new IOException();
				}
				writer.close();
			}
		}
	}

	public Cursor getJournalCursor()
	{
		return this.cursor;
	}
	
	public void importCSV(File path) throws IOException
	{
		LineNumberReader lnr = null;
		FileReader fr = null;
		
		String line;
		String[] line_split;

		try {
			// Open
			if(db == null)
				open();
			
			if(cursor == null)
				createCursor();
			
			fr = new FileReader(path);
			lnr = new LineNumberReader(fr);

			// Each line reads title;code;type;timestamp;favourite as written by exportCSV; split
			// drops the empty field after the trailing ';', which leaves indices 0 to 4.
			while((line = lnr.readLine()) != null)
			{
				line_split = line.split(";");
				
				// Decoding uses the platform default charset, the same one getBytes uses in
				// exportCSV. A line with too few fields, bad Base64 or non-numeric numbers throws
				// an unchecked exception out of the loop, and rows imported before it stay in the
				// table.
				importCode(new String(Base64.decode(line_split[0], Base64.NO_WRAP)), new String(Base64.decode(line_split[1], Base64.NO_WRAP)), CodeType.Factory(Integer.parseInt(line_split[2])), Long.parseLong(line_split[3]), Boolean.parseBoolean(line_split[4]));
			}
		} catch (SQLiteException e) {
			Log.e("NeoReader", e.getMessage(), e);
		} finally {
			if(lnr != null) lnr.close();
			if(fr != null) fr.close();
		}
	}

	public void insertCode(String title, String code, CodeType type, long timestamp, boolean favourite)
	{
		String sqlCode, sqlTitle;
		Cursor cursor2 = null, cursor3 = null;

		sqlCode = DatabaseUtils.sqlEscapeString(code);
		sqlTitle = DatabaseUtils.sqlEscapeString(title);

		try {
			// Open
			if(db == null)
				open();
			
			if(cursor == null)
				createCursor();
			
			// Entry exists?
			String sql = "SELECT * FROM journal WHERE code=" + sqlCode + " AND type=" + String.valueOf(type.value());
			cursor2 = db.rawQuery(sql, null);
			
			if(cursor2.getCount() == 0) {
				// New entry
				// Check for maxItems
				cursor3 = db.rawQuery("SELECT * FROM journal WHERE favourite='true'", null);
				if(cursor3.getCount() < size) { // available slots
					sql = "INSERT INTO journal (title, code, type, timestamp, favourite) VALUES(" + sqlTitle + ", " + sqlCode + ", " + String.valueOf(type.value()) + ", " + Long.toString(timestamp) + ", '" + Boolean.toString(favourite) + "')";
					db.execSQL(sql);

					// cleanup trims rows beyond size and requeries the cursor, so after an insert
					// the requery below runs a second time.
					cleanup();
				}
			} else {
				// Update entry
				sql = "UPDATE journal SET title =" + sqlTitle + ", timestamp=" + Long.toString(timestamp) + " WHERE code=" + sqlCode + " AND type=" + String.valueOf(type.value());
				db.execSQL(sql);
			}
            if(!cursor.requery()) {
            	cursor = db.rawQuery("SELECT * FROM journal ORDER BY timestamp DESC", null);
            }
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if(cursor2 != null) cursor2.close();
			if(cursor3 != null) cursor3.close();
		}		
	}


	public void open()
	{
		if(db == null) {
			Log.d ("*** NeoReader ***", "JournalDatabase opened");
			// The database is private to the app, and openOrCreateDatabase creates it on first
			// use.
			db = nra.openOrCreateDatabase("NeoReaderDB", Context.MODE_PRIVATE, null);
			if(db == null) 
				throw new SQLiteException("openOrCreateDatabase failed");
				
			// Creates the table only when it does not exist yet
			db.execSQL("CREATE TABLE IF NOT EXISTS journal (_id INTEGER PRIMARY KEY,title TEXT, code TEXT, type INTEGER, timestamp INTEGER, favourite TEXT)");
		}
	}

	public void setFavourite(long index, boolean favourite)
	{
		try {
			// Open
			if(db == null)
				open();
			
			if(cursor == null)
				createCursor();

            // favourite is stored as the text 'true' or 'false', which cleanup, deleteAll and the
            // slot check compare against.
            String sql = "UPDATE journal SET favourite='" + Boolean.toString(favourite) + "' WHERE _id=" + String.valueOf(index);
        	db.execSQL(sql);

            if(!cursor.requery()) {
            	cursor = db.rawQuery("SELECT * FROM journal ORDER BY timestamp DESC", null);
            }
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}
	

	public void setFavourite(String code, CodeType type, boolean favourite)
	{
		String sqlCode = DatabaseUtils.sqlEscapeString(code);
		try {
			// Open
			if(db == null)
				open();

			if(cursor == null)
				createCursor();

            String sql = "UPDATE journal SET favourite='" + Boolean.toString(favourite) + "' WHERE code=" + sqlCode + " AND type=" + String.valueOf(type.value());
        	db.execSQL(sql);

            if(!cursor.requery()) {
            	cursor = db.rawQuery("SELECT * FROM journal ORDER BY timestamp DESC", null);
            }
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}


	public void setMaxItems(int size)
	{
		this.size = size;
		
		// The cursor is closed and rebuilt because its LIMIT is fixed in the query text. cleanup
		// then deletes rows beyond the new size: lowering size from 50 to 20 keeps favourites
		// first, then the newest rows, until 20 remain.
		if (cursor != null) cursor.close();

		if(db == null)
			open();
		createCursor();
		cleanup();
	}
	
	public void setTitle(long index, String title)
	{
		String sqlTitle;
		sqlTitle = DatabaseUtils.sqlEscapeString(title);
    	try {
			// Open
			if(db == null)
				open();

			if(cursor == null)
				createCursor();

    		// index is matched against the _id column, so this retitles at most one row.
    		String sql = "UPDATE journal SET title=" + sqlTitle + " WHERE _id=" + String.valueOf(index);
			db.execSQL(sql);

            if(!cursor.requery()) {
            	cursor = db.rawQuery("SELECT * FROM journal ORDER BY timestamp DESC", null);
            }
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void setTitle(String code, CodeType type, String title)
	{
		String sqlCode, sqlTitle;
		sqlCode = DatabaseUtils.sqlEscapeString(code);
		sqlTitle = DatabaseUtils.sqlEscapeString(title);
		try {
			// Open
			if(db == null)
				open();

			if(cursor == null)
				createCursor();

            // Retitles every row that matches both code and type; if no row matches, nothing
            // changes.
            String sql = "UPDATE journal SET title=" + sqlTitle + " WHERE code=" + sqlCode + " AND type=" + String.valueOf(type.value());
        	db.execSQL(sql);

            if(!cursor.requery()) {
            	cursor = db.rawQuery("SELECT * FROM journal ORDER BY timestamp DESC", null);
            }
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}
}
