/*
 * Follows a member through the points hub and the gift exchange against the Backend replacement: a
 * lookup by phone, a category, items added to a cart, a verification code and an exchange that
 * takes the points. Points are checked in the screens, through the member API and in the backend.
 * A second run fills a cart worth more than the remaining points and expects a refusal that leaves
 * them untouched.
 */
package net.garberix.engnice.club;

import static net.garberix.engnice.club.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.MultiplyEdit;
import net.garberix.engnice.club.util.SimpleDelEdit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The gift exchange and the points hub: a member's gifts go through the cart into an exchange. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Remembers the latest dialog before clicking, so the wait returns only the reply box of this
	 * exchange.
	 */
	private static String exchange(SmileGift_SndListAction gifts) {
		Dialog before = ShadowDialog.getLatestDialog();
		click(gifts, R.id.header_rightbutton);
		return messageOf(waitForMessage(before));
	}

	@Test
	public void hubButtonsOpenLookupHistoryAndGifts() {
		// The hub's buttons only start activities, so no backend or login is needed.
		SmileAction hub = open(SmileAction.class);
		click(hub, R.id.smilescan);
		assertEquals(SmileScan_LogoAction.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		click(hub, R.id.smilefind);
		assertEquals(SmileFind_LogoAction.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		click(hub, R.id.smilegift);
		assertEquals(SmileGift_LogoAction.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void giftsGoThroughTheCartIntoAnExchangeThatTakesThePoints() throws Exception {
		Backend backend = backend();
		login("13800000000", "123456");
		SmileGift_LogoAction lookup = open(SmileGift_LogoAction.class);
		type((SimpleDelEdit) lookup.findViewById(R.id.multiplyLayout_about), 0, "13900000077");
		// An unknown phone leads to an offer to register, and the registration intent carries that
		// phone.
		click(lookup, R.id.logo);
		assertEquals("13900000077", acceptRegistration(lookup).getStringExtra("phone"));

		type((SimpleDelEdit) lookup.findViewById(R.id.multiplyLayout_about), 0, "13900000004");
		click(lookup, R.id.logo);
		waitUntil(() -> shadowOf(lookup).peekNextStartedActivity() != null);
		SmileGift_FstListAction categories = next(lookup, SmileGift_FstListAction.class);
		// The known member has 500 points.
		assertEquals("13900000004 (郑会员) 您当前可用的微笑值：500", text(categories, R.id.offer));
		GridView grid = ((PullToRefreshGridView) categories.findViewById(R.id.list)).getRefreshableView();
		// Two category cells load before the first one is chosen.
		waitUntil(() -> grid.getChildCount() == 2);
		grid.getChildAt(0).findViewById(R.id.imagesel).performClick();
		Intent intent = shadowOf(categories).getNextStartedActivity();
		SmileGift_SndListAction gifts = Robolectric.buildActivity(SmileGift_SndListAction.class, intent).setup().get();

		ListView shop = ((PullToRefreshListView) gifts.findViewById(R.id.shoplist)).getRefreshableView();
		waitUntil(() -> shop.getChildCount() == 3);
		shop.getChildAt(1).findViewById(R.id.sel).performClick();
		shop.getChildAt(2).findViewById(R.id.sel).performClick();
		// The right header button adds the two chosen shop items to the cart, for 170 points in
		// all.
		click(gifts, R.id.header_rightbutton);
		assertEquals("成功添加 2 件商品!", toast());
		assertEquals("170", text(gifts, R.id.needgains));
		ListView cart = (ListView) gifts.findViewById(R.id.selllist);
		shadowOf(cart).populateItems();
		cart.getChildAt(0).findViewById(R.id.add).performClick();
		shadowOf(cart).populateItems();
		// Adding one more of the first cart row raises the total from 170 to 220, so that row
		// costs 50; sub brings it back.
		assertEquals("220", text(gifts, R.id.needgains));
		assertEquals("全部商品( 3 )", text(gifts, R.id.giftsum));
		cart.getChildAt(0).findViewById(R.id.sub).performClick();
		assertEquals("170", text(gifts, R.id.needgains));

		// With the cart filled, the same button submits the exchange, which needs a verification
		// code first.
		click(gifts, R.id.header_rightbutton);
		assertEquals("请输入验证码", toast());
		MultiplyEdit form = (MultiplyEdit) gifts.findViewById(R.id.multiplyEdit1);
		// Clears the toast record so waitForToast sees the code-sent toast, not the earlier one.
		ShadowToast.reset();
		form.GetBtnCtr(2).performClick();
		assertEquals("验证码已发送到 13900000004", waitForToast(null));
		type(form, 2, backend.verifyCodeFor("13900000004"));
		// The exchange takes 170, leaving 500 − 170 = 330.
		assertEquals("兑换成功，扣除 170 积分", exchange(gifts));
		Dialog done = ShadowDialog.getLatestDialog();
		// Back does not close the result box; only its OK button does.
		done.onBackPressed();
		assertTrue(done.isShowing());
		done.findViewById(R.id.btnok).performClick();
		assertEquals(0, cart.getAdapter().getCount());
		assertEquals("330", text(gifts, R.id.gains));
		// The member API, request 17002, reports the same 330 points.
		JSONObject member = new JSONObject(ApiRequestTask.execut(17002, new RequestParam("userId", "U001"),
				new RequestParam("Phone", "13900000004")));
		assertEquals("330", member.getJSONObject("data").getString("gains"));

		// three bottles (360) are more than the 330 points left
		for (int i = 0; i < 3; i++) {
			// Each pass reloads the shop through radio1 and adds item 2 again; three passes come
			// to 360, so the item costs 120.
			gifts.findViewById(R.id.radio1).performClick();
			waitUntil(() -> shop.getChildCount() == 3);
			shop.getChildAt(2).findViewById(R.id.sel).performClick();
			click(gifts, R.id.header_rightbutton);
		}
		assertEquals("360", text(gifts, R.id.needgains));
		// The refusal for too few points comes back even with this code.
		type(form, 2, "000000");
		assertEquals("积分不足：需要 360，可用 330", exchange(gifts));
		// The refused exchange leaves the member's 330 points untouched.
		assertEquals(330, backend.pointsOf("13900000004"));
	}
}
