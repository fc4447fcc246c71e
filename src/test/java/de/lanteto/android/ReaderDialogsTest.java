/*
 * Drives the reader's history, preferences, personal-data, help, about and invite dialogs under
 * Robolectric by tapping cycle-menu items through the Reader helpers and pressing dialog buttons.
 * Each test seeds the reader's preferences first, builds the activity, creates its viewfinder
 * surface and idles before it taps anything. A dialog is always reached as the latest one shown,
 * so each step acts on whatever the step before it opened. After an activity is started or a
 * dialog closes, the tests call onRestart and/or onWindowFocusChanged(true) before the next menu
 * tap.
 */
package de.lanteto.android;

import static de.lanteto.android.Reader.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The reader's history, preferences, personal data, help, about and invite. */
@RunWith(RobolectricTestRunner.class)
public class ReaderDialogsTest {

	/**
	 * Writes version, language and promptBeforeAction before the activity is built, so its startup
	 * reads them and the first-run welcome is skipped; the 5000 ms idle lets delayed main-looper
	 * work finish before the test starts tapping.
	 */
	private static NeoReaderActivity reader(boolean prompt) {
		// commit() writes synchronously, so the values are already stored when the activity reads
		// them during setup().
		RuntimeEnvironment.getApplication().getSharedPreferences(NeoReaderActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("version", "1.0").putString("language", "EN").putBoolean("promptBeforeAction", prompt).commit();
		NeoReaderActivity nra = Robolectric.buildActivity(NeoReaderActivity.class).setup().get();
		createSurface(nra);
		idleFor(5000);
		return nra;
	}

	/**
	 * Resolves a view id from its resource name at runtime; getIdentifier returns 0 for an unknown
	 * name.
	 */
	private static int id(NeoReaderActivity nra, String name) {
		return nra.getResources().getIdentifier(name, "id", nra.getPackageName());
	}

	/**
	 * Robolectric's record of the most recently created dialog, which may already be dismissed.
	 */
	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Clicks the AlertDialog button for a BUTTON_ constant, then idles the main looper so posted
	 * work such as dismissal or a follow-up dialog runs before the next check.
	 */
	private static void press(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types a code by hand; with prompting off it goes into the history and opens. */
	private static void typeCode(NeoReaderActivity nra, String code) {
		// With prompting off, confirming the code dialog starts an activity directly and stores
		// the code in the history.
		menu(nra, "code");
		((EditText) dialog().findViewById(id(nra, "EditTextCode"))).setText(code);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Consumes the started intent so that later checks in the test see only newer starts.
		shadowOf(nra).getNextStartedActivity();
		// Simulates returning from the opened activity so the reader is ready for the next menu
		// tap.
		nra.onRestart();
		nra.onWindowFocusChanged(true);
	}

	/**
	 * Acts on the latest AlertDialog's list; populateItems makes the ListView create its child
	 * views, without which getChildAt would return null.
	 */
	private static void choose(int item) {
		ListView list = ((AlertDialog) dialog()).getListView();
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(item), item, item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Calls the history's long-click listener directly with the row's view and adapter id, which
	 * opens a context-menu dialog, then picks the given entry from it.
	 */
	private static void longClick(ListView history, int row, int item) {
		shadowOf(history).populateItems();
		history.getOnItemLongClickListener().onItemLongClick(history, history.getChildAt(row), row, history.getItemIdAtPosition(row));
		choose(item);
	}

	/** The history's titles, newest first, with * for protected ones. */
	private static String titles(NeoReaderActivity nra) {
		// Reads the journal cursor rather than the list, taking column 1 as the title and column 5
		// as a boolean string for protection.
		StringBuilder text = new StringBuilder();
		Cursor c = nra.jdb.getJournalCursor();
		// Rewinds so the loop starts at the first row, whatever position the cursor was left at.
		c.moveToPosition(-1);
		while (c.moveToNext()) {
			text.append(c.getString(1)).append(Boolean.parseBoolean(c.getString(5)) ? "*" : "").append(' ');
		}
		// An empty history yields the empty string.
		return text.toString().trim();
	}

	@Test
	public void historyKeepsRenamesProtectsDeletesExportsAndImports() {
		// Marks external storage as mounted so the export step can write its CSV file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NeoReaderActivity nra = reader(false);
		typeCode(nra, "AAA");
		typeCode(nra, "BBB");
		typeCode(nra, "CCC");
		menu(nra, "journal");
		JournalDialog journal = (JournalDialog) dialog();
		ListView history = (ListView) journal.findViewById(id(nra, "ListView"));
		assertEquals(3, history.getCount());
		// Newest entries come first, so row 0 is CCC and row 2 is AAA.
		assertEquals("CCC BBB AAA", titles(nra));

		// Row 2 is AAA and entry 0 reopens it: the started intent carries CODE=AAA.
		longClick(history, 2, 0);
		Intent again = shadowOf(nra).getNextStartedActivity();
		assertTrue(again.getDataString().contains("CODE=AAA"));
		nra.onRestart();
		nra.onWindowFocusChanged(true);
		// The journal is reopened after returning; the same ListView object is used from here on.
		menu(nra, "journal");

		// Entry 1 on row 1 (BBB) protects it, which shows as BBB*.
		longClick(history, 1, 1);
		assertEquals("CCC BBB* AAA", titles(nra));
		// Entry 3 on row 0 (CCC) opens the rename dialog.
		longClick(history, 0, 3);
		((EditText) dialog().findViewById(id(nra, "EditTextName"))).setText("Cola");
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Cola BBB* AAA", titles(nra));
		// Entry 2 on row 2 (AAA) asks to delete it; the positive button confirms.
		longClick(history, 2, 2);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Cola BBB*", titles(nra));

		journal.findViewById(id(nra, "button2")).performClick();
		// Entry 2 of the journal's second button exports the two remaining rows to neoreader.csv.
		choose(2);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "neoreader.csv").length() > 0);
		journal.findViewById(id(nra, "button2")).performClick();
		// Entry 0 clears the history after confirmation, yet the protected BBB survives.
		choose(0);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("BBB*", titles(nra));
		// Entry 1 on the last row toggles protection off, so the next clear leaves the history
		// empty.
		shadowOf(history).populateItems();
		longClick(history, 0, 1);
		journal.findViewById(id(nra, "button2")).performClick();
		choose(0);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("", titles(nra));

		journal.findViewById(id(nra, "button2")).performClick();
		// Entry 1 imports the file and brings back both exported rows, with BBB's protection.
		choose(1);
		assertEquals("Cola BBB*", titles(nra));
	}

	/**
	 * Cancel must undo unsaved changes; OK must store them and trim the history to the new size.
	 */
	@Test
	public void preferencesChangeAndCancelRestoresThemAndTheHistoryKeepsItsSize() {
		NeoReaderActivity nra = reader(false);
		menu(nra, "preferences");
		Dialog prefs = dialog();
		ToggleButton sound = (ToggleButton) prefs.findViewById(id(nra, "ToggleButtonSound"));
		ToggleButton prompt = (ToggleButton) prefs.findViewById(id(nra, "ToggleButtonPromptBeforeAction"));
		SeekBar size = (SeekBar) prefs.findViewById(id(nra, "SeekBarMaxHistoryItems"));
		assertTrue(sound.isChecked());
		sound.setChecked(false);
		size.setProgress(4);
		// Cancel puts the toggle and the seek bar back to their stored values: sound on and size
		// 10.
		press(prefs, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(sound.isChecked());
		assertEquals(10, size.getProgress());
		assertTrue(nra.sound);

		// The same dialog and views are reused, so the earlier references still point at the shown
		// controls.
		nra.onWindowFocusChanged(true);
		menu(nra, "preferences");
		sound.setChecked(false);
		size.setProgress(2);
		// OK stores the seek bar value under the key "history" and turns sound off in the
		// activity.
		press(prefs, AlertDialog.BUTTON_POSITIVE);
		assertFalse(nra.sound);
		assertEquals(2, nra.getSharedPreferences(NeoReaderActivity.PREFS_NAME, 0).getInt("history", 0));
		// Stays off, as reader(false) seeded promptBeforeAction.
		assertFalse(prompt.isChecked());

		nra.onWindowFocusChanged(true);
		typeCode(nra, "ONE");
		typeCode(nra, "TWO");
		typeCode(nra, "THREE");
		// With a size of 2, the third code pushes out the oldest, ONE.
		assertEquals("THREE TWO", titles(nra));

		// the history may be set after its database was closed
		nra.jdb.close();
		// Saving again after the close must neither fail nor lose rows.
		menu(nra, "preferences");
		press(prefs, AlertDialog.BUTTON_POSITIVE);
		assertEquals("THREE TWO", titles(nra));
	}

	/**
	 * Starts with prompting on; the checks run in German once the language changes.
	 */
	@Test
	public void personalDataHelpAboutAndInvite() {
		NeoReaderActivity nra = reader(true);
		menu(nra, "personal");
		Dialog personal = dialog();
		TextView label = (TextView) personal.findViewById(id(nra, "TextViewCountry"));
		assertEquals("Country/region", label.getText().toString());
		((CustomSpinner) personal.findViewById(id(nra, "SpinnerLanguage"))).setSelection(nra.strings.getIndex(Language.Abbreviation.DE));
		idleFor(100);
		assertEquals("Land", label.getText().toString());
		((CustomSpinner) personal.findViewById(id(nra, "SpinnerCountry"))).setSelection(new StringsDE().getIndex(Country.Abbreviation.AT));
		((CustomSpinner) personal.findViewById(id(nra, "SpinnerGender"))).setSelection(new StringsDE().getIndex(Gender.Abbreviation.F));
		((EditText) personal.findViewById(id(nra, "EditTextAge"))).setText("33");
		idleFor(100);
		press(personal, AlertDialog.BUTTON_POSITIVE);
		assertEquals("DE", nra.getSharedPreferences(NeoReaderActivity.PREFS_NAME, 0).getString("language", null));
		assertEquals("AT", nra.getSharedPreferences(NeoReaderActivity.PREFS_NAME, 0).getString("country", null));
		// The gateway URI carries language, age, country and gender, in that order.
		String uri = nra.gub.getUri().toString();
		assertTrue(uri, uri.contains("LANG=DE&AGE=33&CTRY=AT&GEND=F&"));

		nra.onWindowFocusChanged(true);
		menu(nra, "info");
		WebView help = (WebView) dialog().findViewById(id(nra, "WebViewHelp"));
		// The help page is the German asset picked by the stored language.
		assertEquals("file:///android_asset/html/info_DE.html", shadowOf(help).getLastLoadedUrl());
		// Dismissing and idling clears the dialog before focus returns and the next item is
		// tapped.
		dialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();

		nra.onWindowFocusChanged(true);
		menu(nra, "copyright");
		// The about text shows the version seeded in the preferences.
		assertTrue(((TextView) dialog().findViewById(id(nra, "TextViewAbout"))).getText().toString().contains("1.0"));
		dialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();

		nra.onWindowFocusChanged(true);
		menu(nra, "invite");
		// The invite starts a VIEW intent whose sms_body is the German invite text.
		Intent sms = shadowOf(nra).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals(new StringsDE().getINVITE_TEXT(), sms.getStringExtra("sms_body"));
	}
}
