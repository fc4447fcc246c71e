/*
 * Adds a pull-to-refresh, rubber-band effect to a ScrollView. On its first layout the view rewraps
 * its single child: that child goes into a vertical LinearLayout (mChild), which shares a
 * RelativeLayout with a hidden XListViewHeader, and the RelativeLayout becomes the scroll view's
 * only child. The touch listener moves mChild by hand past the scroll edges and snaps it back on
 * release. A drag beyond twice the header height sends a message to mUIHandler. The handler slides
 * mChild to rest below the header, runs OnScrollListener.onRefresh on a worker thread, then calls
 * onFinish on the UI thread and animates mChild back.
 */
package net.garberix.engnice.club.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.Date;

/**
 * root ScrollView only one child of the directly
 */
public class CopyOfScrollBackView extends ScrollView {

	private RelativeLayout mRelativeLayout;
	private Context mContext;
	/**
	 * Resting bounds of mChild. Empty means not captured yet: animation() does nothing then, and a
	 * drag re-captures the bounds before it moves mChild.
	 */
	private Rect orcRect = new Rect();
	private LinearLayout mChild;
	/**
	 * -1 means no finger position is recorded yet, so the first MOVE takes its own Y and gives a
	 * delta of 0.
	 */
	private float mLastY = -1;
	private long mLastEvenTime = 0;
	private int mHeadHeight = 0;
	private boolean mEnablePullRefresh = false;
	private boolean mEnableAutoRefresh = false;
	private boolean mPullRefreshing = false;

	private OnScrollListener mListViewListener;

	public CopyOfScrollBackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOverScrollMode(OVER_SCROLL_NEVER);
		setVerticalScrollBarEnabled(false);// 去掉滚动条
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				// The listener is removed first, so the rewrapping runs only on the first layout
				// pass.
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
				orcRect.setEmpty();
				mChild = new LinearLayout(mContext);
				mChild.setOrientation(LinearLayout.VERTICAL);
				mHead = new XListViewHeader(mContext);
				measureView(mHead);
				// The header is measured before it is attached, so its natural height is known
				// now; it sets both the show threshold and the refresh threshold.
				mHeadHeight = mHead.getMeasuredHeight();
				ViewGroup mView = (ViewGroup) CopyOfScrollBackView.this.getChildAt(0);
				if (mView != null) {
					CopyOfScrollBackView.this.removeViewAt(0);
					mChild.addView(mView);
				}
				CopyOfScrollBackView.this.setOnTouchListener(mOnTouchListener);
				mRelativeLayout = new RelativeLayout(mContext);
				mHead.setVisibility(View.INVISIBLE);
				mRelativeLayout.addView(mHead, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				mRelativeLayout.addView(mChild, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				// The wrapper gets the scroll view's current height as its height.
				CopyOfScrollBackView.this.addView(mRelativeLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CopyOfScrollBackView.this.getHeight()));
				mHead.setState(0);
				mHead.setRefreshTime(new Date().toLocaleString());
				mChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						mChild.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						// The bounds are recorded only once mChild has been laid out, so they are
						// real positions and not zeros.
						orcRect.set(mChild.getLeft(), mChild.getTop(), mChild.getRight(), mChild.getBottom());
						System.out.println("0 orcRect=" + orcRect);
						if (mEnableAutoRefresh) {
							Message msg = mUIHandler.obtainMessage(121);
							msg.sendToTarget();
						}
					}
				});
			}
		});
	}

	/**
	 * Any listener turns pull-to-refresh on; it cannot be turned off here.
	 */
	public void setonUpdateListener(boolean isEnableAutoRefresh, OnScrollListener l) {
		mEnablePullRefresh = true;
		mListViewListener = l;
		mEnableAutoRefresh = isEnableAutoRefresh;
	}

	private OnTouchListener mOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			boolean e = false;
			if (mChild != null && !mPullRefreshing) {
				switch (ev.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mLastY = ev.getRawY();
						// A DOWN less than 200 ms after the previous DOWN is rewritten as CANCEL,
						// which cuts fast double taps short.
						if ((System.currentTimeMillis() - mLastEvenTime) < 200L) {
							ev.setAction(MotionEvent.ACTION_CANCEL);
						}
						mLastEvenTime = System.currentTimeMillis();
						break;
					case MotionEvent.ACTION_UP:
						mLastY = -1;
						if (mEnablePullRefresh && !mPullRefreshing) {
							int h = mChild.getTop() - orcRect.top;
							// Example: with a 60 px header, a pull of 130 px passes 120 and starts
							// a refresh. The UP is then consumed, so no snap-back runs.
							if (h > mHeadHeight * 2) {
								if (mListViewListener != null) {
									Message msg = mUIHandler.obtainMessage(121);
									msg.sendToTarget();
								}
								e = true;
								break;
							}
						}
						animation(-1, null);
						break;
					case MotionEvent.ACTION_MOVE:
						if (mLastY == -1) {
							mLastY = ev.getRawY();
						}
						final float deltaY = ev.getRawY() - mLastY;
						mLastY = ev.getRawY();
						// Because && binds tighter than ||, mChild moves when the content fits the
						// view. Otherwise it moves unless the drag would only scroll normally:
						// finger up at the top, or finger down at the bottom, while mChild is
						// still at rest.
						if (isNeedMove() && (CopyOfScrollBackView.this.getHeight() >= mChild.getMeasuredHeight()
								|| !(deltaY < 0.0f && CopyOfScrollBackView.this.getScrollY() == 0 && mChild.getTop() == orcRect.top)
								&& !(deltaY > 0.0f && CopyOfScrollBackView.this.getScrollY() == (mChild.getMeasuredHeight() - CopyOfScrollBackView.this.getHeight())
										&& mChild.getTop() == orcRect.top))) {
							if (orcRect.isEmpty()) {
								orcRect.set(mChild.getLeft(), mChild.getTop(), mChild.getRight(), mChild.getBottom());
								System.out.println("1 orcRect=" + orcRect);
							}
							// The finger delta is damped. Example: a 30 px drag moves mChild 20
							// px.
							mChild.layout(mChild.getLeft(), mChild.getTop() + (int) (deltaY / 1.5f), mChild.getRight(), mChild.getBottom() + (int) (deltaY / 1.5f));
							if (mEnablePullRefresh && !mPullRefreshing) {
								int h = mChild.getTop() - orcRect.top;
								if (h > mHeadHeight * 2) {
									mHead.setState(1);
								} else {
									mHead.setState(0);
								}
								ShowHeaderByHeight(h, true);
							}
							e = true;
						}
						break;
				}
			}
			// Returning true consumes the event, so the ScrollView does not also scroll.
			return e;
		}
	};
	private XListViewHeader mHead;

	private void ShowHeaderByHeight(int h, boolean isShowHead) {
		// The header appears once the pull reaches its full height, and it is hidden only on
		// snap-back.
		if (mEnablePullRefresh) {
			if (isShowHead) {
				if (h >= mHeadHeight) {
					mHead.setVisibility(View.VISIBLE);
				}
			} else {
				mHead.setVisibility(View.INVISIBLE);
			}
		}
	}

	// 120/121: start refreshing, 300: run onRefresh in background, 301: refresh done, 124: restore position
	private Handler mUIHandler = new Handler() {
		// For each refresh, 120 or 121 leads to 300 once the slide ends, and 300 leads to 301 when
		// the worker finishes. mPullRefreshing blocks touch handling for that whole time.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 120) {
				mPullRefreshing = true;
				// Unlike 121, this first pushes mChild down by twice the header height, so the
				// refresh can start without a drag.
				mChild.layout(mChild.getLeft(), mChild.getTop() + mHeadHeight * 2, mChild.getRight(), mChild.getBottom() + mHeadHeight * 2);
				ShowHeaderByHeight(mHeadHeight, true);
				mHead.setState(2);
				animation(1, null);
			} else if (msg.what == 121) {
				mPullRefreshing = true;
				ShowHeaderByHeight(mHeadHeight, true);
				mHead.setState(2);
				animation(1, null);
			} else if (msg.what == 300) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// This runs off the UI thread, so onRefresh must not touch views; its
						// result travels back in msg.obj.
						Object mobj = mListViewListener.onRefresh();
						Message msg =   mUIHandler.obtainMessage(301, mobj);
						msg.sendToTarget();
					}
				}).start();
			} else if (msg.what == 301) {
				// The guard makes a second 301 do nothing.
				if (mPullRefreshing) {
					mPullRefreshing = false;
					mHead.setState(3);
					animation(0, null);
					mListViewListener.onFinish(msg.obj);
				}
			} else if (msg.what == 124) {
				animation(-1, null);
			}
		}
	};

	private void animation(final int stus, final Object mObject) {
		if (!orcRect.isEmpty()) {
			if (stus == 1) {
				System.out.println("21 orcRect=" + orcRect+",mPullRefreshing="+mPullRefreshing);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The view eases toward orcRect.top plus the header height. Example: 200
						// px away gives a 40 px step, then 32 px, and so on. It stops when the
						// distance falls below 5 px, since 20% of that rounds to 0.
						int offset = (int) ((mChild.getTop() - (orcRect.top + mHeadHeight)) * 0.2f);
						if (offset < 1) {
							Message msg = mUIHandler.obtainMessage(300);
							msg.sendToTarget();
						} else {
							mChild.layout(orcRect.left, mChild.getTop() - offset, orcRect.right, mChild.getBottom() - offset);
							CopyOfScrollBackView.this.postDelayed(this, 1L);
						}
					}
				}, 50L);
			} else {
				// The translation uses the current top and orcRect.top as its offsets, while the
				// layout below snaps mChild straight to its rest bounds.
				TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, mChild.getTop(), orcRect.top);
				ta.setDuration(300L);
				ta.setInterpolator(new AccelerateDecelerateInterpolator());
				mChild.startAnimation(ta);
				mChild.layout(orcRect.left, orcRect.top, orcRect.right, orcRect.bottom);
				// The rest bounds are cleared so the next drag captures them afresh.
				orcRect.setEmpty();
				ShowHeaderByHeight(0, false);
			}
		}
	}

	/**
	 * Returns true only when scrolled to the very top, or to the bottom, where scrollY equals the
	 * content height minus the view height.
	 */
	private boolean isNeedMove() {
		int h1 = mChild.getMeasuredHeight();
		int h2 = CopyOfScrollBackView.this.getHeight();
		int offset = h1 - h2;
		int scrollY = getScrollY();
		return scrollY == 0 || scrollY == offset;
	}

	private static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height is measured exactly. MATCH_PARENT or WRAP_CONTENT becomes
		// UNSPECIFIED, so the view reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public interface OnScrollListener {
		/*
		 * function onRefresh:start backgroud thread
		 */
		public Object onRefresh();

		/*
		 * function onFinish:run in ui thread
		 */
		public Object onFinish(Object obj);
	}
}
