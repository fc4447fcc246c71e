package com.engnice.ebt.client;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.engnice.ebt.api.EngniceApplication;

/**
 * Stand-in for a screen of the maker's other app: shows the codes the reader handed over.
 */
public class MemberGiftActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(EngniceApplication.codeSetGift.toString());
		setContentView(text);
	}
}
