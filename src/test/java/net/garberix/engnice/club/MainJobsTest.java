/*
 * Covers logging in, the main menu's tabs and the version check. The login test walks the
 * validation order: empty user, then empty password, then a wrong password refused by the backend.
 * It then logs in with the remember box ticked and reopens the screen to find both fields filled
 * in. A login from that filled screen leaves the next login screen with an empty user field. The
 * update test publishes a newer version in the backend, accepts the offer and checks that no
 * package file is left in the cache location.
 */
package net.garberix.engnice.club;

import static net.garberix.engnice.club.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;

import net.garberix.engnice.club.util.MultiplyEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Logging in, the main menu's tabs, remembering the login and the version check. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

	private static MultiplyEdit form(UserLogonAction logon) {
		// The login form is one MultiplyEdit: field 0 holds the user and field 1 the password, as
		// typed and read below.
		return (MultiplyEdit) logon.findViewById(R.id.multiplyEdit1);
	}

	private static MainMenu mainMenu(UserLogonAction logon) {
		// Takes the intent the login screen started, checks that it targets MainMenu and starts
		// MainMenu from it.
		Intent intent = shadowOf(logon).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainMenu.class, intent).setup().get();
	}

	@Test
	public void loginChecksItsFieldsAndTheBackendAndRemembersWhenAsked() {
		backend();
		UserLogonAction logon = open(UserLogonAction.class);
		click(logon, R.id.logo);
		assertEquals(logon.getString(R.string.logon_user_blank), toast());
		type(form(logon), 0, "13800000005");
		click(logon, R.id.logo);
		assertEquals(logon.getString(R.string.password_blank), toast());
		type(form(logon), 1, "wrong");
		// Reset so that waitForToast sees only the backend's answer to the wrong password, not the
		// two earlier validation toasts.
		ShadowToast.reset();
		click(logon, R.id.logo);
		assertEquals("密码错误", waitForToast(null));

		type(form(logon), 1, "123456");
		((CheckBox) logon.findViewById(R.id.savelogon)).setChecked(true);
		click(logon, R.id.logo);
		// The backend answers asynchronously, so the started intent is awaited before mainMenu
		// reads it.
		waitUntil(() -> shadowOf(logon).peekNextStartedActivity() != null);
		mainMenu(logon);
		UserLogonAction again = open(UserLogonAction.class);
		assertEquals("13800000005", form(again).GetEditText(0));
		assertEquals("123456", form(again).GetEditText(1));

		click(again, R.id.logo);
		waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		UserLogonAction third = open(UserLogonAction.class);
		assertEquals("", form(third).GetEditText(0));
	}

	@Test
	public void mainMenuOpensItsFiveTabs() {
		backend();
		UserLogonAction logon = login("13800000000", "123456");
		MainMenu menu = Robolectric.buildActivity(MainMenu.class, new Intent(logon, MainMenu.class)).setup().get();
		int[] buttons = { R.id.radio_button_1, R.id.radio_button_2, R.id.radio_button_3, R.id.radio_button_4, R.id.radio_button_5 };
		String[] tabs = { MainMenu.TAB_ITEM_1, MainMenu.TAB_ITEM_2, MainMenu.TAB_ITEM_3, MainMenu.TAB_ITEM_4, MainMenu.TAB_ITEM_5 };
		// Each radio button is paired by index with its tab tag; clicking a button must make that
		// tag the TabHost's current tab.
		for (int i = buttons.length - 1; i >= 0; i--) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(tabs[i], menu.getTabHost().getCurrentTabTag());
		}
	}

	@Test
	public void aNewerVersionOffersAnUpdateWhoseForeignPackageIsRefused() {
		Backend backend = backend();
		UserLogonAction logon = login("13800000000", "123456");
		// The dialog present before MainMenu starts; with no newer version published, the latest
		// dialog must still be this same object after settling.
		Dialog none = ShadowDialog.getLatestDialog();
		Robolectric.buildActivity(MainMenu.class, new Intent(logon, MainMenu.class)).setup();
		settle(1000);
		assertTrue(ShadowDialog.getLatestDialog() == none);

		// With 1.1 published, the next MainMenu start offers an update whose msgInfo2 shows the
		// published notes.
		backend.publish("1.1", "新增礼品兑换车");
		MainMenu menu = Robolectric.buildActivity(MainMenu.class, new Intent(logon, MainMenu.class)).setup().get();
		waitUntil(() -> ShadowDialog.getLatestDialog() != none && ShadowDialog.getLatestDialog().findViewById(R.id.msgInfo2) != null);
		assertEquals("新增礼品兑换车", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgInfo2)).getText().toString());
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.btnok).performClick();
		// Pressing btnok on the offer leads to a further dialog with a btnret button; after it the
		// update file must not exist under MainMenu.CachUrl.
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnret) != null && ShadowDialog.getLatestDialog() != offer);
		assertFalse(new File(MainMenu.CachUrl, MainMenu.UPDATE_SAVENAME).exists());
		backend.publish("1.0", "修复已知问题");
	}
}
