/*
 * Shows a modal message dialog with a custom layout, whose OK button runs an optional callback and
 * then closes it.
 */
package net.garberix.engnice.club.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.garberix.engnice.club.R;

public class Msg {
	public Msg(Context ctx, CharSequence message, final CallbackMsg mCall) {
		final AlertDialog.Builder myDialog = new AlertDialog.Builder(ctx);
		// The dialog is shown first so its window exists before its content is replaced below.
		final AlertDialog dialog = myDialog.show();
		final View myLoginView = LayoutInflater.from(ctx).inflate(R.layout.selectassert, null);
		myLoginView.findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null callback just dismisses. The int that dowhat returns is ignored.
				if (mCall != null) {
					mCall.dowhat();
				}
				dialog.dismiss();
			}
		});
		((TextView) myLoginView.findViewById(R.id.info)).setText(message);
		dialog.getWindow().setContentView(myLoginView);
		dialog.show();
	}

	public static interface CallbackMsg {
		public int dowhat();
	}
}
