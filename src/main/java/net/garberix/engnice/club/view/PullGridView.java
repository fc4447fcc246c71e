/*
 * Wraps the single child laid out inside this layout (a list or scroll view) in a RelativeLayout,
 * stacked over a header, and lets the user drag that child down by shifting its layout bounds so
 * that a long enough pull starts a refresh. After the first layout, orcRect holds the child's
 * resting bounds. Touch handling moves the child relative to orcRect, and animation() either eases
 * the child toward a hold position or snaps it back and clears orcRect. A refresh runs as a chain
 * of mUIHandler messages: the listener's onRefresh runs on a new thread, and its result comes back
 * to the UI thread for onFinish.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.Date;

public class PullGridView extends LinearLayout {
	private RelativeLayout mRelativeLayout;
	private XListViewHeader mHead;
	private ViewGroup mChild;
	private Context mContext;
	/**
	 * Resting bounds of the child, where empty means unknown. Each path that moves the child first
	 * fills it from the current bounds, and animation() does nothing while it is empty.
	 */
	private Rect orcRect = new Rect();

	private int mLastY = -1;
	private int mHeadHeight = 0;

	private boolean mEnablePullRefresh = false;
	private boolean mEnableAutoRefresh = false;
	private boolean mPullRefreshing = false;
	private boolean mEnableDownRefresh = false;

	/**
	 * Multiples of mHeadHeight: a drag must pass mHeaderLimit header heights to count (a 60 px
	 * head needs 120 px), and a refresh holds the child mRelaseLimit header heights below rest.
	 */
	private float mHeaderLimit = 2.0f;
	private float mRelaseLimit = 1.0f;

	/**
	 * mDecressLimit is the share of the remaining gap removed on each settling step; mMoveDivLimit
	 * scales finger movement into child movement.
	 */
	private float mDecressLimit = 0.6f;
	private float mMoveDivLimit = 0.6f;
	/**
	 * True while the header is shown or fading in, so a second show or hide request in the same
	 * direction is ignored.
	 */
	private boolean malphaAnimationfalg = false;

	private OnScrollListener mListViewListener;

	public PullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Setup waits for the first global layout because the inflated child exists only then; the
		// listener removes itself, so the child is wrapped only once.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						getViewTreeObserver().removeGlobalOnLayoutListener(this);

						orcRect.setEmpty();

						mHead = new XListViewHeader(mContext);
						// 初始化Head的属性
						measureView(mHead);
						mHeadHeight = mHead.getMeasuredHeight();
						// The child is detached so that it can be re-added under the
						// RelativeLayout, above the header that sits at its top.
						mChild = (ViewGroup) getChildAt(0);
						if (mChild != null) {
							removeViewAt(0);
							mChild.setOverScrollMode(View.OVER_SCROLL_NEVER);
							mChild.setVerticalScrollBarEnabled(false);
						}
						mRelativeLayout = new RelativeLayout(mContext);
						// Kept invisible until ShowHeaderByHeight fades it in.
						mHead.setVisibility(View.INVISIBLE);
						mHead.setPadding(0, 5, 0, 0);
						// 设置头的属性
						mRelativeLayout.addView(mHead,
								new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT));
						// 设置列表的属性
						mRelativeLayout.addView(mChild,
								new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
										RelativeLayout.LayoutParams.MATCH_PARENT));
						addView(mRelativeLayout,
								new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
										RelativeLayout.LayoutParams.MATCH_PARENT));

						mHead.setState(0);// 初始化状态
						mHead.setRefreshTime(new Date().toLocaleString());// 首次初始化时间

						// The child's real bounds exist only after the wrapper is laid out, so
						// orcRect is captured in a second one-shot listener. Auto refresh is
						// queued only then, because animation() returns early while orcRect is
						// empty.
						mChild.getViewTreeObserver().addOnGlobalLayoutListener(
								new ViewTreeObserver.OnGlobalLayoutListener() {
									@SuppressLint("NewApi")
									@Override
									public void onGlobalLayout() {
										mChild.getViewTreeObserver().removeGlobalOnLayoutListener(this);
										orcRect.set(mChild.getLeft(), mChild.getTop(), mChild.getRight(),
												mChild.getBottom());
										System.out.println("0 orcRect=" + orcRect);

										if (mEnableAutoRefresh) {
											Message msg = mUIHandler.obtainMessage(120);
											msg.sendToTarget();
										}
									}
								});
					}
				});

	}

	/**
	 * Setting a listener is what turns pull refresh on; with isEnableAutoRefresh true, a refresh
	 * starts as soon as the child's resting bounds are known.
	 */
	public void setonUpdateListener(boolean isEnableAutoRefresh, OnScrollListener l) {
		mEnablePullRefresh = true;
		mListViewListener = l;
		mEnableAutoRefresh = isEnableAutoRefresh;
	}

	/**
	 * Sends the same message as auto refresh: the child is pushed down by itself before settling,
	 * so no drag is needed.
	 */
	public void BurstRefresh() {
		Message msg = mUIHandler.obtainMessage(120);
		msg.sendToTarget();
	}

	/**
	 * Fades in when t is at least a fifth of the header height, or fades out; both do nothing
	 * while pull refresh is off. Fill-after keeps the final alpha, and the end callback sets the
	 * visibility to match.
	 */
	private void ShowHeaderByHeight(int t, final boolean isShow) {
		if (isShow) {
			if (t < (mHeadHeight / 5) || malphaAnimationfalg || !mEnablePullRefresh) {
				return;
			} else {
				malphaAnimationfalg = true;
			}
		} else {
			if (!mEnablePullRefresh || !malphaAnimationfalg)
				return;
			else
				malphaAnimationfalg = false;
		}
		AlphaAnimation alphaAnimation = new AlphaAnimation((isShow ? 0 : 1), (isShow ? 1 : 0));
		alphaAnimation.setDuration(300);
		alphaAnimation.setFillAfter(true);
		mHead.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mHead.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mHead.setVisibility((isShow) ? View.VISIBLE : View.INVISIBLE);

			}
		});
	}

	/**
	 * Runs on the thread that created the view. Messages 120 and 121 both mark a refresh as
	 * running and start the settling loop, but only 120 moves the child down first. 300 calls
	 * onRefresh off the UI thread and posts 301 with its result; 301 snaps back and passes that
	 * result to onFinish only if a refresh is still marked running.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mChild == null || mHead == null)
				return;
			if (msg.what == 120) {
				mPullRefreshing = true;
				if (orcRect.isEmpty()) {
					orcRect.set(mChild.getLeft(), mChild.getTop(), mChild.getRight(), mChild.getBottom());
				}
				// With a 60 px head and a limit of 2, the child moves 120 px down.
				mChild.layout(mChild.getLeft(), mChild.getTop() + (int) (mHeadHeight * mHeaderLimit),
						mChild.getRight(), mChild.getBottom() + (int) (mHeadHeight * mHeaderLimit));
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
						Object mobj = mListViewListener.onRefresh();
						Message msg = mUIHandler.obtainMessage(301, mobj);
						msg.sendToTarget();
					}
				}).start();

			} else if (msg.what == 301) {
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

	/**
	 * With stus 1, it steps the child up toward orcRect.top plus mRelaseLimit header heights and
	 * posts 300 once a step rounds below 1 px. Any other value snaps the child back, clears
	 * orcRect so the next drag measures fresh bounds, and fades the header out.
	 */
	private void animation(final int stus, Object mObject) {
		if (orcRect.isEmpty())
			return;
		if (stus == 1) {
			final int speed = 1;
			final int delay = 50;
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					// Example: top 150, rest 0, head 60 gives a target of 60 and a gap of 90, so
					// the step is 54, then 21, 9, 3, 1, 1, then 0, which posts 300. A child
					// already above the target gives a negative step and posts at once.
					int offset = (int) ((mChild.getTop() - (orcRect.top + mHeadHeight * mRelaseLimit)) * mDecressLimit);
					if (offset < speed) {
						// 下拉刷新
						Message msg = mUIHandler.obtainMessage(300);
						msg.sendToTarget();
					} else {
						mChild.layout(orcRect.left, mChild.getTop() - offset, orcRect.right, mChild.getBottom() - offset);
						// postDelayed here is this view's own, so the steps run about 1 ms apart
						// on the UI thread.
						postDelayed(this, speed);
					}
				}
			}, delay);

		} else {
			// The layout jumps to rest at once, while the translate animation draws the child
			// moving from its old top to orcRect.top over 300 ms.
			TranslateAnimation ta = new TranslateAnimation(0, 0, mChild.getTop(), orcRect.top);
			ta.setDuration(300);
			ta.setInterpolator(new AccelerateDecelerateInterpolator());
			mChild.startAnimation(ta);
			mChild.layout(orcRect.left, orcRect.top, orcRect.right, orcRect.bottom);
			orcRect.setEmpty();
			ShowHeaderByHeight(0, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = true;
		// A down event that touches a screen edge is not consumed, so this view gets no further
		// events of that gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
			flag = false;
		} else {
			int y = (int) event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				mLastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// m is the finger movement since the last event; the child moves 0.6 of it, so a
				// 50 px drag gives 30 px.
				int m = y - mLastY;
				if (orcRect.isEmpty()) {
					orcRect.set(mChild.getLeft(), mChild.getTop(), mChild.getRight(), mChild.getBottom());
				}
				if (!mPullRefreshing) {
					mChild.layout(mChild.getLeft(), mChild.getTop() + (int) (m * mMoveDivLimit), mChild.getRight(),
							mChild.getBottom() + (int) (m * mMoveDivLimit));
				}
				if (mEnablePullRefresh && !mPullRefreshing) {
					int h = mChild.getTop() - orcRect.top;
					mHead.setState((h > mHeadHeight * mHeaderLimit) ? 1 : 0);
					ShowHeaderByHeight(h, true);
				}

				mLastY = y;
				break;
			case MotionEvent.ACTION_UP:
				// Past the threshold the switch ends here, leaving the child displaced for the
				// settling loop; message 121 is posted only when a listener is set. Otherwise,
				// when no refresh is running, the child snaps back.
				if (mEnablePullRefresh && !mPullRefreshing) {// 下拉刷新
					if ((mChild.getTop() - orcRect.top) > (mHeadHeight * mHeaderLimit)) {
						if (mListViewListener != null) {
							Message msg = mUIHandler.obtainMessage(121);
							msg.sendToTarget();
						}
						break;
					}
				}
				if (!mPullRefreshing) {
					animation(-1, null);
					mLastY = -1;
				}
				break;
			default:
				flag = true;
			}
		}

		return flag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {

		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int m = y - mLastY;
			mLastY = y;
			if (m > 4 || m < -4) {
				if (isNeedMove(m))
					return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return false;
	}

	/**
	 * For a ListView, a downward drag is taken when the first entry is visible or the child
	 * already sits above rest, and an upward drag when the last entry is visible or the child sits
	 * below rest. A ScrollView uses its scroll offset instead: zero for down, and the content end,
	 * or content shorter than this view, for up. Other child types always give true.
	 */
	private boolean isNeedMove(float deltaY) {
		int h1 = 0;
		int h2 = 0;
		int h3 = 0;
		int h4 = mChild.getTop();
		int h5 = mChild.getBottom();
		if (mChild instanceof ListView) {
			h3 = ((ListView) mChild).getFirstVisiblePosition();
			h1 = ((ListView) mChild).getLastVisiblePosition();
			h2 = (((ListView) mChild).getAdapter().getCount() - 1);
			if (deltaY > 0) {
				if ((h3 == 0) || (h5 < orcRect.bottom)) {
					return true;
				}
			} else {
				if ((h1 == h2) || (h4 > orcRect.top)) {
					return true;
				}
			}
			return false;
		} else if (mChild instanceof ScrollView) {

			h1 = this.getHeight();
			h2 = mChild.getChildAt(0).getMeasuredHeight();
			h3 = mChild.getScrollY();
			System.out.println("h1-" + h1 + ", h0-" + h2 + ", h3-" + h3 + ", h4-" + h4 + ", h5-" + h5 + ", top-"
					+ orcRect.top + ", bot-" + orcRect.bottom);
			if (deltaY > 0) {
				if ((h3 == 0) || (h5 < orcRect.bottom)) {
					return true;
				}
			} else {
				if ((h3 == (h2 - h1)) || (h2 < h1) || (h4 > orcRect.top)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * onRefresh runs on a background thread, and its return value is handed to onFinish on the UI
	 * thread.
	 */
	public interface OnScrollListener {
		public Object onRefresh();

		public Object onFinish(Object result);
	}

	/**
	 * Measures a detached view: the width comes from its params with no parent size, and the
	 * height is exact if the params give a positive value, otherwise unbounded so that the view
	 * reports its wrap-content height.
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
