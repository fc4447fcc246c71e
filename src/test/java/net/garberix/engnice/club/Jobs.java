package net.garberix.engnice.club;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import backend.Backend;
import net.garberix.engnice.club.util.MultiplyEdit;
import net.garberix.engnice.club.util.SimpleDelEdit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the job tests share: the backend replacement, waiting for replies, and a user's steps. */
public final class Jobs {

	private Jobs() {
	}

	static Backend backend() {
		try {
			return Backend.start();
		} catch (java.io.IOException e) {
			// The IOException becomes an AssertionError, so callers need no throws clause.
			throw new AssertionError(e);
		}
	}

	/** Runs the UI thread until the condition holds; replies come from background threads. */
	public static void waitUntil(BooleanSupplier condition) {
		// The limit is 10 seconds in all. The condition is checked after each idle, so it sees
		// what the UI thread just ran, and the deadline is checked only after a failed check. The
		// 20 ms sleep gives background threads time to reply.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets background work and the UI thread run for a while, for what shows nothing when done. */
	static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// The condition depends only on time. The UI thread is still idled every 20 ms meanwhile.
		waitUntil(() -> System.currentTimeMillis() >= end);
	}

	static String waitForToast(String before) {
		// The toast text is compared with before as a string. A null before accepts any toast, and
		// a repeated toast with the same text is never noticed.
		waitUntil(() -> ShadowToast.getLatestToast() != null && !String.valueOf(ShadowToast.getTextOfLatestToast()).equals(before));
		return ShadowToast.getTextOfLatestToast();
	}

	static String toast() {
		// This gives null when no toast was shown since the last reset.
		return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a message box (the selectassert layout) other than the one given. */
	static Dialog waitForMessage(Dialog before) {
		waitUntil(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A null before accepts the first showing box. Only dialogs that contain R.id.info
			// count.
			return dialog != null && dialog != before && dialog.isShowing() && dialog.findViewById(R.id.info) != null;
		});
		return ShadowDialog.getLatestDialog();
	}

	static String messageOf(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.info)).getText().toString();
	}

	static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** Opens the activity that the given one started last. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// This fails unless the last started intent targets cls. Reading the intent consumes it.
		assertTrue("no " + cls.getSimpleName() + " started: " + intent, intent != null && intent.getComponent().getClassName().equals(cls.getName()));
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		return controller.setup().get();
	}

	static void type(MultiplyEdit edit, int row, String text) {
		edit.GetEditCtr(row).setText(text);
	}

	static void type(SimpleDelEdit edit, int row, String text) {
		edit.GetEditCtr(row).setText(text);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// performClick returns false when the view has no click listener, so an unwired button
		// fails here.
		assertTrue(view.performClick());
	}

	/** The view under root showing this text (ignoring outer spaces). */
	static TextView withText(View root, String text) {
		// The search is depth first and returns the first match in child order.
		if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A finger drag on the view from one height to another. */
	static void drag(View view, float fromY, float toY) {
		long now = android.os.SystemClock.uptimeMillis();
		// All three events share one down time. The move is at the midpoint after 50 ms, the lift
		// comes at 100 ms, and x stays at 10.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	/** Accepts the offer to register an unknown member and gives the registration it starts. */
	static Intent acceptRegistration(Activity from) {
		// The wait lasts until a dialog with an OK button is up, since the offer follows a
		// background lookup.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
		Intent register = shadowOf(from).getNextStartedActivity();
		assertTrue("no registration: " + register, register.getComponent().getClassName().equals(AgentRegisterAction.class.getName()));
		return register;
	}

	/** Logs in through the login screen, which opens the main menu, and returns it. */
	static UserLogonAction login(String phone, String password) {
		// The backend is started first, so login works even when the caller never started it.
		backend();
		UserLogonAction logon = open(UserLogonAction.class);
		MultiplyEdit edit = (MultiplyEdit) logon.findViewById(R.id.multiplyEdit1);
		type(edit, 0, phone);
		type(edit, 1, password);
		click(logon, R.id.logo);
		// The login reply arrives from a background thread.
		waitUntil(() -> shadowOf(logon).peekNextStartedActivity() != null);
		Intent main = shadowOf(logon).getNextStartedActivity();
		assertTrue("login did not open the main menu: " + main, main.getComponent().getClassName().equals(MainMenu.class.getName()));
		return logon;
	}
}
