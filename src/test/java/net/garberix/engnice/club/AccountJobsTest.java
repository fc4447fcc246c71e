/*
 * Runs password reset, password change, member registration and feedback through the real
 * activities against the Backend replacement, started by Jobs.backend. Replies come from
 * background requests, so checks wait for a toast or a message dialog, then inspect what the
 * backend recorded. A login step first opens the main menu for the member used, and the screens
 * opened after it rely on that.
 */
package net.garberix.engnice.club;

import static net.garberix.engnice.club.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import net.garberix.engnice.club.util.MultiplyEdit;
import net.garberix.engnice.club.util.SimpleDelEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Forgotten and changed passwords, registering a member and feedback, each through the real
 * screens on the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Test
	public void feedbackIsSentAndTheReplyShown() {
		Backend backend = backend();
		login("13800000000", "123456");
		FeedbackAction feedback = open(FeedbackAction.class);
		// Submitting with no text is refused with a toast before any request is sent.
		click(feedback, R.id.header_rightbutton);
		assertEquals("请输入您的意见后上传...", toast());
		type(feedback, R.id.info, "扫码很快");
		// Clears the toast record so waitForToast has to see a new toast from the reply.
		ShadowToast.reset();
		click(feedback, R.id.header_rightbutton);
		assertEquals("感谢您的意见！", waitForToast(null));
		// The newest feedback entry holds the typed text in its third field.
		assertEquals("扫码很快", backend.feedback().get(backend.feedback().size() - 1)[2]);
	}

	@Test
	public void forgottenPasswordIsResetWithTheSentCode() {
		Backend backend = backend();
		UserLogonAction logon = open(UserLogonAction.class);
		click(logon, R.id.forgotpassword);
		ForgotAction forgot = next(logon, ForgotAction.class);
		MultiplyEdit edit = (MultiplyEdit) forgot.findViewById(R.id.multiplyEdit1);
		type(edit, 0, "13800000001");
		// Button 1 of the form asks the backend to send a code, which it records per phone.
		assertTrue(edit.GetBtnCtr(1).performClick());
		assertEquals(forgot.getString(R.string.verift_notice_text), waitForToast(null));
		String code = backend.verifyCodeFor("13800000001");
		assertNotNull(code);

		// Chooses a code that is sure to differ from the sent one, so the request is refused.
		type(edit, 1, code.equals("000000") ? "111111" : "000000");
		type(edit, 2, "newpass1");
		click(forgot, R.id.header_rightbutton);
		assertEquals("验证码错误", messageOf(waitForMessage(null)));
		assertTrue(!forgot.isFinishing());

		// The refusal box is remembered so the next wait needs a different message.
		Dialog refused = ShadowDialog.getLatestDialog();
		type(edit, 1, code);
		click(forgot, R.id.header_rightbutton);
		waitUntil(forgot::isFinishing);
		assertEquals("密码已重置", messageOf(waitForMessage(refused)));

		// Logging in with the new password must open the main menu.
		login("13800000001", "newpass1");
	}

	@Test
	public void passwordIsChanged() {
		Backend backend = backend();
		login("13800000006", "123456");
		ChangePasswordAction change = open(ChangePasswordAction.class);
		// An empty new password is refused with a toast.
		click(change, R.id.header_rightbutton);
		assertEquals(change.getString(R.string.new_password_blank), toast());
		type((SimpleDelEdit) change.findViewById(R.id.multiplyEdit1), 0, "changed9");
		click(change, R.id.header_rightbutton);
		assertEquals("密码修改成功", messageOf(waitForMessage(null)));
		// The backend now stores the new password for this member.
		assertEquals("changed9", backend.passwordOf("13800000006"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
		assertTrue(change.isFinishing());
	}

	@Test
	public void membersAreRegisteredAndAnEmptyPhoneRefused() {
		Backend backend = backend();
		login("13800000000", "123456");
		AgentRegisterAction register = open(AgentRegisterAction.class);
		MultiplyEdit edit = (MultiplyEdit) register.findViewById(R.id.multiplyEdit1);
		// Row 2 of the form comes prefilled with 100001.
		assertEquals("100001", edit.GetEditText(2));
		type(edit, 1, "测试一");
		click(register, R.id.header_rightbutton);
		// A name without a phone is refused with a toast.
		assertEquals(register.getString(R.string.phone_blank), toast());

		Dialog last = null;
		for (String phone : new String[] { "13911110001", "13911110002" }) {
			type(edit, 0, phone);
			click(register, R.id.header_rightbutton);
			// Passing the previous box means each registration must show a new message dialog.
			last = waitForMessage(last);
			assertEquals("会员 测试一 注册成功", messageOf(last));
			// A new member starts with zero points.
			assertEquals(0, backend.pointsOf(phone));
		}
	}
}
