/*
 * Builds a vertical menu out of groups of full-width buttons. Each addChileMenus overload turns a
 * string array into one group, adding optional left and right icons and a background chosen by the
 * button's place in the group. The mMenuID counter gives every button a running id across all
 * groups, and that id is passed to the group's callback on click. removeAllMenus clears the views
 * and restarts the count, and addChildSpearate inserts transparent gaps between groups.
 */
package net.garberix.engnice.club.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.garberix.engnice.club.R;

public class MultiplyMenu extends LinearLayout {
	private Context mContext = null;
	/**
	 * The next button id; it grows across groups, so a group of 3 followed by a group of 2 gives
	 * ids 0 to 4.
	 */
	private int mMenuID = 0;
	public interface ChildClickback {
		/**
		 * menuid is the running id of the clicked button, not its index inside its group.
		 */
		public void who_click(int menuid);
	}
	public MultiplyMenu(Context context) {
		super(context);
		mContext = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public MultiplyMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	public MultiplyMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Rounds to nearest pixel: 40dp at density 2 gives 80 + 0.5, truncated to 80.
	 */
	public int d2p(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
	}

	/**
	 * px is raw pixels, not dp. The gap is a transparent bar that takes no menu id.
	 */
	public void addChildSpearate(int px){
		ImageView mImageView = new ImageView(mContext);
        LinearLayout.LayoutParams mImgayParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT,
        		px);
        mImageView.setLayoutParams(mImgayParams);
        mImageView.setBackgroundColor(0);
        this.addView(mImageView);
        this.invalidate();
	}
	
	/**
	 * Resetting the counter makes the next group's first button id 0 again.
	 */
	public void removeAllMenus(){
		this.removeAllViews();
		mMenuID = 0;
	}
	
	/**
	 * Rows are 40dp high and show only a right-hand arrow.
	 */
	@SuppressLint("ResourceAsColor")
	public void addChileMenus(String[] topMenus, 
			final ChildClickback mImgChildClickback){
		LinearLayout mLinearLayout;
		LinearLayout.LayoutParams mLayoutParams;

		mLinearLayout = new LinearLayout(mContext);
		mLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayout.setLayoutParams(mLayoutParams);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);

		int len = topMenus.length;
		for(int i=0; i<len; i++){
			Button mbutton = new Button(mContext);
	    	LinearLayout.LayoutParams mBtnLayParams = new LinearLayout.LayoutParams(
			    	LinearLayout.LayoutParams.FILL_PARENT,
			    	d2p(40));
			mbutton.setLayoutParams(mBtnLayParams);
			mbutton.setTextSize(16);

			// setCompoundDrawables draws with the bounds the drawable already has, so each icon
			// gets its intrinsic size here before it is attached.
			Drawable mRightDrawable = getResources().getDrawable(R.drawable.arrow_left_black1_2x);
			mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());
			mbutton.setCompoundDrawables(null, null, mRightDrawable, null);
			// The two leading spaces pad the label away from the left edge or icon.
			mbutton.setText("  "+topMenus[i]);
			mbutton.setTextColor(android.graphics.Color.BLACK);
			mbutton.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			// Post-increment: the button gets the current count, and then the counter advances for
			// the next button.
			mbutton.setTag(mMenuID++);
			mbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int index = Integer.parseInt(arg0.getTag().toString());
					// Each group calls the callback passed with it, so different groups can report
					// to different listeners.
					mImgChildClickback.who_click(index);
				}
		    });
			
			// A single button gets "one"; otherwise the first gets top, the last btm and the rest
			// mid.
			if(i == 0){
				if( i==len-1 ){
					mbutton.setBackgroundResource(R.drawable.bg_spclist_one);
					mLinearLayout.addView(mbutton);
				} else {
					mbutton.setBackgroundResource(R.drawable.bg_spclist_top);
					mLinearLayout.addView(mbutton);
				}
			} else if(i == len-1) {
				mbutton.setBackgroundResource(R.drawable.bg_spclist_btm);
				mLinearLayout.addView(mbutton);
			} else {
				mbutton.setBackgroundResource(R.drawable.bg_spclist_mid);
				mLinearLayout.addView(mbutton);
			}
		}
		
		mLinearLayout.invalidate();
		this.addView(mLinearLayout);
		this.invalidate();
	}
	
	/**
	 * Same as the first overload, but rcid[i] adds a left icon to each row, so rcid must be at
	 * least as long as topMenus.
	 */
	public void addChileMenus(int[] rcid, String[] topMenus, 
			final ChildClickback mImgChildClickback){
		LinearLayout mLinearLayout;
		LinearLayout.LayoutParams mLayoutParams;

		mLinearLayout = new LinearLayout(mContext);
		mLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayout.setLayoutParams(mLayoutParams);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);

		int len = topMenus.length;
		for(int i=0; i<len; i++){
			Button mbutton = new Button(mContext);
	    	LinearLayout.LayoutParams mBtnLayParams = new LinearLayout.LayoutParams(
			    	LinearLayout.LayoutParams.FILL_PARENT,
			    	d2p(40));
			mbutton.setLayoutParams(mBtnLayParams);
			mbutton.setTextSize(16);

			Drawable mRightDrawable = getResources().getDrawable(R.drawable.arrow_left_black1_2x);
			Drawable mLefttDrawable = getResources().getDrawable(rcid[i]);
			mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());
			mLefttDrawable.setBounds(0, 0, mLefttDrawable.getIntrinsicWidth(), mLefttDrawable.getIntrinsicHeight());
			mbutton.setCompoundDrawables(mLefttDrawable, null, mRightDrawable, null);
			mbutton.setText("  "+topMenus[i]);
			mbutton.setTextColor(android.graphics.Color.BLACK);
			mbutton.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			mbutton.setTag(mMenuID++);
			mbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int index = Integer.parseInt(arg0.getTag().toString());
					mImgChildClickback.who_click(index);
				}
		    });
			
			if(i == 0){
				if( i==len-1 ){
					mbutton.setBackgroundResource(R.drawable.bg_spclist_one);
					mLinearLayout.addView(mbutton);
				} else {
					mbutton.setBackgroundResource(R.drawable.bg_spclist_top);
					mLinearLayout.addView(mbutton);
				}
			} else if(i == len-1) {
				mbutton.setBackgroundResource(R.drawable.bg_spclist_btm);
				mLinearLayout.addView(mbutton);
			} else {
				mbutton.setBackgroundResource(R.drawable.bg_spclist_mid);
				mLinearLayout.addView(mbutton);
			}
		}
		
		mLinearLayout.invalidate();
		this.addView(mLinearLayout);
		this.invalidate();
	}
	
	/**
	 * Rows are 50dp high with square-cornered backgrounds. Both icons are optional per row, and
	 * both arrays must be at least as long as topMenus.
	 */
	public void addChileMenus(int[] Leftrcid, int[] Rightrcid, String[] topMenus, 
			final ChildClickback mImgChildClickback){
		LinearLayout mLinearLayout;
		LinearLayout.LayoutParams mLayoutParams;

		mLinearLayout = new LinearLayout(mContext);
		mLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayout.setLayoutParams(mLayoutParams);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);

		int len = topMenus.length;
		for(int i=0; i<len; i++){
			Button mbutton = new Button(mContext);
	    	LinearLayout.LayoutParams mBtnLayParams = new LinearLayout.LayoutParams(
			    	LinearLayout.LayoutParams.FILL_PARENT,
			    	d2p(50));
			mbutton.setLayoutParams(mBtnLayParams);
			mbutton.setTextSize(16);

			Drawable mRightDrawable=null,mLefttDrawable=null;
			// An id of 0 or less leaves the drawable null; for example Rightrcid {0, x} gives the
			// first row no right icon.
			if(Rightrcid[i]>0){
				mRightDrawable = getResources().getDrawable(Rightrcid[i]);
			}
			if(Leftrcid[i]>0){
				mLefttDrawable = getResources().getDrawable(Leftrcid[i]);
			}
			if(mRightDrawable != null){
				mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());
			}
			if(mLefttDrawable!= null){
				mLefttDrawable.setBounds(0, 0, mLefttDrawable.getIntrinsicWidth(), mLefttDrawable.getIntrinsicHeight());
			}
			// A null drawable leaves that side of the button empty.
			mbutton.setCompoundDrawables(mLefttDrawable, null, mRightDrawable, null);
			mbutton.setText("  "+topMenus[i]);
			mbutton.setTextColor(android.graphics.Color.BLACK);
			mbutton.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			mbutton.setTag(mMenuID++);
			mbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int index = Integer.parseInt(arg0.getTag().toString());
					mImgChildClickback.who_click(index);
				}
		    });
			
			// Same position rule as the other overloads, using the _squre backgrounds.
			if(i == 0){
				if( i==len-1 ){
					mbutton.setBackgroundResource(R.drawable.bg_spclist_one_squre);
					mLinearLayout.addView(mbutton);
				} else {
					mbutton.setBackgroundResource(R.drawable.bg_spclist_top_squre);
					mLinearLayout.addView(mbutton);
				}
			} else if(i == len-1) {
				mbutton.setBackgroundResource(R.drawable.bg_spclist_btm_squre);
				mLinearLayout.addView(mbutton);
			} else {
				mbutton.setBackgroundResource(R.drawable.bg_spclist_mid_squre);
				mLinearLayout.addView(mbutton);
			}
		}

		mLinearLayout.invalidate();
		this.addView(mLinearLayout);
		this.invalidate();
	}
	
}
