/*
 * Adds a header and a footer row to the list and lets the user stretch them by dragging past
 * either end: at the top, the header's visible height grows, and at the bottom, the footer's
 * bottom margin grows. On release, a header pulled past its measured height starts a refresh, and
 * a single Scroller driven from computeScroll animates the header or the footer back. The host
 * hears about each cycle through OnUpdateListener and ends it with StopRefresh or StopMore. The
 * footer margin also fills the space that a short list leaves empty, and it is recomputed on every
 * touch down.
 */
package net.garberix.engnice.club.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.Scroller;

import java.util.Date;

/**
 * 可以下拉刷新的ListView。
 */
public class PullListView extends ListView {
	private float mLastY = -1; // save event y
	/**
	 * Height of this view, stored once an item height is known, and used to size the footer's
	 * filler margin.
	 */
	private int mListTotalHeight = 0;//实际列表高度

	/**
	 * Measured from adapter position 1, the first entry after the header row.
	 */
	private int mListItemHeight = 0;//列表item高度
	private int mTotalItemCount = 0;//列表item总数
	private Scroller mScroller; // used for scroll back
	private OnUpdateListener mListViewListener;

	// -- header view
	private XListViewHeader mHeaderView;
	private XListViewFooter mFooterView;
	private int mHeaderViewHeight = 120; // header view height
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false; // is refreashing.

	// -- footer view
	private int mFooterViewHeight = 120;// footer view height
	/**
	 * Keeps the footer's own measured height, while mFooterViewHeight is reused as the target for
	 * its bottom margin.
	 */
	private int oFooterViewHeight = 120;// footer view height
											
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	/**
	 * Drag distance is divided by 1.5 before use, so 30 px of finger movement gives 20 px.
	 */
	private static  final float OFFSET_RADIO = 1.5f; // support iOS like pull

	private static  final int SCROLL_DURATION = 200; // scroll back duration
	private static  final int SCROLLBACK_HEADER = 0;
	private static  final int SCROLLBACK_FOOTER = 1;

	/**
	 * Tells computeScroll whether mScroller's values drive the header height or the footer margin;
	 * the most recent startScroll decides.
	 */
	private int mScrollBack;

	public PullListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	@SuppressLint("NewApi")
	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		setOverScrollMode(OVER_SCROLL_NEVER);
		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(false);
		setVerticalScrollBarEnabled(false);
		// init header view
		mHeaderView = new XListViewHeader(context);
		this.addHeaderView(mHeaderView);
		// init footer view
		mFooterView = new XListViewFooter(context);
		this.addFooterView(mFooterView);
		// Both rows are measured before layout so their heights are known; the header then starts
		// collapsed to zero.
		measureView(mHeaderView);
		measureView(mFooterView);
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		mFooterViewHeight = mFooterView.getMeasuredHeight();
		oFooterViewHeight = mFooterViewHeight;
		mHeaderView.setVisiableHeight(0);
		EnableMore(false);
		// Runs after each layout until an item height is found. Once the wrapped adapter, which
		// counts the header and footer, holds more than 2 entries, position 1 is built without a
		// parent and measured; then this view's height is stored and the listener removes itself.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (getAdapter().getCount() > 2) {
					View mview = getAdapter().getView(1, null, null);
					mview.measure(0, 0);
					mListItemHeight = mview.getMeasuredHeight();
				}
				if (mListItemHeight > 0) {
					mListTotalHeight = getHeight();
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
	}

	/**
	 * Assumes every item has mListItemHeight. Two entries are subtracted for the header and
	 * footer, and one divider is removed because dividers sit between items. Example: view 1000
	 * px, 5 entries, items 100 px, divider 2 px gives content 3*102-2=304; with loading off and no
	 * padding, the margin is 696. Lists that fill the view get 0.
	 */
	private void CaculateMaginBottom() {
		int cnt = getAdapter().getCount();
		int div = getDividerHeight();
		int itm = this.mListItemHeight;
		int wHt = (cnt - 2) * (itm + div);
		int thg = ((mEnablePullLoad) ? oFooterViewHeight : 0) + getPaddingBottom() + getPaddingTop();
		if (cnt > 2)
			wHt -= div;
		mTotalItemCount = cnt;
		if (mListTotalHeight > (wHt + thg)) {
			// ||真实高度大于内容真实高度，需要计算间距
			mFooterViewHeight = mListTotalHeight - wHt - thg;
		} else {
			// 不存在的话
			mFooterViewHeight = 0;
		}
		mFooterView.setBottomMargin(mFooterViewHeight);
		mFooterView.invalidate();

	}

	/**
	 * Besides visibility, the flag keeps a released pull from starting a refresh; the header still
	 * stretches while pulled.
	 */
	public void EnableRefresh(boolean enable) {
		mEnablePullRefresh = enable;
		if (!mEnablePullRefresh) { // disable, hide the content
			mHeaderView.setVisibility(View.INVISIBLE);
		} else {
			mHeaderView.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 启用或关闭加载更多模式，启用时点击底部即加载更多
	 */
	public void EnableMore(boolean enable) {
		// Enabling also clears mPullLoading. The footer click is the only caller of StartMore
		// within this class.
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(0);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					StartMore();
				}
			});
		}
	}

	public void StartMore() {
		mPullLoading = true;
		mFooterView.setState(2);
		if (mListViewListener != null) {
			mListViewListener.onMore();
		}
	}

	/**
	 * Opens the header to full height (120 px if it measured as zero) and calls onRefresh at once,
	 * with no drag.
	 */
	public void StartRefresh() {
		mPullRefreshing = true;
		mHeaderView.setVisiableHeight(mHeaderViewHeight == 0 ? 120 : mHeaderViewHeight);

		mHeaderView.setState(2);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	/**
	 * stop refresh, reset header view.
	 */
	public void StopRefresh() {
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			mHeaderView.setRefreshTime(new Date().toLocaleString());
			mHeaderView.setState(3);
			// The 500 ms delay lets the finished state show before the header collapses.
			resetHeaderHeight(500);
		}
	}

	public void StopMore() {
		if (mPullLoading == true) {
			mPullLoading = false;
			mFooterView.setState(0);
		}
	}

	/**
	 * Has the same effect as StopMore.
	 */
	public void EndMore() {
		if (mPullLoading == true) {
			mPullLoading = false;
			mFooterView.setState(0);
		}
	}

	/**
	 * 更新头部高度
	 * 
	 * @param delta
	 */
	private void updateHeaderHeight(float delta) {
		// delta arrives already divided by OFFSET_RADIO. setSelection(0) keeps the list at its top
		// while the header grows.
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		System.out.println("getVisiableHeight=" + mHeaderView.getVisiableHeight() + ",mHeaderViewHeight" + mHeaderViewHeight
				+ ",delta=" + delta);
		if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(1);
			} else {
				mHeaderView.setState(0);
			}
		}
		setSelection(0); // scroll to top each time
	}

	/**
	 * 重置高度
	 */
	private void resetHeaderHeight(int delay) {
		// After the delay, it animates the header to 0, or to full height when a refresh is
		// running and the header was pulled further. Nothing happens if the header is collapsed,
		// or if a refresh is running and the height is at or below full. Example: height 200, full
		// 120, refreshing gives a scroll from 200 to 120 over 200 ms.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				int height = mHeaderView.getVisiableHeight();
				if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
					return;
				}
				int finalHeight = 0; // default: scroll back to dismiss
										// header.
				// is refreshing, just scroll back to show all the header.
				if (mPullRefreshing && height > mHeaderViewHeight) {
					finalHeight = mHeaderViewHeight;
				}
				mScrollBack = SCROLLBACK_HEADER;
				mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
				// trigger computeScroll
				invalidate();
			}
		}, delay);
	}

	/**
	 * delta is positive on an upward pull, because the caller negates the finger movement.
	 */
	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		mFooterView.setBottomMargin(height);
		mFooterView.invalidate();
	}

	/**
	 * The margin returns to mFooterViewHeight, the filler size from the last touch down, not to
	 * zero.
	 */
	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, mFooterViewHeight - bottomMargin, SCROLL_DURATION);
			invalidate();
			System.out.println("======bottomMargin=" + bottomMargin + ",mFooterViewHeight=" + mFooterViewHeight);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds mLastY when the first event since a reset is not a down event.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			// Recomputed on each down, so that changes to the adapter since the last gesture are
			// counted.
			CaculateMaginBottom();
			System.out.println("<<<mFooterViewHeight=" + mFooterViewHeight);
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch wins when both ends are visible. mTotalItemCount comes from
			// CaculateMaginBottom on the last down, so the footer branch needs the footer row
			// itself to be visible.
			if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// This covers up, cancel and any other action. A refresh starts if none is running and the
		// header was pulled past full height, and the listener is called 1000ms later.
		default:
			mLastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (mEnablePullRefresh && !mPullRefreshing && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderView.setState(2);
					if (mListViewListener != null) {
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								mListViewListener.onRefresh();
							}
						}, 1000);

					}
				}
				resetHeaderHeight(0);
			}
			// The footer springs back only if its row is visible at release.
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				resetFooterHeight();
			}
			break;
		}
		// The list's own handling still runs for every event, so normal scrolling and item clicks
		// keep working.
		return super.onTouchEvent(ev);
	}

	/**
	 * While mScroller runs, its current Y becomes the header height or the footer margin, and
	 * postInvalidate keeps frames coming until the scroll ends. When the filler margin is larger
	 * than the footer's own height, each frame sets the margin 10 px below the scroller value.
	 */
	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				int y = mScroller.getCurrY();
				mHeaderView.setVisiableHeight(y);

				System.out.println("1******setVisiableHeight=" + y + "|=" + mHeaderView.getVisiableHeight());

			} else {
				int y = mScroller.getCurrY();
				if (mFooterViewHeight > oFooterViewHeight) {
					mFooterView.setBottomMargin(y - 10);
				} else {
					mFooterView.setBottomMargin(y);
				}
				mFooterView.invalidate();
				System.out.println("2******setBottomMargin=" + y + "|=" + mFooterView.getBottomMargin());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	public void setonUpdateListener(OnUpdateListener l) {
		mListViewListener = l;
	}

	public static interface OnUpdateListener {
		/**
		 * onMore is called when the listview need more items.
		 */
		public void onMore();

		/**
		 * onRefresh is called when a refresh is started.
		 */
		public void onRefresh();

	}

	/**
	 * Same measuring rule as used for the header and footer above: unbounded height unless the
	 * params give a positive one.
	 */
	public static void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
