/*
 * Checks, without the camera, how the reader maps code texts to started intents and how results
 * are cleaned and titled. startAction is called directly: mail, phone, message and market forms
 * start their own URIs, while web links and plain text go to the gateway host with the code in
 * CODE.
 */
package de.lanteto.android;

import static de.lanteto.android.Reader.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the reader's scanning rests on: how codes are read, named and opened. */
@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest {

	@Test
	public void codeFormsOpenMailPhoneMessagesOrTheGateway() {
		// No promptBeforeAction is stored, and every code here starts an intent at once.
		RuntimeEnvironment.getApplication().getSharedPreferences(NeoReaderActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("version", "1.0").putString("language", "EN").commit();
		NeoReaderActivity nra = Robolectric.buildActivity(NeoReaderActivity.class).setup().get();
		createSurface(nra);
		idleFor(5000);
		String[][] cases = {
				{ "MATMSG:TO:club@example.com;SUB:Hi;BODY:Gift;;", "mailto:club@example.com?subject=Hi&body=Gift" },
				{ "club@example.com", "mailto:club@example.com" },
				{ "TEL:5550100001", "tel:5550100001" },
				{ "SMS:5550100002", "sms:5550100002" },
				{ "market://details?id=x", "market://details?id=x" } };
		for (String[] c : cases) {
			// Every case consumes its started intent, so each check sees only its own.
			nra.startAction(c[0], CodeType.QR, 0);
			assertEquals(c[0], c[1], shadowOf(nra).getNextStartedActivity().getDataString());
		}
		String[][] web = { { "HTTP://shop.example/a", "http://shop.example/a" }, { "URL:shop.example", "http://shop.example" },
				{ "www.example.com", "http://www.example.com" }, { "MEBKM:TITLE:Club;URL:http\\://club.example;;", "http://club.example" },
				{ "GIFT-42", "GIFT-42" } };
		for (String[] c : web) {
			// A null code type leaves the SYMB query parameter empty.
			nra.startAction(c[0], null, 0);
			Uri uri = shadowOf(nra).getNextStartedActivity().getData();
			assertEquals("router.scanner.example", uri.getHost());
			assertEquals(c[0], c[1], uri.getQueryParameter("CODE"));
			assertEquals("", uri.getQueryParameter("SYMB"));
		}
	}

	@Test
	public void resultsDropOuterQuotesAndAreTitledByTheirFirstLine() {
		// Outer double quotes are dropped, and the title is the text before the first CRLF.
		CommonResult quoted = new CommonResult(null, "\"GIFT\r\nLINE2\"", CodeType.QR);
		assertEquals("GIFT\r\nLINE2", quoted.getCode());
		assertEquals("GIFT", quoted.getTitle());
		// A code of two single quotes stays as given.
		assertEquals("''", new CommonResult("t", "''", CodeType.QR).getCode());
		assertEquals("", new CommonResult(null, null, CodeType.NO_CODE).getTitle());
		// The byte-array constructor drops the outer single quotes but keeps the inner one.
		assertEquals("a'b", new CommonResult(new byte[] { '\'', 'a', '\'', 'b', '\'' }, CodeType.QR, null, 0, 0, 0, 0, 0).getCode());
		// Factory maps number 11 to CODE_128 and returns null for 20, a number it does not know.
		assertEquals(CodeType.CODE_128, CodeType.Factory(11));
		assertNull(CodeType.Factory(20));
	}
}
