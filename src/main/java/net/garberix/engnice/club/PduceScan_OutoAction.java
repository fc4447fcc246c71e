package net.garberix.engnice.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.engnice.ebt.api.EngniceApplication;

import de.lanteto.android.NeoReaderActivity;
import net.garberix.engnice.club.common.Action;

/**
 * Opens the embedded reader in trace mode: a scanned code goes on to the trace screen.
 */
public class PduceScan_OutoAction extends Action {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 2: trace lookup
		EngniceApplication.TO_WHAT = 2;
		startActivity(new Intent(this, NeoReaderActivity.class));
		// This screen only forwards. Finishing it keeps it off the back stack, so Back from the
		// reader goes past it.
		finish();
	}

	/**
	 * The other Action callbacks have nothing to do, since the screen finishes in onCreate.
	 */
	@Override
	public void onSuccess(int messageCode, Message message) {
	}

	@Override
	public void onForResult(Intent data, int requestCode, int resultCode) {
	}

	@Override
	public void onOk(View v) {
	}

	@Override
	public void onCancel(View v) {
	}
}
