/*
 * Holds the load-more footer's content view and switches between a hint and a progress bar. State
 * 2 shows only the progress bar; any other state shows the hint, with the release text for state
 * 1. The bottom margin and height are changed through the content view's layout params.
 */
package net.garberix.engnice.club.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.garberix.engnice.club.R;

/**
 * The load-more footer of the pull views: a hint or a progress bar by state (0 normal, 1 ready to
 * release, 2 loading), and a bottom margin that grows while the list is pulled up.
 */
public class XListViewFooter extends LinearLayout {

	private final View mContentView;
	private final ProgressBar mProgressBar;
	private final TextView mHint;

	public XListViewFooter(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pulllistview_footer, this, true);
		mContentView = findViewById(R.id.xlistview_footer_content);
		mProgressBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
		mHint = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
	}

	public void setState(int state) {
		mProgressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
		mHint.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
		mHint.setText(state == 1 ? "松开载入更多" : "查看更多");
	}

	public void setBottomMargin(int height) {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		// A negative pull distance clamps to 0, so pushing back past the start leaves no gap.
		lp.bottomMargin = Math.max(0, height);
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
	}

	public void hide() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		// Height 0 hides the footer while keeping it in the list; show restores wrap_content.
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	public void show() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}
}
