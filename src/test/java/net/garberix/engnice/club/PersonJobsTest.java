/*
 * Exercises the Person tab: the menu entries each logged-in role gets, the exit confirmation, the
 * shop and guide report screens with their totals and detail lists, the members' current activity
 * list, and shop photo upload. The report tests first write records through ApiRequestTask.execut
 * with codes 10001 and 18000, then log in and read the screens, so the expected sums include those
 * records. The helpers read every report the same way: find starts a search and waits for the
 * list's refresh to end, rows turns the list's child views into text lines, and pickDate drives
 * the date dialog of a MultiplyEdit row. MediaScan takes the media provider's place so the camera
 * path yields a file Uri.
 */
package net.garberix.engnice.club;

import static net.garberix.engnice.club.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;

import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.MultiplyEdit;
import net.garberix.engnice.club.util.SimpleDelEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The Person tab's menu by role, reports, photo upload and log out. */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {

	private static String text(Activity activity, int id) {
		// Reads a TextView's text by id; used for the sums, the total line and the header title.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T menu(Activity from, int menuId, String item, Class<T> cls) {
		// Clicks the entry with the given text inside the view menuId and returns the activity
		// that click started, built through next.
		withText(from.findViewById(menuId), item).performClick();
		return next(from, cls);
	}

	/** The rows of a report list as "first | second | third" lines. */
	private static String rows(Activity activity) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
		StringBuilder text = new StringBuilder();
		// Starts at child 1, skipping child 0, so the text holds data rows only; each row gives
		// order and code, then at most one third column.
		for (int i = 1; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			text.append(((TextView) row.findViewById(R.id.order)).getText()).append(" | ")
					.append(((TextView) row.findViewById(R.id.code)).getText());
			TextView third = (TextView) row.findViewById(R.id.operatortext);
			// The third column is operatortext when that view exists and is visible, otherwise
			// status; it is added only when the chosen view is visible. A shop detail row with
			// neither visible yields two columns, such as today's date and 20.
			if (third == null || third.getVisibility() != View.VISIBLE) {
				third = (TextView) row.findViewById(R.id.status);
			}
			if (third.getVisibility() == View.VISIBLE) {
				text.append(" | ").append(third.getText());
			}
			text.append('\n');
		}
		return text.toString();
	}

	/** Searches and waits until the list's refresh has ended. */
	private static void find(Activity report) {
		// Clearing the toasts first lets a caller read just the toast this search raises, as the
		// blank shop case does with toast().
		ShadowToast.reset();
		PullToRefreshListView pull = (PullToRefreshListView) report.findViewById(R.id.list);
		click(report, R.id.find);
		// The end of the refresh marks the arrival of the result; populateItems then makes the
		// ListView create child views for the adapter's items, which rows reads.
		waitUntil(() -> !pull.isRefreshing());
		shadowOf(pull.getRefreshableView()).populateItems();
	}

	private static void pickDate(Activity report, int row, int year, int month, int day) {
		((MultiplyEdit) report.findViewById(R.id.multiplyEdit1)).GetTextCtr(row).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month m is passed as m - 1; pickDate(detail, 0, 2026,
		// 2, 1) sets 1 February 2026.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the positive button queued, so the chosen date is
		// in place before the next search.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void menuFollowsTheRoleAndExitAsksFirst() {
		// Each login switches the account and so the role; PersonAction is opened after each login
		// to see that role's menu. The first account shows 报 表 but neither 发 货 nor 收 货.
		login("13800000000", "123456");
		PersonAction person = open(PersonAction.class);
		View menu = person.findViewById(R.id.multiplyLayout_about);
		assertNotNull(withText(menu, "报 表"));
		assertNull(withText(menu, "发 货"));
		assertNull(withText(menu, "收 货"));
		withText(menu, "代理注册").performClick();
		assertEquals(AgentRegisterAction.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
		// The exit button asks first: btnret on the dialog leaves the activity running, and btnok
		// finishes it.
		click(person, R.id.exit);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnret).performClick();
		assertTrue(!person.isFinishing());
		click(person, R.id.exit);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
		assertTrue(person.isFinishing());

		login("13800000002", "123456");
		PersonAction logistics = open(PersonAction.class);
		withText(logistics.findViewById(R.id.multiplyLayout_about), "发 货").performClick();
		// The logistics account's entries start the next screen with a flag extra, 2 for 发 货 and 1
		// for 退 货, and the receiving account below gets 3 for 收 货. ScanJobsTest uses the same
		// flags for shipping, returning and receiving.
		assertEquals(2, shadowOf(logistics).getNextStartedActivity().getIntExtra("flag", 0));
		withText(logistics.findViewById(R.id.multiplyLayout_about), "退 货").performClick();
		assertEquals(1, shadowOf(logistics).getNextStartedActivity().getIntExtra("flag", 0));

		login("13800000003", "123456");
		PersonAction receiving = open(PersonAction.class);
		assertNull(withText(receiving.findViewById(R.id.multiplyLayout_about), "发 货"));
		withText(receiving.findViewById(R.id.multiplyLayout_about), "收 货").performClick();
		assertEquals(3, shadowOf(receiving).getNextStartedActivity().getIntExtra("flag", 0));
	}

	@Test
	public void shopReportsCountWhatWasRecorded() {
		backend();
		// a new member at shop 100002, and points for it and for a member of earlier months
		ApiRequestTask.execut(10001, new RequestParam("phone", "13922220001"), new RequestParam("password", ""),
				new RequestParam("userId", "U004"), new RequestParam("trueName", "新会员"), new RequestParam("shop", "100002"),
				new RequestParam("role", 3));
		// Each pair is a phone and a 22-digit code, both recorded at shop 100002: one for the new
		// member and one for a member from earlier months.
		for (String[] codes : new String[][] { { "13922220001", "5000000000000000000001" }, { "13900000003", "5000000000000000000002" } }) {
			ApiRequestTask.execut(18000, new RequestParam("codes", codes[1]), new RequestParam("phone", codes[0]),
					new RequestParam("shop", "100002"), new RequestParam("page", 100), new RequestParam("userId", "U004"),
					new RequestParam("role", 3), new RequestParam("activityId", 1));
		}
		login("13800000003", "123456");
		PersonTabAction reports = open(PersonTabAction.class);
		PersonTabShopAction totals = menu(reports, R.id.multiplyLayout_Menu, "门店权益", PersonTabShopAction.class);
		// The test calls onWindowFocusChanged itself, then waits for sum6 to fill before any sum
		// is read.
		totals.onWindowFocusChanged(true);
		waitUntil(() -> text(totals, R.id.sum6).length() > 0);
		// The six sums are joined with spaces so one assertion checks all of them in order.
		assertEquals("20 1 1 3 0 40", text(totals, R.id.sum1) + " " + text(totals, R.id.sum2) + " " + text(totals, R.id.sum3)
				+ " " + text(totals, R.id.sum4) + " " + text(totals, R.id.sum5) + " " + text(totals, R.id.sum6));

		click(totals, R.id.table1);
		PersonTabShopDetailAction detail = next(totals, PersonTabShopDetailAction.class);
		find(detail);
		// With no dates picked the detail search gives today's row only; Backend.today() supplies
		// that date as the list shows it.
		assertEquals(Backend.today() + " | 20\n", rows(detail));
		assertEquals("合计: 20", text(detail, R.id.gain_score));
		// Narrowing the range to 1 to 10 February 2026 leaves one row, on the 10th, with a value
		// of 10.
		pickDate(detail, 0, 2026, 2, 1);
		pickDate(detail, 1, 2026, 2, 10);
		find(detail);
		assertEquals("2026-02-10 | 10\n", rows(detail));

		// Tapping the title opens a menu dialog that switches the measure; the title then shows
		// the chosen name followed by " v", and the same date range yields one row, on 3 February.
		click(detail, R.id.header_title);
		withText(ShadowDialog.getLatestDialog().findViewById(R.id.multiplyLayout_menu), "客户总数").performClick();
		assertEquals("客户总数 v", text(detail, R.id.header_title));
		find(detail);
		assertEquals("2026-02-03 | 1\n", rows(detail));
	}

	@Test
	public void guideRewardsAndMembersActivitiesFollowTheGuidesWork() throws Exception {
		backend();
		login("13800000005", "123456");
		AgentRegisterAction register = open(AgentRegisterAction.class);
		MultiplyEdit form = (MultiplyEdit) register.findViewById(R.id.multiplyEdit1);
		// The guide registers member 13933330001 on the agent screen and waits for the
		// confirmation message; two codes are then recorded for that member at shop 100003 with
		// role 0.
		type(form, 0, "13933330001");
		type(form, 1, "周会员");
		click(register, R.id.header_rightbutton);
		waitForMessage(null);
		for (String code : new String[] { "6000000000000000000001", "6000000000000000000002" }) {
			ApiRequestTask.execut(18000, new RequestParam("codes", code), new RequestParam("phone", "13933330001"),
					new RequestParam("shop", "100003"), new RequestParam("page", 100), new RequestParam("userId", "U005"),
					new RequestParam("role", 0), new RequestParam("activityId", 1));
		}

		PersonTabAction reports = open(PersonTabAction.class);
		PersonTabBuyAction rewards = menu(reports, R.id.multiplyLayout_Menu, "导购奖励", PersonTabBuyAction.class);
		rewards.onWindowFocusChanged(true);
		waitUntil(() -> text(rewards, R.id.sum6).length() > 0);
		// The two codes give 1.00 in sum3 and in the detail total, made up of two detail rows of
		// 0.50 each.
		assertEquals("6.00 5.00 1.00 6.00 0.00 1", text(rewards, R.id.sum1) + " " + text(rewards, R.id.sum2) + " "
				+ text(rewards, R.id.sum3) + " " + text(rewards, R.id.sum4) + " " + text(rewards, R.id.sum5) + " " + text(rewards, R.id.sum6));
		click(rewards, R.id.table3);
		PersonTabBuyDetailAction detail = next(rewards, PersonTabBuyDetailAction.class);
		// Field 2 of the detail form filters the rows by the member's phone.
		type((MultiplyEdit) detail.findViewById(R.id.multiplyEdit1), 2, "13933330001");
		find(detail);
		String day = Backend.today();
		assertEquals(day + " | 积分 13933330001 单罐积分 | 0.50\n" + day + " | 积分 13933330001 单罐积分 | 0.50\n", rows(detail));
		assertEquals("合计: 1.00", text(detail, R.id.gain_score));

		PersonTabActiveAction active = menu(reports, R.id.multiplyLayout_Menu, "会员当前活动", PersonTabActiveAction.class);
		SimpleDelEdit fields = (SimpleDelEdit) active.findViewById(R.id.multiplyEdit1);
		// The shop field starts with the guide's shop, 100003. Clearing it with its delete button
		// makes the search raise a toast asking for a shop number.
		assertEquals("100003", fields.GetEditText(0));
		fields.GetBtnDel(0).performClick();
		find(active);
		assertEquals("请输入门店编号!", toast());
		type(fields, 0, "100003");
		find(active);
		assertEquals("13933330001 | 周会员 | 单罐积分 " + day + "\n", rows(active));
	}

	/** The device's media provider: a file scanned for the camera stands for itself (a device gives a content Uri to it). */
	public static class MediaScan extends ContentProvider {
		/**
		 * Answers any method by wrapping arg, read as a file path, in a file Uri under
		 * EXTRA_STREAM; every other operation returns null or 0.
		 */
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private static void picture(File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		// Writes a transparent 40 by 30 PNG, enough for the screen to decode a picture from.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void aShopPhotoIsPickedAndUploadedWithItsType() throws Exception {
		Backend backend = backend();
		login("13800000003", "123456");
		PersonAction person = open(PersonAction.class);
		UploadShopPictureAction upload = menu(person, R.id.multiplyLayout_about, "上传照片", UploadShopPictureAction.class);
		// Pressing ok before a picture is chosen and phototype before a type is chosen each give a
		// toast.
		click(upload, R.id.ok);
		assertEquals(upload.getString(R.string.take_picture_before), toast());
		click(upload, R.id.phototype);
		assertEquals("请选择照片类型!", toast());

		GridView types = (GridView) upload.findViewById(R.id.gridView1);
		// The grid creates its item views only after populateItems; child 1 selects the type the
		// backend later stores as "1".
		shadowOf(types).populateItems();
		types.getChildAt(1).findViewById(R.id.item_radioimg).performClick();
		click(upload, R.id.phototype);
		ShadowDialog.getLatestDialog().findViewById(R.id.menu2).performClick();
		// menu2 on the source dialog starts ACTION_PICK for a result, which the test answers with
		// a file Uri to the PNG.
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		File photo = File.createTempFile("shop", ".png");
		picture(photo);
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The upload count is taken first so this upload is found at index before, whatever was
		// stored earlier; each entry holds the user, the type and the stored file path.
		int before = backend.uploads().size();
		ShadowToast.reset();
		click(upload, R.id.ok);
		assertEquals("上传成功", waitForToast(null));
		String[] stored = backend.uploads().get(before);
		assertEquals("U004", stored[0]);
		assertEquals("1", stored[1]);
		assertTrue(new File(stored[2]).length() > 0);

		// a file that is no picture leaves nothing to upload, not the last picture again
		File text = File.createTempFile("shop", ".txt");
		java.nio.file.Files.write(text.toPath(), "no picture".getBytes());
		click(upload, R.id.phototype);
		ShadowDialog.getLatestDialog().findViewById(R.id.menu2).performClick();
		pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		// The pick returns a text file; the next ok must report that no picture was taken, so the
		// earlier photo is not uploaded again.
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
		click(upload, R.id.ok);
		assertEquals(upload.getString(R.string.take_picture_before), toast());

		// the camera app writes its picture where the screen asked, then the second type uploads it
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
		types.getChildAt(4).findViewById(R.id.item_radioimg).performClick();
		click(upload, R.id.phototype);
		ShadowDialog.getLatestDialog().findViewById(R.id.menu1).performClick();
		Intent capture = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The test acts as the camera app: it writes a PNG to the path given in EXTRA_OUTPUT and
		// returns RESULT_OK with no data.
		picture(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(upload).receiveResult(capture, Activity.RESULT_OK, null);
		ShadowToast.reset();
		click(upload, R.id.ok);
		assertEquals("上传成功", waitForToast(null));
		// Child 4 of the type grid gives type "4" in the stored upload.
		assertEquals("4", backend.uploads().get(before + 1)[1]);
	}
}
