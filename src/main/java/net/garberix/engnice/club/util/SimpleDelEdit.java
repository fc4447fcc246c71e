/*
 * Builds a vertical form of labelled text-entry rows, each inflated from the simpledeledit layout
 * with a field, a clear button and an optional action button or icon. Each addChildMenus call adds
 * one group of rows with 15dp gaps between them, and addChildSpace adds blank space between
 * groups. Every row is also appended to editMenus, so the int id used by the getters, setReadOnly
 * and the click callback is the row's position across all groups in the order they were added.
 * Clear buttons show only while their field holds text, and they clear it only if the field is
 * enabled.
 */
package net.garberix.engnice.club.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.garberix.engnice.club.R;

public class SimpleDelEdit extends LinearLayout{

	private Context mContext;
	/**
	 * Holds one entry per row ever added and only grows; its index is the row id used throughout
	 * this class.
	 */
	private List<MulEdit> editMenus = new ArrayList<MulEdit>();

	public SimpleDelEdit(Context context) {
		super(context);
		mContext=context;
		
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public SimpleDelEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public SimpleDelEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
		
		this.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Converts dp to pixels, rounding to nearest: at density 2.0, 15dp gives 15*2+0.5=30.5, which
	 * is cast down to 30 px.
	 */
	public int d2p(float dpValue)
	{
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private void addChildSpearate(LinearLayout mLinearLayout)
	{
		
		// An empty image view 15dp tall serves as the gap between two rows of a group.
		ImageView mImageView = new ImageView(mContext);
        LayoutParams mImgayParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, d2p(15));  
        mImageView.setLayoutParams(mImgayParams);  
        mLinearLayout.addView(mImageView);
	}

	
	/**
	 * 设置编辑框为只读
	 */
	public void setReadOnly(int id, boolean clrbgflg){
		// The id must be below the row count, because for a larger id the getters return null and
		// this first call throws. Hiding the clear button and removing focus stops the text being
		// edited by touch.
		GetBtnDel(id).setVisibility(View.GONE);
		GetEditCtr(id).setCursorVisible(false); //光标不可见
		GetEditCtr(id).setFocusable(false); //无焦点
		GetEditCtr(id).setFocusableInTouchMode(false); //触摸时无焦点
		// Reusing the hint colours draws the locked text in the hint style.
		GetEditCtr(id).setTextColor(GetEditCtr(id).getHintTextColors());
		if(clrbgflg){
			// 0x00 has zero alpha, so the row's right-hand background becomes fully transparent.
			GetEditBgv(id).setBackgroundColor(0x00);
		}
		
		//重新布局
		this.requestLayout();
		this.invalidate();
	}
	
	public String GetEditText(int id){
		// Returns null for an id past the last row instead of throwing, while a negative id still
		// throws from List.get.
		return id>=editMenus.size()?null:editMenus.get(id).mEditText.getText().toString();
	}
	public void SetEditText(int id, String info){
		if(id<editMenus.size()){
			editMenus.get(id).mEditText.setText(info);
		}
	}
	
	public EditText GetEditCtr(int id){
		return id>=editMenus.size()?null:editMenus.get(id).mEditText;
	}
	
	public View GetEditBgv(int id){
		return id>=editMenus.size()?null:editMenus.get(id).mRhtView;
	}
	
	public Button GetBtnCtr(int id){
		return id>=editMenus.size()?null:editMenus.get(id).mButton;
	}
	
	public Button GetBtnDel(int id){
		return id>=editMenus.size()?null:editMenus.get(id).mDelbtn;
	}
	
	/**
	 * Applies flg to every row's field and to both of its buttons. A disabled field also makes its
	 * clear button do nothing, since the clear handler checks isEnabled.
	 */
	public void EnableMenus(boolean flg)
	{
		for(int i=0; i<editMenus.size(); i++){
			if(flg){
				if(editMenus.get(i).mEditText!=null){
					editMenus.get(i).mEditText.setEnabled(true);
				}
			}else{
				if(editMenus.get(i).mEditText!=null){
					editMenus.get(i).mEditText.setEnabled(false);
				}
			}

			if(editMenus.get(i).mButton!=null){
				editMenus.get(i).mButton.setEnabled(flg);
			}
			if(editMenus.get(i).mDelbtn!=null){
				editMenus.get(i).mDelbtn.setEnabled(flg);
			}
		}
	}

	/**
	 * Keeps per-row references so rows can be reached later by id. mRcImgId is the icon resource
	 * from the icon overload, or -1 for rows from the button-text overload.
	 */
	class MulEdit {
		int mRcImgId = -1;
		EditText mEditText;
		Button mButton;
		Button mDelbtn;
		View mRhtView;

		MulEdit(int rcImgId, EditText editText, Button delBtn, Button button, View rhtView) {
			mRcImgId = rcImgId;
			
			mEditText = editText;
			mDelbtn = delBtn;
			mButton = button;
			mRhtView = rhtView;
		}

	}
	
	/**
	 * who_click receives the row id (its editMenus index) of the action button, icon or icon-mode
	 * field that was tapped.
	 */
	public interface ChildImgClickback{
		public void who_click(int idx);
	}
	
	/**
	 * 增加一个按钮
	 */
	public void addChildMenus(String[] name, String[] hint, String[] info, String[] func, int[] type, final ChildImgClickback mImgChildClickback)
	{
		// Each call wraps its rows in one new vertical container, so they are added to this view
		// as a single block.
		LinearLayout myLinearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		myLinearLayout.setLayoutParams(mLayoutParams);
		myLinearLayout.setOrientation(LinearLayout.VERTICAL);

		// The row count comes from name, so hint, info and type need at least as many entries.
		int len = name.length;
		for(int i = 0; i < len; i++){
			LayoutInflater _LayoutInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View view = _LayoutInflater.inflate(R.layout.simpledeledit, null);

	        View RightView = view.findViewById(R.id.rightview);
	        TextView text_name = (TextView)view.findViewById(R.id.text_name);
	        final EditText edit_info = (EditText)view.findViewById(R.id.edit_info);
	        final Button butn_dele = (Button)view.findViewById(R.id.butn_dele);
	        final Button butn_func = (Button)view.findViewById(R.id.butn_func);
	        // Adding the record first makes editMenus.size()-1 this row's id, which the tags below
	        // rely on.
	        editMenus.add(new MulEdit(-1, edit_info, butn_dele, butn_func, RightView));
	        
            // An empty label hides the label view.
            if(name[i].length()>0){
            	text_name.setText(name[i]);
            }else{
            	text_name.setVisibility(View.GONE);
            }

            edit_info.setHint(hint[i]);
            edit_info.setText(info[i]);
            edit_info.setInputType(type[i]);

            if(func!=null && func.length>=0){
            	butn_func.setText(func[i]);
    	        butn_func.setBackgroundResource(R.drawable.bg_btn);
    			LinearLayout.LayoutParams xLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    	
    	        butn_func.setLayoutParams(xLayoutParams);
    	        // The id travels in the tag and is parsed back in onClick, so one listener shape
    	        // serves every row.
    	        butn_func.setTag(editMenus.size()-1);
    			butn_func.setOnClickListener(new Button.OnClickListener(){
    
    				@Override
    				public void onClick(View v) {
    					int i=Integer.parseInt(v.getTag().toString());
    					mImgChildClickback.who_click(i);
    				}});
            }
            
            // Rows with no action text, or empty action text, get no visible action button.
            if(func==null || func[i].length()==0){
            	butn_func.setVisibility(View.GONE);
            }
            
			// The text watcher is attached only after the initial setText, so this sets the clear
			// button's starting visibility by hand.
			if(info==null || info[i].length()==0){
				butn_dele.setVisibility(View.GONE);
			}
			edit_info.addTextChangedListener(new Mywatcher(butn_dele));
			
			// The clear button's tag is its own field, which lets the handler find which field to
			// clear.
			butn_dele.setTag(edit_info);

			butn_dele.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					EditText edit_info=(EditText)v.getTag();
					if(edit_info.isEnabled()){
						edit_info.setText("");
					}
				}
			});

    		// Gaps go only between rows: three rows give row, gap, row, gap, row, and a single row
    		// gets no gap.
    		if(i==0){//最顶部的视图
    			if(i==len-1){
    				myLinearLayout.addView(view);
    			}else{
		            myLinearLayout.addView(view);
		            addChildSpearate(myLinearLayout);//添加一条细横线，用来分割子菜单
    			}
    		}else if(i==len-1){//最底部的视图
                myLinearLayout.addView(view);
    		}else{
                myLinearLayout.addView(view);
                addChildSpearate(myLinearLayout);
        	}			
		}

		addView(myLinearLayout);
		myLinearLayout.invalidate();
	}

	/**
	 * 增加一个图标
	 */
	public void addChildMenus(String[] name, String[] hint, String[] info, int[] func_rc, int[] type, final ChildImgClickback mImgChildClickback)
	{
		LinearLayout myLinearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		myLinearLayout.setLayoutParams(mLayoutParams);
		myLinearLayout.setOrientation(LinearLayout.VERTICAL);

		int len = name.length;
		
		for(int i = 0; i < len; i++){
			LayoutInflater _LayoutInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View view = _LayoutInflater.inflate(R.layout.simpledeledit, null);

	        View RightView = view.findViewById(R.id.rightview);
	        TextView text_name = (TextView)view.findViewById(R.id.text_name);
	        final EditText edit_info = (EditText)view.findViewById(R.id.edit_info);
	        final Button butn_dele = (Button)view.findViewById(R.id.butn_dele);
	        final Button butn_func = (Button)view.findViewById(R.id.butn_func);
	        // func_rc[i] is stored as the row's icon resource, and a value above zero switches the
	        // row to icon mode below.
	        editMenus.add(new MulEdit(func_rc[i], edit_info, butn_dele, butn_func, RightView));
	        
            if(name[i].length()>0){
            	text_name.setText(name[i]);
            }else{
            	text_name.setVisibility(View.GONE);
            }

            edit_info.setHint(hint[i]);
            edit_info.setText(info[i]);
        	butn_func.setText("");
            
            // In icon mode the clear button is hidden, and both the icon and the field report this
            // row's id when tapped.
            if(func_rc[i]>0){
            	butn_dele.setVisibility(View.GONE);
            	
    	        //png draw_able推荐放在路径：\res\drawable下。
    			//这里注意Android会根据当前手机的分辨率自动在drawable-mdpi、drawable-hdpi、drawable-ldpi目录中找合适的图片
    	        //如果这些目录中没有合适的会到drawable目录下面找
    	        butn_func.setBackgroundResource(func_rc[i]);
    	        butn_func.setGravity(Gravity.CENTER);
    	        butn_func.setTag(editMenus.size()-1);
    	        butn_func.setOnClickListener(new Button.OnClickListener(){
    
    				@Override
    				public void onClick(View v) {
    					int i = Integer.parseInt(v.getTag().toString());
    					mImgChildClickback.who_click(i);
    				}});

    	        edit_info.setClickable(true);
    	        edit_info.setTag(editMenus.size()-1);
    	        edit_info.setOnClickListener(new EditText.OnClickListener(){
    
    				@Override
    				public void onClick(View v) {
    					int i = Integer.parseInt(v.getTag().toString());
    					mImgChildClickback.who_click(i);
    				}});
            }else{
            	// A plain row has no action button and a clear button that follows the text.
            	// Because the watcher is added after setText, the clear button keeps its
            	// layout-defined visibility until the text first changes.
            	butn_func.setVisibility(View.GONE);

            	edit_info.addTextChangedListener(new Mywatcher(butn_dele));
    			butn_dele.setTag(edit_info);
    			butn_dele.setOnClickListener(new Button.OnClickListener() {
    				public void onClick(View v) {
    					EditText edit_info=(EditText)v.getTag();
    					if(edit_info.isEnabled()){
    						edit_info.setText("");
    					}
    				}
    			});
            }

            edit_info.setInputType(type[i]);

    		if(i==0){//最顶部的视图
    			if(i==len-1){
    				myLinearLayout.addView(view);
    			}else{
		            myLinearLayout.addView(view);
		            addChildSpearate(myLinearLayout);//添加一条细横线，用来分割子菜单
    			}
    		}else if(i==len-1){//最底部的视图
                myLinearLayout.addView(view);
    		}else{
                myLinearLayout.addView(view);
                addChildSpearate(myLinearLayout);
        	}			
		}

		addView(myLinearLayout);
		myLinearLayout.invalidate();
	}
	
	/**
	 * Adds an empty full-width strip h dp tall; for example, h=10 at density 1.5 gives
	 * 10*1.5+0.5=15.5, so 15 px.
	 */
	public void addChildSpace(int h)
	{
		LinearLayout myLinearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, d2p(h));
		myLinearLayout.setLayoutParams(mLayoutParams);
		myLinearLayout.setOrientation(LinearLayout.VERTICAL);

		addView(myLinearLayout);
		myLinearLayout.invalidate();
	}
	
	/**
	 * Shows its clear button while the field has text and sets it to GONE, taking no space, when
	 * the field is empty.
	 */
	class Mywatcher implements TextWatcher{

		private Button butn_dele=null;
		Mywatcher(Button b){
			butn_dele=b;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(s.length()>0){
				butn_dele.setVisibility(View.VISIBLE);
			}else{
				butn_dele.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
	}
}
