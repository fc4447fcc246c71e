/*
 * Drives the list screens against the backend replacement: activities, product categories and
 * products, the More tab and the points history. Each test starts the backend, opens a screen,
 * waits for the asynchronous loads to fill adapters or image views, then clicks rows or buttons
 * and checks the intent started next. Rows that open a page go through pageOf, which builds the
 * web view screen from the captured intent and reads the URL its web view loaded. The assertions
 * therefore check the address actually requested, not only the extras of the intent.
 */
package net.garberix.engnice.club;

import static net.garberix.engnice.club.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.garberix.engnice.club.common.Activie;
import net.garberix.engnice.club.util.SimpleDelEdit;
import net.garberix.engnice.club.view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The pull lists, their images and the pages they open. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

	/**
	 * Fails unless the intent targets WebViewActivity, then starts that activity from it and
	 * returns the last URL given to its web view.
	 */
	private static String pageOf(Intent intent) {
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		return shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	private static void rowClick(ListView list, int position) {
		// getChildAt counts visible children only, so the adapter position is shifted by the first
		// visible position to find the row's view; the position is also passed as the item id.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	@Test
	public void activitiesLoadPageByPageAndOpenTheirPages() {
		backend();
		ActivationAction activities = open(ActivationAction.class);
		PullToRefreshListView pull = (PullToRefreshListView) activities.findViewById(R.id.list);
		ListView list = pull.getRefreshableView();
		// the first page holds three activities, one of them of level 1, which is not shown
		waitUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals("春季积分翻倍", ((Activie) list.getItemAtPosition(1)).getName());
		assertEquals("新会员礼", ((Activie) list.getItemAtPosition(2)).getName());
		// Row images arrive after the row text, so the test waits for the drawable of the second
		// child rather than expecting it with the names.
		waitUntil(() -> ((ImageView) list.getChildAt(1).findViewById(R.id.image)).getDrawable() != null);

		// The drag should load the second page; the count check below grows from 3 to 5 only when
		// that page has arrived.
		drag(pull, 600, 100);
		waitUntil(() -> list.getAdapter().getCount() == 5);
		assertEquals("六一儿童节", ((Activie) list.getItemAtPosition(4)).getName());

		rowClick(list, 2);
		assertEquals("http://backend.example/files/event2.html", pageOf(shadowOf(activities).getNextStartedActivity()));
	}

	@Test
	public void productsOpenTheirCategoryAndPagesAndTheTraceReader() {
		backend();
		Produce_FstListAction categories = open(Produce_FstListAction.class);
		GridView grid = ((PullToRefreshGridView) categories.findViewById(R.id.list)).getRefreshableView();
		// Both counts are awaited because the adapter can hold its items before the grid has made
		// their child views, and the lookups below read child views.
		waitUntil(() -> grid.getAdapter().getCount() == 2 && grid.getChildCount() == 2);
		assertEquals("婴儿辅食", ((TextView) grid.getChildAt(1).findViewById(R.id.name)).getText().toString());
		waitUntil(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.src)).getDrawable() != null);
		click(categories, R.id.header_rightbutton);
		assertEquals(PduceScan_OutoAction.class.getName(), shadowOf(categories).getNextStartedActivity().getComponent().getClassName());

		// performClick returns true only when a click listener handled the click, so this also
		// proves the image has one before the product screen is expected.
		assertTrue(grid.getChildAt(0).findViewById(R.id.imagesel).performClick());
		Produce_SndListAction products = next(categories, Produce_SndListAction.class);
		ListView list = ((PullToRefreshListView) products.findViewById(R.id.list)).getRefreshableView();
		waitUntil(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
		assertEquals("英氏二段奶粉", ((TextView) list.getChildAt(2).findViewById(R.id.name)).getText().toString());
		assertEquals("6-12个月", ((TextView) list.getChildAt(2).findViewById(R.id.sale)).getText().toString());
		rowClick(list, 2);
		assertEquals("http://backend.example/files/product2.html", pageOf(shadowOf(products).getNextStartedActivity()));
		click(products, R.id.header_rightbutton);
		assertEquals(PduceScan_OutoAction.class.getName(), shadowOf(products).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreTabListsLinksDialsAndOpensAboutAndFeedback() {
		backend();
		MoreAction more = open(MoreAction.class);
		View links = more.findViewById(R.id.multiplyLayout_more);
		waitUntil(() -> withText(links, "育儿知识") != null);
		assertNotNull(withText(links, "英氏官网"));
		withText(links, "育儿知识").performClick();
		assertEquals("http://backend.example/files/knowledge.html", pageOf(shadowOf(more).getNextStartedActivity()));

		// Both dial views start ACTION_DIAL with a tel: URI; the assertions check the exact
		// numbers they carry.
		click(more, R.id.mview11);
		Intent dial = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5550100001", dial.getDataString());
		click(more, R.id.mview20);
		assertEquals("tel:5550100002", shadowOf(more).getNextStartedActivity().getDataString());

		View about = more.findViewById(R.id.multiplyLayout_about);
		withText(about, "关于英氏e系统").performClick();
		assertEquals(AboutAction.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		withText(about, "意见反馈").performClick();
		assertEquals(FeedbackAction.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pointsHistoryShowsRowsAndPointsOrTheBackendsMessage() {
		backend();
		SmileFind_LogoAction history = open(SmileFind_LogoAction.class);
		SimpleDelEdit phone = (SimpleDelEdit) history.findViewById(R.id.multiplyEdit1);
		click(history, R.id.find);
		// An empty phone field is answered with the phone_blank string as a toast.
		assertEquals(history.getString(R.string.phone_blank), waitForToast(null));

		// Clearing the recorded toasts makes the next wait match only the backend's answer, not
		// the earlier phone_blank toast.
		ShadowToast.reset();
		type(phone, 0, "13900000009");
		click(history, R.id.find);
		// For an unknown number the message from the backend is shown as the toast text.
		assertEquals("会员不存在", waitForToast(null));

		type(phone, 0, "13900000002");
		click(history, R.id.find);
		TextView points = (TextView) history.findViewById(R.id.gain_score);
		waitUntil(() -> points.getText().length() > 0);
		assertEquals("可用微笑值:500", points.getText().toString());
		ListView rows = ((PullToRefreshListView) history.findViewById(R.id.list)).getRefreshableView();
		// Rows are read from child views, so the wait counts children rather than adapter items
		// before reading child 1.
		waitUntil(() -> rows.getChildCount() == 4);
		assertEquals("婴儿湿巾x1", ((TextView) rows.getChildAt(1).findViewById(R.id.code)).getText().toString());
		assertEquals("-50", ((TextView) rows.getChildAt(1).findViewById(R.id.status)).getText().toString());
	}
}
