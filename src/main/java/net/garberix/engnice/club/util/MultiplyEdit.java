/*
 * Builds a vertical stack of form rows, each inflated from a layout holding a label, a text field,
 * a clear button and a function button. Rows come from addChildMenus (a batch), addChild (one
 * editable or read-only row) and addChildText (one display-only row), while addChildSpace inserts
 * an empty gap. Each row is appended to editMenus, so the int id used by the getters is the row's
 * order of addition across all these methods. That same id is what ChildImgClickback.who_click
 * receives when a row's function button or field is tapped. A Mywatcher on each editable row shows
 * the clear button only while the field has text.
 */
package net.garberix.engnice.club.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.garberix.engnice.club.R;

public class MultiplyEdit extends LinearLayout {

/**
 * Passed as the mode of addChild to make the field non-focusable and grey out its text; it shares
 * the value -1 with ONE.
 */
public static final int READONLY = -1;
	
	// position flag
	public static final int ONE = -1;
	/**
	 * These are the index values addChild and addChildText test: TOP 0, MID 1, BTM 2 and ONE -1
	 * choose the top, middle, bottom or single-row background, and any other index keeps the
	 * inflated layout's own background.
	 */
	public static final int TOP = 0;
	public static final int MID = 1;
	public static final int BTM = 2;
	
	/**
	 * One row's controls. mRcImgId keeps the func_rc given when the row was added, and is -1 for
	 * rows from addChildMenus.
	 */
	class MulEdit {
		int mRcImgId = -1;
		/**
		 * Rows from addChildText set only mTextView and leave both buttons null; the other adders
		 * set mEditText and both buttons.
		 */
		EditText mEditText;
		TextView mTextView;
		Button mDelbtn;
		Button mButton;
		MulEdit(int rcImgId, EditText editText, Button delBtn, Button button){
			mRcImgId = rcImgId;
			mEditText = editText;
			mDelbtn = delBtn;
			mButton = button;
		}
		MulEdit(int rcImgId, TextView textView, Button delBtn, Button button){
			mRcImgId = rcImgId;
			mTextView = textView;
			mDelbtn = delBtn;
			mButton = button;
		}
	}
	private Context mContext;
	/**
	 * Shared by all rows. Click listeners read it at click time, so replacing it with
	 * setOnChildImgClickback also redirects rows added earlier.
	 */
	private ChildImgClickback mImgChildClickback = null;
	
	/**
	 * A row's position in this list is its id for every getter and for who_click; entries are only
	 * ever appended.
	 */
	private List<MulEdit> editMenus  = new ArrayList<MulEdit>();
	
	/**
	 * who_click gets the tapped row's position in editMenus.
	 */
	public interface ChildImgClickback{
		public void who_click(int menuid);
	}
	
	/**
	 * Vertical orientation makes each group added by the add methods stack below the previous one.
	 */
	public MultiplyEdit(Context context) {
		super(context);
		mContext = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public MultiplyEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	public MultiplyEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Converts dp to pixels, adding 0.5 before truncating so the result rounds to nearest: 13dp at
	 * density 1.5 gives 19.5 + 0.5 = 20.
	 */
	public int d2p(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
	}
	
	/** 
	 * 默认空
	 * */
	private void addChildSpearate(LinearLayout mLinearLayout){
	}
	
	/* 设置只读
	 * 
	 * return void 
	 * */
	public void setReadOnly(int id, boolean clrbgflg) {
		GetBtnDel(id).setVisibility(View.GONE);
		GetEditCtr(id).setCursorVisible(false); 
		GetEditCtr(id).setFocusable(false);
		GetEditCtr(id).setFocusableInTouchMode(false);
		GetEditCtr(id).setTextColor(0xFF858585);
		this.requestLayout();
		this.invalidate();
	}
	
	/**
	 * Only the upper bound is checked, so a negative id reaches List.get; ids at or beyond the row
	 * count give null.
	 */
	public String GetEditText(int id){
		if(id>=editMenus.size()){
			return null;
		} else {
			return editMenus.get(id).mEditText.getText().toString(); 
		}
	}
	
	/**
	 * Out-of-range ids are ignored. Setting text fires the row's Mywatcher, so the clear button
	 * follows the new text.
	 */
	public void SetEditText(int id, String info){
		if(id<editMenus.size()){
			editMenus.get(id).mEditText.setText(info);
		}
	}
	
	public EditText GetEditCtr(int id){
		if(id>=editMenus.size()){
			return null;
		} else {
			return editMenus.get(id).mEditText; 
		}
	}
	
	/**
	 * Non-null only for rows added by addChildText; the other adders leave mTextView unset.
	 */
	public TextView GetTextCtr(int id){
		if(id>=editMenus.size()){
			return null;
		} else {
			return editMenus.get(id).mTextView; 
		}
	}
	
	public Button GetBtnDel(int id){
		if(id>=editMenus.size()){
			return null;
		} else {
			return editMenus.get(id).mDelbtn; 
		}
	}
	
	public Button GetBtnCtr(int id){
		if(id>=editMenus.size()){
			return null;
		} else {
			return editMenus.get(id).mButton; 
		}
	}
	
	/* 启用或禁用全部菜单
	 * @param flg 是否启用
	 * 
	 * return void
	 * */
	public void EnableMenus(boolean flg) {
		for(int i=0; i<editMenus.size(); i++) {
			if(flg){
				if(editMenus.get(i).mEditText != null){
					editMenus.get(i).mEditText.setEnabled(true);
				}
			} else {
				if(editMenus.get(i).mEditText != null){
					editMenus.get(i).mEditText.setEnabled(false);
				}
			}
			if(editMenus.get(i).mButton != null){
				editMenus.get(i).mButton.setEnabled(flg);
			}
			if(editMenus.get(i).mDelbtn != null){
				editMenus.get(i).mDelbtn.setEnabled(flg);
			}
		}
	}
	
	/**
	 * name, hint, info, func and type are parallel arrays read at the same index, so every array
	 * must be at least as long as name. The info and func entries must be non-null because their
	 * length() is taken. All rows of one call go into one inner LinearLayout added as a single
	 * child.
	 */
	public void addChildMenus(String[] name, String[] hint, String[] info, String[] func, int[] type, 
			final ChildImgClickback myImgChildClickback){
		// Only the first callback is kept; once one is set, this argument is ignored, and only
		// setOnChildImgClickback replaces it.
		if(mImgChildClickback==null){
			mImgChildClickback = myImgChildClickback;
		}
		LinearLayout myLinearLayout; // 上部
		LinearLayout.LayoutParams mLayoutParams;
		
		myLinearLayout = new LinearLayout(mContext);
		mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		myLinearLayout.setLayoutParams(mLayoutParams);
		myLinearLayout.setOrientation(LinearLayout.VERTICAL);
		View view;
		TextView text_name;
		EditText edit_info;
		Button butn_dele;
		Button butn_func;
		 
		int len = name.length;
		for(int i=0; i<len; i++) {
			LayoutInflater inflater = (LayoutInflater) 
					mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	view = inflater.inflate(R.layout.multiplyedit, null);
			text_name = (TextView)view.findViewById(R.id.text_name);
			edit_info = (EditText)view.findViewById(R.id.edit_info);
			butn_dele = (Button)view.findViewById(R.id.butn_dele); 
			butn_func = (Button)view.findViewById(R.id.butn_func);
			// MulEdit
			editMenus.add(new MulEdit(-1, edit_info, butn_dele, butn_func));
			// name
			text_name.setText(name[i]);
			edit_info.setHint(hint[i]);
			edit_info.setText(info[i]);
			butn_func.setText(func[i]);
			// type[i] is applied as the input type unchanged, unlike addChild, which maps values
			// of 0 or less to plain text.
			edit_info.setInputType(type[i]);
			// An empty label hides the function button; otherwise it wraps its text and reports
			// this row's id.
			if(func[i].length()>0){
				LinearLayout.LayoutParams  xLayoutParams;
				xLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				butn_func.setLayoutParams(xLayoutParams);
				// The tag is the id of the row just added: with 3 rows already present, the first
				// row of this batch gets 3.
				butn_func.setTag(editMenus.size()-1);
				butn_func.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag is turned back into an int, and the current callback is looked
						// up at the moment of the click.
						int i = Integer.parseInt(v.getTag().toString());
						if(mImgChildClickback != null) {
							mImgChildClickback.who_click(i);
						}
					}
				});
			} else {
				butn_func.setVisibility(View.GONE);
			}
			
			// setText above ran before the watcher was attached, so the clear button's starting
			// visibility is set here from the initial text.
			if(info[i].length()==0){
				butn_dele.setVisibility(View.GONE);
			}
			edit_info.addTextChangedListener(new Mywatcher(butn_dele));
			// The tag ties the clear button to its own field. Clearing the text fires the watcher,
			// which then hides the button.
			butn_dele.setTag(edit_info);
			butn_dele.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					EditText edit_info = (EditText)v.getTag(); 
					if(edit_info.isEnabled()){
						edit_info.setText("");
					}
				}
			});

			// 背景
			if(i==0){
				// Backgrounds follow the row's place in the batch: with a length of 1 the row gets
				// "one", and with a length of 3 the rows get top, mid and btm.
				if(i==len-1){
					view.setBackgroundResource(R.drawable.bg_spclist_one);
					myLinearLayout.addView(view);
				} else {
					view.setBackgroundResource(R.drawable.bg_spclist_top);
					myLinearLayout.addView(view);
					addChildSpearate(myLinearLayout);
				}
			} else if(i == len-1) {
				view.setBackgroundResource(R.drawable.bg_spclist_btm);
				myLinearLayout.addView(view);
			} else {
				view.setBackgroundResource(R.drawable.bg_spclist_mid);
				myLinearLayout.addView(view);
				addChildSpearate(myLinearLayout);
			}
		}
		
		// The whole batch becomes one child of this view.
		this.addView(myLinearLayout);
		myLinearLayout.invalidate();
	}
	
	/* 设置子菜单点击事件
	 * @param myImgChildClickback 点击回调
	 * 
	 * return void
	 * */
	public void setOnChildImgClickback(ChildImgClickback myImgChildClickback) {
		mImgChildClickback = myImgChildClickback;
	}
	
	/**
	 * Adds a single row in its own container. index picks the background from the position
	 * constants, mode makes the row READONLY or sets its input type, and func_name with func_rc
	 * decides what the function button does.
	 */
	public void addChild(int index, String title, String hint, String info, 
								int mode, String func_name, int func_rc) {
		LinearLayout myLinearLayout; 
		LinearLayout.LayoutParams mLayoutParams;
		
		myLinearLayout = new LinearLayout(mContext);
		mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		myLinearLayout.setLayoutParams(mLayoutParams);
		myLinearLayout.setOrientation(LinearLayout.VERTICAL);
		View view;
		TextView text_name;
		EditText edit_info;
		Button butn_dele;
		Button butn_func;
		 
			LayoutInflater inflater = (LayoutInflater) 
					mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	view = inflater.inflate(R.layout.multiplyedit, null);
			text_name = (TextView)view.findViewById(R.id.text_name);
			edit_info = (EditText)view.findViewById(R.id.edit_info);
			butn_dele = (Button)view.findViewById(R.id.butn_dele); 
			butn_func = (Button)view.findViewById(R.id.butn_func);
			// add list
			editMenus.add(new MulEdit(func_rc, edit_info, butn_dele, butn_func));
			// name
			text_name.setText(title);
			edit_info.setHint(hint);
			edit_info.setText(info);
			// Null or empty info starts with the clear button hidden.
			if(info==null || info.length()==0){
				butn_dele.setVisibility(View.GONE);
			}
			// A read-only row gets no watcher, and its clear button stays hidden. Its text takes
			// the hint colours.
			if(mode==MultiplyEdit.READONLY) {
				edit_info.setCursorVisible(false); 
				edit_info.setFocusable(false);
				edit_info.setFocusableInTouchMode(false);
				edit_info.setTextColor(edit_info.getHintTextColors());
				butn_dele.setVisibility(View.GONE);
			} else {
				// Any mode of 0 or less other than READONLY falls back to plain text; for example
				// 0 becomes TYPE_CLASS_TEXT. A positive mode is used as the InputType value
				// unchanged.
				edit_info.setInputType(mode<=0?InputType.TYPE_CLASS_TEXT:mode);
				edit_info.addTextChangedListener(new Mywatcher(butn_dele));
				edit_info.setEnabled(true);
			}

			butn_dele.setTag(edit_info);
			butn_dele.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					EditText edit_info = (EditText)v.getTag(); 
					if(edit_info.isEnabled()){
						edit_info.setText("");
					}
				}
			});
			// There are three cases. func_rc 0 with no name hides the button, and a positive
			// func_rc shows that drawable as the button background. Anything else, meaning a
			// negative func_rc or 0 with a name, shows a text button.
			if(func_rc==0 && (func_name==null || func_name.length()==0)){
				butn_func.setVisibility(View.GONE);
			} else if(func_rc>0){
				butn_func.setBackgroundResource(func_rc);
				// In the image case, tapping the field itself also reports the row id. This works
				// for READONLY fields too, since they are non-focusable but still clickable.
				edit_info.setTag(editMenus.size()-1);
				edit_info.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int i = Integer.parseInt(v.getTag().toString());
						if(mImgChildClickback != null) {
							mImgChildClickback.who_click(i);
						}
					}
				});
				butn_func.setTag(editMenus.size()-1);
				butn_func.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int i = Integer.parseInt(v.getTag().toString());
						if(mImgChildClickback != null) {
							mImgChildClickback.who_click(i);
						}
					}
				});
			} else {
				butn_func.setText(func_name);
				LinearLayout.LayoutParams  xLayoutParams;
				xLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				butn_func.setLayoutParams(xLayoutParams);
				butn_func.setTag(editMenus.size()-1);
				butn_func.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int i = Integer.parseInt(v.getTag().toString());
						if(mImgChildClickback != null) {
							mImgChildClickback.who_click(i);
						}
					}
				});
				}

			// 背景
			if(index==0){
				// Each call wraps one row on its own, so a group looks joined only if callers pass
				// TOP, MID and BTM across consecutive calls.
				view.setBackgroundResource(R.drawable.bg_spclist_top);
			}
			if(index==1){
				view.setBackgroundResource(R.drawable.bg_spclist_mid);
			}
			if(index==2){
				view.setBackgroundResource(R.drawable.bg_spclist_btm);
			}
			if(index==-1){
				view.setBackgroundResource(R.drawable.bg_spclist_one);
			}
			
			myLinearLayout.addView(view);
		
		this.addView(myLinearLayout);
		myLinearLayout.invalidate();
	}
	

	/**
	 * Adds a display-only row from the multiplytext layout. Its func_rc image gets no click
	 * listener, so it never calls who_click, and GetBtnDel and GetBtnCtr return null for its id.
	 */
	public void addChildText(int index, String title, String info, int func_rc) {
		LinearLayout myLinearLayout; 
		LinearLayout.LayoutParams mLayoutParams;
		
		myLinearLayout = new LinearLayout(mContext);
		mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		myLinearLayout.setLayoutParams(mLayoutParams);
		myLinearLayout.setOrientation(LinearLayout.VERTICAL);
		View view;
		TextView text_name;
		TextView edit_info;
		Button butn_dele;
		Button butn_func;
		 
			LayoutInflater inflater = (LayoutInflater) 
					mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	view = inflater.inflate(R.layout.multiplytext, null);
			text_name = (TextView)view.findViewById(R.id.text_name);
			edit_info = (TextView)view.findViewById(R.id.edit_info);
			butn_dele = (Button)view.findViewById(R.id.butn_dele); 
			butn_func = (Button)view.findViewById(R.id.butn_func);
			// add list
			editMenus.add(new MulEdit(func_rc, edit_info, null, null));
			// name
			text_name.setText(title);
			edit_info.setText(info);
			// A positive func_rc shows that drawable on the function button; otherwise the button
			// is hidden.
			if(func_rc>0){
				butn_func.setBackgroundResource(func_rc);
			} else {
				butn_func.setVisibility(View.GONE);
			}
			// The clear button is always hidden, since there is no editable text to clear.
			butn_dele.setVisibility(View.GONE);

			// 背景
			if(index==0){
				view.setBackgroundResource(R.drawable.bg_spclist_top);
			}
			if(index==1){
				view.setBackgroundResource(R.drawable.bg_spclist_mid);
			}
			if(index==2){
				view.setBackgroundResource(R.drawable.bg_spclist_btm);
			}
			if(index==-1){
				view.setBackgroundResource(R.drawable.bg_spclist_one);
			}
			
			myLinearLayout.addView(view);
		
		this.addView(myLinearLayout);
		myLinearLayout.invalidate();
	}

	/**
	 * h is in dp and goes through d2p, so 10 at density 2 gives 20px. The gap is not added to
	 * editMenus, so it uses no row id.
	 */
	public void addChildSpace(int h){
		LinearLayout myLinearLayout; 
		LinearLayout.LayoutParams mLayoutParams;

		myLinearLayout = new LinearLayout(mContext);
		mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				d2p(h));
		myLinearLayout.setLayoutParams(mLayoutParams);
		myLinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		this.addView(myLinearLayout);
		myLinearLayout.invalidate();
	}
	
	/**
	 * Keeps a row's clear button visible only while its field holds text, reacting after each
	 * change; the other two callbacks do nothing.
	 */
	class Mywatcher implements TextWatcher {
		private Button butn_dele = null;
		Mywatcher(Button butn_dele){
			this.butn_dele = butn_dele;
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Clearing through the clear button sets "", which gives length 0, so the button hides
			// itself.
			if(s.length()>0){
				butn_dele.setVisibility(View.VISIBLE);
			} else {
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
