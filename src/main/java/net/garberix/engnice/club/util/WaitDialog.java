/*
 * Shows a reusable wait indicator: the first show builds and displays an AlertDialog whose window
 * content is the waitting layout, and later calls reshow the same dialog. dismiss and hidden both
 * clear isShow, so the next show displays it again.
 */
package net.garberix.engnice.club.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import net.garberix.engnice.club.R;

public class WaitDialog {

	private AlertDialog dlg = null;
	private Context context = null;
	private boolean isShow = false;

	public WaitDialog(Context context) {
		this.context = context;
	}

	public void show() {

		if (dlg == null) {

			dlg = new AlertDialog.Builder(context).show();
			dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Consumes only the search key, so back and other keys still reach the dialog.
					return keyCode == KeyEvent.KEYCODE_SEARCH;
				}

			});
			dlg.setCancelable(true);
			dlg.getWindow().setContentView(
					LayoutInflater.from(context).inflate(R.layout.waitting,
							null));

		} else {

			if (!isShow) {

				isShow = true;
				dlg.show();
			}
		}
	}

	public void dismiss() {

		if (dlg != null) {

			isShow = false;
			dlg.dismiss();
		}
	}

	public void hidden() {
		if (dlg != null) {

			isShow = false;
			dlg.hide();	
		}

	}
}
