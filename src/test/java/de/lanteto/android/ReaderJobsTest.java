/*
 * Runs the reader as the trace button launches it, through its first-run welcome chain, camera
 * scanning and typed codes. Each test builds the trace-button activity, takes the intent it starts
 * and builds the reader from it with a viewfinder surface, then idles. Scanned frames are drawn by
 * Reader.frame and handed to the camera's preview callback. Because decoding replies arrive on
 * other threads, checks go through waitUntil, which idles the main looper until a condition holds.
 * Tests without seeded preferences see the welcome; returningUser seeds them and sets whether a
 * scanned code is shown for confirmation.
 */
package de.lanteto.android;

import static de.lanteto.android.Reader.*;
import static net.garberix.engnice.club.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.engnice.ebt.api.EngniceApplication;
import com.engnice.ebt.client.TraceActivity;
import com.google.zxing.BarcodeFormat;

import net.garberix.engnice.club.PduceScan_OutoAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The trace button's reader, its first run, scanning and typed codes. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

	/**
	 * The trace-button activity finishes at once, sets TO_WHAT to 2 and starts the reader;
	 * building the reader from that intent keeps whatever it carries. The surface is created but
	 * no idle happens here, so callers idle themselves.
	 */
	private static NeoReaderActivity startFromTraceButton() {
		PduceScan_OutoAction trace = Robolectric.buildActivity(PduceScan_OutoAction.class).setup().get();
		assertTrue(trace.isFinishing());
		assertEquals(2, EngniceApplication.TO_WHAT);
		Intent intent = shadowOf(trace).getNextStartedActivity();
		NeoReaderActivity nra = Robolectric.buildActivity(NeoReaderActivity.class, intent).setup().get();
		createSurface(nra);
		return nra;
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Idles 100 ms after the click so that delayed follow-ups, such as the next dialog, have run.
	 */
	private static void ok(Dialog dialog) {
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(100);
	}

	/**
	 * Resolves the id through the dialog's own context, since no activity is passed in.
	 */
	private static String codeShown(Dialog dialog) {
		int id = dialog.getContext().getResources().getIdentifier("TextViewCode", "id", dialog.getContext().getPackageName());
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The viewfinder listens to the camera's preview again. */
	private static boolean scanning(NeoReaderActivity nra) {
		// Reads a private field by reflection; a non-null value means a preview callback is
		// installed again.
		return org.robolectric.util.ReflectionHelpers.getField(nra.mViewfinder, "previewCallback") != null;
	}

	/** Returning users skip the welcome: they have the reader's preferences already. */
	private static void returningUser(boolean prompt) {
		RuntimeEnvironment.getApplication().getSharedPreferences(NeoReaderActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("version", "1.0").putString("language", "EN").putBoolean("promptBeforeAction", prompt).commit();
	}

	@Test
	public void firstRunWelcomesThenAScannedQrCodeGoesToTrace() throws Exception {
		// No preferences were seeded, so the reader runs its first-run dialogs.
		NeoReaderActivity nra = startFromTraceButton();
		idleFor(5000);
		assertTrue(dialog() instanceof WelcomeDialog);
		ok(dialog());
		assertTrue(dialog() instanceof PersonalWelcomeDialog);
		// A full back-key press must not close the personal welcome dialog.
		dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog().isShowing());
		ok(dialog());
		assertTrue(dialog() instanceof InfoDialog);
		ok(dialog());
		// After the info dialog nothing is showing, and the version has been stored so later
		// starts skip the chain.
		assertFalse(dialog().isShowing());
		assertEquals("1.0", nra.getSharedPreferences(NeoReaderActivity.PREFS_NAME, 0).getString("version", null));
		nra.onWindowFocusChanged(true);
		assertEquals(NeoReaderActivity.NeoReaderActivityState.ACTIVITY_PREVIEW, nra.state);

		Camera camera = camera(nra);
		// A null text draws a blank gray frame; waiting for the callback to return shows the frame
		// was decoded to nothing and scanning resumed.
		feed(camera, frame(camera, BarcodeFormat.QR_CODE, null));
		waitUntil(() -> scanning(nra));
		// Remembered so the code dialog can be shown to be a new dialog rather than a leftover
		// one.
		Dialog blank = dialog();

		feed(camera, frame(camera, BarcodeFormat.QR_CODE, "TRACE-0042"));
		waitUntil(() -> dialog() instanceof CodeContinueDialog);
		assertEquals("TRACE-0042", codeShown(dialog()));
		assertTrue(blank != dialog());
		// OK on the code starts TraceActivity with the code in singleCode and finishes the reader.
		ok(dialog());
		Intent next = shadowOf(nra).getNextStartedActivity();
		assertEquals(TraceActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("TRACE-0042", TraceActivity.singleCode);
		assertTrue(nra.isFinishing());
	}

	@Test
	public void aLaterStartScansCode128AndTypedCodes() throws Exception {
		// Prompting is on, so a scanned code is shown in a CodeContinueDialog instead of being
		// opened.
		returningUser(true);
		NeoReaderActivity nra = startFromTraceButton();
		idleFor(5000);
		assertEquals(NeoReaderActivity.NeoReaderActivityState.ACTIVITY_PREVIEW, nra.state);
		Camera camera = camera(nra);
		feed(camera, frame(camera, BarcodeFormat.CODE_128, "4006381333931"));
		waitUntil(() -> dialog() instanceof CodeContinueDialog);
		assertEquals("4006381333931", codeShown(dialog()));
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idleFor(100);
		nra.onWindowFocusChanged(true);

		menu(nra, "code");
		Dialog code = dialog();
		assertTrue(code instanceof CodeDialog);
		int edit = nra.getResources().getIdentifier("EditTextCode", "id", nra.getPackageName());
		// OK with an empty field keeps the code dialog as the latest one: nothing opens.
		ok(code);
		assertTrue(dialog() == code);
		menu(nra, "code");
		((EditText) code.findViewById(edit)).setText("HAND-7");
		ok(code);
		assertTrue(dialog() instanceof CodeContinueDialog);
		assertEquals("HAND-7", codeShown(dialog()));
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idleFor(100);
		nra.onWindowFocusChanged(true);
		// The same code dialog is reused, with its field cleared after the typed code was handled.
		menu(nra, "code");
		assertTrue(dialog() == code);
		assertEquals("", ((EditText) code.findViewById(edit)).getText().toString());
	}

	@Test
	public void aSnapshotWithoutACodeOffersToTypeIt() {
		returningUser(true);
		NeoReaderActivity nra = startFromTraceButton();
		idleFor(5000);
		// A camera key press takes a snapshot; since no code frame is fed, the reader offers to
		// type the code instead.
		nra.onKeyDown(android.view.KeyEvent.KEYCODE_CAMERA, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_CAMERA));
		// Waits for the offer, a showing AlertDialog that is not the code dialog itself.
		waitUntil(() -> dialog() instanceof AlertDialog && dialog().isShowing() && !(dialog() instanceof CodeDialog));
		assertEquals(NeoReaderActivity.NeoReaderActivityState.ACTIVITY_DIALOG, nra.state);
		ok(dialog());
		assertTrue(dialog() instanceof CodeDialog);
	}

	@Test
	public void withoutPromptingCodesAreKeptAndOpened() throws Exception {
		// Prompting is off, so codes open without a confirmation dialog.
		returningUser(false);
		NeoReaderActivity nra = startFromTraceButton();
		idleFor(5000);
		Camera camera = camera(nra);
		feed(camera, frame(camera, BarcodeFormat.QR_CODE, "MAILTO:club@example.com"));
		waitUntil(() -> shadowOf(nra).peekNextStartedActivity() != null);
		Intent mail = shadowOf(nra).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		// The reader lowercases the scheme of the mail code.
		assertEquals("mailto:club@example.com", mail.getDataString());

		nra.onRestart();
		nra.onWindowFocusChanged(true);
		// A web link opens through the gateway URI with the link encoded in it, rather than
		// directly.
		feed(camera, frame(camera, BarcodeFormat.QR_CODE, "http://shop.example/p/1"));
		waitUntil(() -> shadowOf(nra).peekNextStartedActivity() != null);
		Intent web = shadowOf(nra).getNextStartedActivity();
		assertEquals(nra.gub.getUri(), web.getData());
		assertTrue(web.getDataString().contains(android.net.Uri.encode("http://shop.example/p/1")));
		// Both codes were stored in the history.
		assertEquals(2, nra.jdb.getJournalCursor().getCount());
	}
}
