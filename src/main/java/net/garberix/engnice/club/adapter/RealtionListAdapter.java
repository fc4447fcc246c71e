/*
 * Builds each row in code as a LinearLayout holding one 35 dp TextView with the string item. The
 * layout id given to the constructor is passed to the superclass but never inflated here. Recycled
 * rows are emptied before the new text view is added.
 */
package net.garberix.engnice.club.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RealtionListAdapter extends ArrayAdapter<String> {
	//私有变量
	private Context context = null;
	
	//构造方法
	public RealtionListAdapter(Context context,int layout) {
		super(context, layout);
		this.context = context;
	}

	//dp转换为px
	public int d2p(float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 35 dp at density 2.0
		// gives 70.5, which becomes 70.
		return (int) (dpValue * scale + 0.5f);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout view;
		//重用上次行布局
		if(convertView instanceof LinearLayout){
			view = (LinearLayout)convertView;
			//删除子view
			if(view.getChildCount()>0){
				// Without this a reused row would keep its old TextView and stack a second one
				// under it.
				view.removeAllViews();
			}
		}else{
			view=new LinearLayout(context);
		}
		
		final String rltn = (String)getItem(position);		
		
		if(rltn!=null){
			//组件
			TextView _rltn = new TextView(context);
			LinearLayout.LayoutParams mLayoutParams=
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,d2p(35));
			_rltn.setText(rltn);
			// The left padding is converted from dp, but the top padding of 8 is in raw pixels.
			_rltn.setPadding(d2p(15),8,0,0);
			// The single-argument setTextSize takes scaled pixels (sp).
			_rltn.setTextSize(16);
			_rltn.setTextColor(0xFF3D3D3D);
			_rltn.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			_rltn.setLayoutParams(mLayoutParams);
			view.addView(_rltn);
		}
		
		return view;
	}
}
