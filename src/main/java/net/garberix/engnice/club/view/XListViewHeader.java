package net.garberix.engnice.club.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.garberix.engnice.club.R;

/**
 * The pull-down header of the pull views: an arrow and a hint that follow the state (0 normal,
 * 1 ready to release, 2 refreshing, 3 done) and the last refresh time. It measures at its full
 * height when created; setVisiableHeight shrinks or grows its visible part.
 */
public class XListViewHeader extends LinearLayout {

	private final View mContainer;
	private final ImageView mArrow;
	private final ProgressBar mProgressBar;
	private final TextView mHint;
	private final TextView mTime;

	public XListViewHeader(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pulllistview_header, this, true);
		mContainer = findViewById(R.id.xlistview_header_content);
		mArrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
		mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		mHint = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		mTime = (TextView) findViewById(R.id.xlistview_header_time);
	}

	/**
	 * The arrow is hidden and the bar shown only while refreshing (2). The arrow turns 180 degrees
	 * only in 1. Any unknown state shows the pull text.
	 */
	public void setState(int state) {
		mArrow.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
		mProgressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
		mArrow.setRotation(state == 1 ? 180 : 0);
		switch (state) {
		case 1:
			mHint.setText("松开刷新数据");
			break;
		case 2:
			mHint.setText("正在加载...");
			break;
		case 3:
			mHint.setText("加载完成");
			break;
		default:
			mHint.setText("下拉刷新");
			break;
		}
	}

	public void setRefreshTime(String time) {
		mTime.setText(time);
	}

	public void setVisiableHeight(int height) {
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		// Negative heights are clamped to 0.
		lp.height = Math.max(0, height);
		mContainer.setLayoutParams(lp);
	}

	/**
	 * This is the laid-out height, so it lags behind setVisiableHeight until the next layout pass.
	 */
	public int getVisiableHeight() {
		return mContainer.getHeight();
	}
}
