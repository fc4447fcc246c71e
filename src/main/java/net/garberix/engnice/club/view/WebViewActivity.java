/*
 * Shows one web page in a WebView with JavaScript on, loading the URL from the "CurHtml" extra.
 */
package net.garberix.engnice.club.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.garberix.engnice.club.R;

/**
 * Shows the page whose URL comes in the String extra "CurHtml".
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// A WebViewClient keeps followed links inside this WebView instead of opening a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("CurHtml"));
	}
}
