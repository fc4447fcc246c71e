/*
 * Wraps the layout's single child with an XListViewHeader so the child can be dragged down by
 * moving its layout bounds, and runs a refresh callback when a drag is released far enough. After
 * the first layout, the single child and a measured header are moved into one RelativeLayout.
 * onInterceptTouchEvent uses isNeedMove to decide when to take over a drag, and onTouchEvent moves
 * the child. On release, the child either springs back or posts message 121. mUIHandler then runs
 * a fixed chain: 120/121 slide the child to the refresh position, 300 runs onRefresh on a worker
 * thread, and 301 returns the child and calls onFinish. orcRect, the child's resting bounds, is
 * shared by every step and is empty while no drag or refresh is recorded.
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

public class PullScrollView extends LinearLayout {

	private Context mContext = null;
	
	/**
	 * animation() does nothing while this is empty. It is filled when the child is first laid out,
	 * on the first move of a drag, or by message 120, and it is cleared after each return to rest.
	 */
	private  Rect orcRect = new Rect();		//当前动画过程中，控件的初始状态坐标和大小
	
	private int mLastY = -1;	//上次触摸的y坐标
	private int mHeadHeight = 0;		//Header的高度
	
	private boolean mEnablePullRefresh = false;		//是否支持下拉刷新
	private boolean mEnableDownRefresh = false;	//是否支持上拉更多
	
	private boolean mEnableAutoRefresh = false;	//是否进行自动刷新
	private boolean mPullRefreshing = false;		//是否停顿刷新状态
	
	/**
	 * Release threshold as a multiple of header height: with a 60 px header the child must be
	 * dragged more than 120 px.
	 */
	private float mHeaderLimit = 2F;				//弹起到指定的Header高度时停顿为刷新状态
	/**
	 * Target offset during refreshing, in header heights: with 60 px the child settles about 60 px
	 * below rest.
	 */
	private float mRelaseLimit = 1F;				//弹起到指定的Header高度时开始执行刷新任务
	/**
	 * Each tick of the refresh slide moves this fraction of the remaining distance.
	 */
	private float mDecressLimit = 0.6F;		//刷新完成后返回的移动平滑率，值越小，移动速度越慢
	/**
	 * Finger-to-child ratio: a 10 px finger move shifts the child by (int) 6 px.
	 */
	private float mMoveDivLimit = 0.6F;		//移动平滑率,值越小，移动速度越慢
	
	
	/**
	 * Keeps the fade from restarting on every move event while the header is already shown.
	 */
	private boolean malphaAnimationfalg = false;	// 标识Header当前是否处于显示状态
	
	private ViewGroup mChild = null;    //可以滑动的子控件
	private RelativeLayout mRelativeLayout = null; //装载所有控件容器
	private XListViewHeader mHead = null;   //最上方的头布局
	
	
	/**
	 * 提供一个用于控制刷新状态,监听刷新状态回调接口
	 */
	public interface OnScrollListener {
		
		/**
		 * 下拉发起刷新请求时在后台线程中调用
		 * 
		 * @return	传给onFinish的刷新结果
		 */
		public Object onRefresh();
		
		/**
		 * 完成刷新处理
		 * 
		 * @param param 需要更新UI的内容
		 */
		
		public Object onFinish(Object param);
	}
	
	private OnScrollListener mListViewListener  = null;
	
	
	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.mContext = context;
		
		// 初始化各种成员并加入到自带LinearLayout中
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() 
			{
					// 等待容器初始化出来后初始化各种成员
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
					
					orcRect.setEmpty();
					
					//初始化Header成员
					mHead = new XListViewHeader(mContext);
					// Measured by hand because the header is not laid out yet, so its height is
					// otherwise unknown.
					measureView(mHead);
					mHeadHeight = mHead.getMeasuredHeight();
					
					// 获取容器中唯一的控件，这里是控件 取名为mChild
					mChild = (ViewGroup) getChildAt(0);
					
					if (mChild != null)
					{
						// 移除该控件
						removeViewAt(0);
						mChild.setOverScrollMode(OVER_SCROLL_NEVER);
						// 设置滚动条是否可见
						mChild.setVerticalScrollBarEnabled(false);
					}
					
					// 整个PullScrollView下，只放了一个容器控件(例如LinearLayout),在这个容器里面才是所有需要显示的元素
					
					mRelativeLayout = new RelativeLayout(mContext);
					mHead.setVisibility(View.INVISIBLE);
					mHead.setPadding(0, 5, 0, 0);
					mRelativeLayout.addView(mHead, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					// Neither view has RelativeLayout rules, so both sit at the top and the
					// later-added child covers the header until it is moved down.
					mRelativeLayout.addView(mChild, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					addView(mRelativeLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					
					mHead.setState(0);
					mHead.setRefreshTime(new Date().toLocaleString());
					
					//添加并在完成获取子窗口大小时初始化
					mChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						
						@SuppressLint("NewApi")
						@Override
						public void onGlobalLayout() {
							mChild.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							
							//设置初始化坐标
							orcRect.set(mChild.getLeft(), mChild.getTop(), mChild.getRight(), mChild.getBottom());
							System.out.println("0 orcRect=" + orcRect);
							
							//判断控件是否支持自动刷新
							if(mEnableAutoRefresh)
							{
								Message msg = mUIHandler.obtainMessage();
								msg.what = 120;
								msg.sendToTarget();
							}
						}
					});
				}
			});
	}

	/**
	 * 设置监听同步事件
	 * @param listener 监听同步事件
	 */
	public void setonUpdateListener(boolean isEnableAutoRefresh, OnScrollListener listener)
	{
		// Registering a listener always enables pull refresh, whatever isEnableAutoRefresh is.
		this.mEnablePullRefresh = true;
		this.mListViewListener = listener;
		this.mEnableAutoRefresh  = isEnableAutoRefresh;
	}
	
	/**
	 * 先自动刷新
	 */
	public void BurstRefresh()
	{
		// Same message as auto refresh; the handler ignores it until setup has created mChild and
		// mHead.
		Message msg = mUIHandler.obtainMessage();
		msg.what = 120;
		msg.sendToTarget();
	}
	
	/**
     * 根据控件高度显示或隐藏Head控件(决定图标是否隐藏)
     * 
     * @param t 当前控件相对初始位置的下移距离
     */
	private void ShowHeaderByHeight(int t, boolean isShow)
	{
		// Minimum drag before the header fades in: a fifth of its height, so 12 px for a 60 px
		// header.
		int imgh = mHeadHeight / 5;
		if(isShow)
		{
			if((t < imgh) || malphaAnimationfalg )			//不足一定高度不表示,或正表示不处理
			{
				return;
			}
			else if(!mEnablePullRefresh)			//不支持下拉不表示
			{
				return;
			}
			else				//需要处理
			{
				malphaAnimationfalg = true;
			}
		}
		else
		{
			if(!mEnablePullRefresh || !malphaAnimationfalg)			//不支持下拉或没有表示过,不处理
			{
				return;
			}
			else
			{
				malphaAnimationfalg = false;
			}
		}		
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(isShow ? 0 : 1, isShow ? 1 : 0);  
		alphaAnimation.setDuration(300);
		// Fill-after keeps the final alpha, and the listener fixes visibility once the fade ends.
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
				mHead.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
			}
		});

	}
	
	/**
	 * 放回或归位动画
	 */
	private void animation(int stus, Object mObject)
	{
		if(orcRect.isEmpty()){
			return;
		}
		
		if(stus == 1)			//回弹到刷新位置后开始刷新
		{
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				
				@Override
				public void run() {

					// Worked example: rest top 0, header 60, child top 120 gives (120-60)*0.6 =
					// 36, so the top moves to 84, then 70, and so on. The int cast reaches 0
					// within about a pixel of the target, and message 300 is sent.
					int top =(int) ((mChild.getTop() - (orcRect.top + mHeadHeight * mRelaseLimit)) * mDecressLimit);

					if(top < 1)
					{
						Message msg = mUIHandler.obtainMessage();
						msg.what = 300;
						msg.sendToTarget();
					} 
					else
					{
						//重置控件坐标
						mChild.layout(orcRect.left, mChild.getTop() - top, orcRect.right, mChild.getBottom() - top);
						// Resolves to this view's postDelayed, so the step repeats about every
						// millisecond until the target is reached.
						postDelayed(this, 1);
					}
				}
			}, 50);
		}
		else				//原控件动画回到初始状态
		{
				// The offsets are drawn relative to the layout applied next. With a rest top of 0,
				// the child appears to glide from its dragged top back to rest.
				TranslateAnimation ta = new TranslateAnimation(0,0,mChild.getTop(),orcRect.top);
		        ta.setDuration(300);// 时间越大越慢  
		        ta.setInterpolator(new AccelerateDecelerateInterpolator());  
 
		        mChild.startAnimation(ta);
		        mChild.layout(orcRect.left, orcRect.top, orcRect.right, orcRect.bottom);
		        // Cleared so the next drag records fresh rest bounds.
		        orcRect.setEmpty();
		        
		        ShowHeaderByHeight(0, false);
		}
	}
	
	/**
     * 定义手指移动事件方法，返回值为是否消耗了此事件
     */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/**
		 * 按下事件触及屏幕边缘时，就不响应事件
		 */
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& event.getEdgeFlags() != 0) 
		{
			return false;
		}
		
		boolean isConsume = true;
		int m = 0;
		switch (event.getAction()) {
		// 当手指触摸屏幕时
		case MotionEvent.ACTION_DOWN:
			mLastY = (int) event.getRawY(); // 记录手指Y点坐标
			break;
			
		case MotionEvent.ACTION_MOVE:
			int y = (int) event.getRawY(); // 现在手指Y点坐标
			m = y - mLastY; // 纵坐标差
			mLastY = y;
			
			// Only the first move of a drag records the rest position.
			if(orcRect.isEmpty()){
				orcRect.set(mChild.getLeft(), mChild.getTop(), mChild.getRight(), mChild.getBottom());
			}
			
			// While refreshing, moves are still consumed but the child stays put.
			if(!mPullRefreshing)
				mChild.layout(mChild.getLeft(), mChild.getTop() + (int)(m * mMoveDivLimit), mChild.getRight(), mChild.getBottom() + (int)(m * mMoveDivLimit));
			
			if(mEnablePullRefresh && !mPullRefreshing)
			{
				int top = mChild.getTop() - orcRect.top;
				
				// 超过刷新高度时为状态1，否则为状态0
				mHead.setState(top > mHeadHeight *mHeaderLimit ? 1 : 0);
				ShowHeaderByHeight(top, true);
			}
			
			break;
			
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			
			if(mEnablePullRefresh && !mPullRefreshing)
			{
				int top = mChild.getTop() - orcRect.top;
				
				// 需要刷新
				if (top > mHeadHeight *mHeaderLimit)
				{
					if(mListViewListener != null)
					{
						Message msg = mUIHandler.obtainMessage();
						msg.what = 121;
						msg.sendToTarget();						
					}
					break;
				} 
			}
			
			// 不需刷新或停顿刷新
			if (!mPullRefreshing)
			{
				animation(-1, null);
				mLastY = -1;
			}
			
			break;
		}
		
		return isConsume;
	}

	/**
     * 定义手指移动判断方法，对事件判断是否需要处理
     */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		
		switch (e.getAction()) 
		{
			case MotionEvent.ACTION_DOWN:
				// 首先拦截down事件,记录y坐标
				mLastY = y;
				break;
				
			case MotionEvent.ACTION_MOVE:
				// deltaY > 0 是向下滑动,<0是向上滑动
				int deltaY = y - mLastY;
				mLastY = y;
				
				// Movements of 4 px or less are never intercepted, so taps and small jitters reach
				// the child.
				if( ((deltaY > 4 || deltaY < -4) && isNeedMove(deltaY)))
				{
					return true;
				}
				break;
		}
		
		
		
		return false;
	}


	/**
	 * 是否需要移动控件,根据不同的控件考虑是否可以响应
	 * @param deltaY	滑动距离,>0 表示向下滑动,<0 表示向上滑动
	 * @return  true 需要移动,false 不需要移动
	 */
	private boolean isNeedMove(float deltaY){
		
		int h4, h5, top;
		h4 = mChild.getTop();
		h5 = mChild.getBottom();
		
		// Down drags are taken at the list's first item, and up drags at its last item. A drag
		// reversing a displacement, seen as bounds off their rest values, is taken in either case.
		if (mChild instanceof ListView) {
			int h3 = ((ListView) mChild).getFirstVisiblePosition();
			int h1 = ((ListView) mChild).getLastVisiblePosition();
			int h2 = ((ListView) mChild).getAdapter().getCount() - 1;
			if (deltaY > 0){
				top = 0;
			} else {
				top = h2;
			}
			
			if (deltaY > 0) {
				if (h3 == top || h5 < orcRect.bottom )
					return true;
			} else {
				if (h1 == top || h4 > orcRect.top)
					return true;
			}
		} else if (mChild instanceof ScrollView) {
			int h1 = getHeight();
			// Its own height is compared with the scroll view's single content child: scrollY 0 is
			// the top, and scrollY equal to content minus height is the bottom.
			int h0 = (mChild.getChildAt(0)).getMeasuredHeight(); // mChild只能放一个控件
			int h3 = mChild.getScrollY();
			
			System.out.println("h1-" + h1 + ", h0-" + h0 + ", h3-" + h3 + ", h4-" + h4 + ", h5-" + h5
					+ ", top-" + orcRect.top + ", bot-" + orcRect.bottom);
			
			if (deltaY > 0) {
				if (h3 == 0 || h5 < orcRect.bottom )
					return true;
			} else {
				// Content shorter than this view can never scroll, so upward drags are always
				// taken.
				if (h3 == (h0 - h1) || h0 < h1 || h4 > orcRect.top )
					return true;
			}
		} else {
			// Any other child type has every move past the dead zone taken over.
			return true;
		}
		
		return false;
	}
	
	/**
     * 根据ListView多个控件确定每个控件的大小
     */
	private static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// The width is left unconstrained. The height is exact when positive and otherwise
		// unspecified, so the header reports its natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	
	
	/**
	 * Created on the constructing thread's looper, so every message below runs on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mUIHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {

			// Messages arriving before setup has finished are dropped.
			if(mChild == null || mHead == null){
				return;
			}
			
			if(msg.what == 120)			//模拟下拉
			{
				mPullRefreshing = true;
				if(orcRect.isEmpty()){
					orcRect.set(mChild.getLeft(), mChild.getTop(), mChild.getRight(), mChild.getBottom());
				}
				
				//将下拉控件下滑并显示Header下拉头
				mChild.layout(mChild.getLeft(), mChild.getTop() + (int)(mHeadHeight * mHeaderLimit), mChild.getRight(), mChild.getBottom() + (int)(mHeadHeight * mHeaderLimit));
				ShowHeaderByHeight(mHeadHeight, true);
				mHead.setState(2);
				
				animation(1, null);				
			}
			else if(msg.what == 121)			//模拟下拉处理
			{
				// Reached from a release past the threshold, so the child is already displaced and
				// is not shifted again.
				mPullRefreshing = true;
				
				ShowHeaderByHeight(mHeadHeight, true);
				
				mHead.setState(2);
				
				animation(1, null);
			}
			else if (msg.what == 300) // 在后台线程中执行刷新
			{
				// onRefresh runs off the handler thread, and its result comes back as message 301,
				// so onFinish runs on the handler thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Object mobj = mListViewListener.onRefresh();
						// 刷新完成
						Message msg = mUIHandler.obtainMessage();
						msg.what = 301;
						msg.obj = mobj;
						msg.sendToTarget();
					}
				}).start();
			} 
			else if (msg.what == 301)   //刷新完成处理
			{
				// A repeated 301 is ignored because the flag is already cleared.
				if(mPullRefreshing )
				{
					mPullRefreshing = false;
					mHead.setState(3);
					// Any status other than 1 takes the return-to-rest branch.
					animation(0, null);
						
					mListViewListener.onFinish(msg.obj);
				}
			}
			else if(msg.what == 124)
			{
				// Returns the child to rest without starting a refresh.
				animation(-1, null);
			}
		}
	};

}
