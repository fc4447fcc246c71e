package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library (no registry serves it), written from this app's
 * callers: a refreshable view under a status line; a drag down from the top fires the pull-down
 * refresh, a drag up at the end the pull-up one, as the mode allows.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean fromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean fromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final T mRefreshableView;
	protected final TextView mStatus;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private boolean mRefreshing;
	private float mDownY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mStatus = new TextView(context);
		mStatus.setText("下拉刷新");
		mStatus.setGravity(android.view.Gravity.CENTER);
		mRefreshableView = createRefreshableView(context, attrs);
		addStatusView(mStatus);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Places the status line; by default above the refreshable view. */
	protected void addStatusView(View status) {
		addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/** Shows the refreshing state; with true it also fires the pull-down refresh. */
	public final void setRefreshing(boolean doScroll) {
		if (!mRefreshing) {
			refresh(true);
		}
	}

	/** Starts the first load once the view is laid out. */
	public final void setAotuRefresh() {
		post(new Runnable() {
			public void run() {
				setRefreshing(true);
			}
		});
	}

	/**
	 * This stub only clears the flag and resets the text; the library also scrolls its loading
	 * header back out of view.
	 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mStatus.setText("下拉刷新");
	}

	private void refresh(boolean fromStart) {
		mRefreshing = true;
		mStatus.setText("正在加载...");
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private boolean isAtStart() {
		if (mRefreshableView instanceof AbsListView) {
			AbsListView list = (AbsListView) mRefreshableView;
			return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		return mRefreshableView.getScrollY() == 0;
	}

	private boolean isAtEnd() {
		if (mRefreshableView instanceof AbsListView) {
			AbsListView list = (AbsListView) mRefreshableView;
			int count = list.getCount();
			return count == 0 || list.getLastVisiblePosition() >= count - 1;
		}
		return !mRefreshableView.canScrollVertically(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dy = event.getY() - mDownY;
			int threshold = mStatus.getHeight() > 0 ? mStatus.getHeight() : 40;
			if (!mRefreshing && dy > threshold && mMode.fromStart() && isAtStart()) {
				refresh(true);
				return true;
			}
			if (!mRefreshing && -dy > threshold && mMode.fromEnd() && isAtEnd()) {
				refresh(false);
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}
}
