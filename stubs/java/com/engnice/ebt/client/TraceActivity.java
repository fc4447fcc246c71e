package com.engnice.ebt.client;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the trace screen of the maker's other app: shows the code the reader handed over.
 */
public class TraceActivity extends Activity {
	public static String singleCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(singleCode);
		setContentView(text);
	}
}
