/*
 * Covers the points lookup and the scan flow from end to end: member lookup, camera scanning,
 * manual entry, submission on the result screen, and logistics scans for each role. The scanner
 * runs without a device. showCamera fires the surface callbacks so the screen opens its camera,
 * and frame draws a barcode into an NV21 preview buffer in sensor orientation. scan passes that
 * buffer through the shadow camera's preview callback and waits for a dialog or a toast. Result
 * screens are reached through forResult, and submit returns the message shown after a submit.
 */
package net.garberix.engnice.club;

import static net.garberix.engnice.club.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import net.garberix.engnice.club.code.CameraManager;
import net.garberix.engnice.club.common.CodeStatus;
import net.garberix.engnice.club.util.SimpleDelEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** Points lookup, scanning and typing codes, and their submission. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

	/** The window system creates the scanner's surface; the camera then runs. */
	private static Camera showCamera(SmileScan_OutoAction scan) {
		// Calling surfaceCreated on each registered callback takes the place of the window system;
		// after it the camera is read from the camera field of CameraManager.get().
		SurfaceView surface = (SurfaceView) scan.findViewById(R.id.surfaceview);
		SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return ReflectionHelpers.getField(CameraManager.get(), "camera");
	}

	/** A preview frame with a code held upright in the scan band (the sensor lies sideways). */
	private static byte[] frame(Camera camera, String code) throws Exception {
		return frame(camera, code, BarcodeFormat.CODE_128);
	}

	private static byte[] frame(Camera camera, String code, BarcodeFormat format) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width, h = size.height;
		// NV21 holds a w*h luminance plane followed by an interleaved chroma plane half that size,
		// so a 640 by 480 preview needs 460800 bytes; only the luminance plane is drawn into.
		byte[] nv21 = new byte[w * h * 3 / 2];
		// Filling every byte with 0xF0 gives a light background on which the 0x10 modules set
		// below stand out as dark.
		java.util.Arrays.fill(nv21, (byte) 0xF0);
		// A QR code is made square at a sixth of w; a linear code is h*9/10 long and w/8 high,
		// because the upright image is h wide and w tall.
		BitMatrix m = format == BarcodeFormat.QR_CODE ? new MultiFormatWriter().encode(code, format, w / 6, w / 6)
				: new MultiFormatWriter().encode(code, format, h * 9 / 10, w / 8);
		// Centres the code in the upright image; with h = 480 and a code 432 wide, left is 24.
		int left = (h - m.getWidth()) / 2, top = (w - m.getHeight()) / 2;
		for (int r = 0; r < m.getHeight(); r++) {
			for (int c = 0; c < m.getWidth(); c++) {
				// BitMatrix.get takes the column first, so m.get(c, r) is the module at row r,
				// column c.
				if (m.get(c, r)) {
					// upright pixel (row r, column c) comes from sensor pixel (x = row, y = h - 1 - column)
					nv21[(top + r) + (h - 1 - (left + c)) * w] = 0x10;
				}
			}
		}
		return nv21;
	}

	/** Shows a frame to the camera and waits for the scanner's answer: a dialog or a toast. */
	private static void scan(Camera camera, String code) throws Exception {
		// The latest dialog and whether it was showing are noted so that a dialog already open
		// does not count as the answer; only a toast, a new dialog, or this dialog becoming shown
		// ends the wait.
		Dialog before = ShadowDialog.getLatestDialog();
		boolean showing = before != null && before.isShowing();
		ShadowToast.reset();
		shadowOf(camera).invokePreviewCallback(frame(camera, code));
		waitUntil(() -> toast() != null || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& (ShadowDialog.getLatestDialog() != before || !showing)));
	}

	private static String dialogText() {
		// msgInfo of the latest dialog holds the scanner's message about the code it read.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgInfo)).getText().toString();
	}

	private static void keepScanning() {
		// btnok on the scan dialog goes back to scanning; the logistics test uses btnret to go on
		// to the results instead.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
	}

	private static <T extends Activity> T forResult(Activity from, Class<T> cls) {
		// Takes the intent the screen started, checks its target class and builds that activity
		// from it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String results(SmileScan_ResultAction result) {
		ListView list = (ListView) result.findViewById(R.id.list);
		StringBuilder text = new StringBuilder();
		// Items are read from the adapter, not from child views, so every code is listed even
		// before the list lays out its rows.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			CodeStatus status = (CodeStatus) list.getAdapter().getItem(i);
			text.append(status.getCode()).append(' ').append(status.getInfo()).append('\n');
		}
		return text.toString();
	}

	/** Submits with the header's or the bottom button and gives the message shown. */
	private static String submit(SmileScan_ResultAction result, int button) {
		// The dialog from before the click is handed to waitForMessage, so that earlier dialog is
		// not taken as the answer to this submit.
		Dialog before = ShadowDialog.getLatestDialog();
		click(result, button);
		return messageOf(waitForMessage(before));
	}

	@Test
	public void pointsCodesAreScannedTypedAndSubmittedOnce() throws Exception {
		Backend backend = backend();
		login("13800000000", "123456");
		SmileScan_LogoAction lookup = open(SmileScan_LogoAction.class);
		SimpleDelEdit fields = (SimpleDelEdit) lookup.findViewById(R.id.shop);
		// The shop field starts with this account's shop, 100001.
		assertEquals("100001", fields.GetEditText(0));
		type(fields, 1, "13900000077");
		click(lookup, R.id.logo);
		// An unknown phone leads to a registration offer; accepting it gives the started intent,
		// which carries the phone.
		assertEquals("13900000077", acceptRegistration(lookup).getStringExtra("phone"));

		type(fields, 1, "13900000001");
		click(lookup, R.id.logo);
		waitUntil(() -> shadowOf(lookup).peekNextStartedActivity() != null);
		SmileScan_LogoNextAction member = next(lookup, SmileScan_LogoNextAction.class);
		assertEquals("陈会员", ((TextView) member.findViewById(R.id.name)).getText().toString());
		assertEquals("单罐积分", ((TextView) member.findViewById(R.id.text_type)).getText().toString());
		click(member, R.id.title_type);
		ListView activities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		shadowOf(activities).populateItems();
		// Picks the first activity in the dialog's list before going on to scanning.
		activities.performItemClick(activities.getChildAt(0), 0, 0);
		click(member, R.id.logo);

		SmileScan_OutoAction scan = forResult(member, SmileScan_OutoAction.class);
		Camera camera = showCamera(scan);
		scan(camera, "1234567890123456789012");
		assertTrue(dialogText().startsWith("扫到积分码：1234567890123456789012"));
		keepScanning();
		scan(camera, "1234567890123456789012");
		// The same 22-digit code scanned twice is reported as repeated; a 16-digit code in points
		// mode gets a toast asking for 22 digits, and summary counts the two distinct codes
		// accepted.
		assertTrue(dialogText().startsWith("积分码：1234567890123456789012\n重复"));
		keepScanning();
		scan(camera, "1234567890123456");
		assertEquals("请扫描22位条码", toast());
		scan(camera, "9876543210987654321098");
		assertEquals("2", ((TextView) scan.findViewById(R.id.summary)).getText().toString());
		keepScanning();

		click(scan, R.id.header_rightbutton);
		SmileScan_ManuAction manual = forResult(scan, SmileScan_ManuAction.class);
		SimpleDelEdit code = (SimpleDelEdit) manual.findViewById(R.id.multiplyEdit1);
		type(code, 0, "1111222233334444555566");
		click(manual, R.id.find);
		// The list shows three codes: the two scanned and the one typed.
		assertEquals(3, ((ListView) manual.findViewById(R.id.list)).getAdapter().getCount());
		click(manual, R.id.header_rightbutton);

		SmileScan_ResultAction result = forResult(manual, SmileScan_ResultAction.class);
		assertEquals("积分完成：3 个条码中 3 个成功", submit(result, R.id.header_rightbutton));
		assertEquals("1234567890123456789012 积分成功 +10\n9876543210987654321098 积分成功 +10\n1111222233334444555566 积分成功 +10\n",
				results(result));
		// Three successes at +10 each bring the member to the 130 checked here.
		assertEquals(130, backend.pointsOf("13900000001"));

		SmileScan_ResultAction again = Robolectric.buildActivity(SmileScan_ResultAction.class,
				new Intent(manual, SmileScan_ResultAction.class).putExtra("flag", 4)).setup().get();
		assertEquals("积分完成：3 个条码中 0 个成功", submit(again, R.id.ok));
		assertTrue(results(again).startsWith("1234567890123456789012 积分码已使用\n"));
		assertEquals(130, backend.pointsOf("13900000001"));
	}

	@Test
	public void codesTheOneDimensionalReaderMissesAreReadByTheFallbackDecoder() throws Exception {
		// Built directly with flag 4, with no login or backend, because only decoding is checked;
		// the 22-digit points message shows the flag selects points scanning.
		SmileScan_OutoAction scan = Robolectric.buildActivity(SmileScan_OutoAction.class, new Intent().putExtra("flag", 4)).setup().get();
		Camera camera = showCamera(scan);
		ShadowToast.reset();
		// A QR code is not a one-dimensional format, so this frame can be read only by the
		// fallback decoder.
		shadowOf(camera).invokePreviewCallback(frame(camera, "2222333344445555666677", BarcodeFormat.QR_CODE));
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(dialogText().startsWith("扫到积分码：2222333344445555666677"));
	}

	@Test
	public void logisticsCodesAreShippedReturnedAndReceived() throws Exception {
		Backend backend = backend();
		// Each step holds the account, the scan flag, the expected result text and the backend
		// state afterwards; the steps run in this order on the same code.
		String[][] steps = { { "13800000002", "2", "发货成功", "shipped" }, { "13800000003", "3", "收货成功", "received" },
				{ "13800000002", "1", "退货成功", "returned" } };
		for (String[] step : steps) {
			login(step[0], "123456");
			SmileScan_OutoAction scan = Robolectric.buildActivity(SmileScan_OutoAction.class,
					new Intent().putExtra("flag", Integer.parseInt(step[1]))).setup().get();
			Camera camera = showCamera(scan);
			scan(camera, "1234567890123456789012");
			// In logistics modes a 22-digit code is refused with a toast asking for 16 digits.
			assertEquals("请扫描16位条码", toast());
			scan(camera, "6000000000000016");
			assertTrue(dialogText().startsWith("扫到物流码：6000000000000016"));
			// btnret leaves scanning and starts the result screen, which forResult then builds.
			ShadowDialog.getLatestDialog().findViewById(R.id.btnret).performClick();
			SmileScan_ResultAction result = forResult(scan, SmileScan_ResultAction.class);
			submit(result, R.id.ok);
			assertEquals("6000000000000016 " + step[2] + "\n", results(result));
			assertEquals(step[3], backend.logisticsState("6000000000000016"));
			scan.finish();
		}
	}
}
