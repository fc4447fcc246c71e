/*
 * A list row holding a number, a title and a star rating bar. Its checked state lives in the
 * title's CheckedTextView, so a single-choice ListView marks the chosen row by checking that text.
 */
package de.lanteto.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class JournalListViewItemView extends LinearLayout implements Checkable {

	private TextView number;
	private CheckedTextView title;
	private RatingBar star;
	private Context nra;

	public JournalListViewItemView(Context context) {
		super(context);
		nra = context;
	}

	public JournalListViewItemView(Context context, AttributeSet set) {
		super(context, set);
		nra = context;
	}

	@Override
	public boolean isChecked() {
		return title.isChecked();
	}

	/**
	 * The child fields are assigned only here, so the setters must not run before inflation
	 * finishes.
	 */
	@Override
	protected void onFinishInflate() {
		number = (TextView)findViewById(nra.getResources().getIdentifier("Number", "id", nra.getPackageName()));
		title = (CheckedTextView)findViewById(nra.getResources().getIdentifier("Code", "id", nra.getPackageName()));
		star = (RatingBar)findViewById(nra.getResources().getIdentifier("Star", "id", nra.getPackageName()));
		super.onFinishInflate();
	}

	@Override
	public void setChecked(boolean isChecked) {
		title.setChecked(isChecked);
	}

	public void setNumber(int n) {
		// Appends a dot, so 3 shows as "3.".
		number.setText(n+".");
	}

	public void setStar(boolean isFav) {
		// A rating of 1 fills the star and 0 leaves it empty.
		if (isFav)
			star.setRating(1);
		else
			star.setRating(0);
	}

	public void setTitle(String s) {
		title.setText(s);
	}

	@Override
	public void toggle() {
		title.toggle();
	}
}
