/*
 * Shows Smile records in the smilefind_tab_item layout. Each row shows the first ten characters of
 * the creation string, the name and the gain. The operator icon and its text are hidden on every
 * row. Backgrounds follow the same rule as the scan list: bottom style for the last row, middle
 * style for all others.
 */
package net.garberix.engnice.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.garberix.engnice.club.R;
import net.garberix.engnice.club.common.Smile;

public class SmileAdapter extends ArrayAdapter<Smile> {
	//私有变量
	private Context context = null;

	//构造方法
	public SmileAdapter(Context context) {
			super(context, R.layout.smilefind_tab_item,new ArrayList<Smile>());
			this.context = context;
	}
	
	//生成item view
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout _View;
			//加载layout
			if(convertView instanceof LinearLayout){
				_View = (LinearLayout)convertView;
			}else{
				LayoutInflater _Inflater=LayoutInflater.from(context);
				_View=(LinearLayout)_Inflater.inflate(R.layout.smilefind_tab_item, parent, false);
			}
			//生成view
			Smile _item = (Smile)getItem(position);
			if(_item!=null){
				TextView _Index=(TextView) _View.findViewById(R.id.order);
				// Takes the first ten characters of the created string; a shorter string throws
				// StringIndexOutOfBoundsException.
				_Index.setText(_item.getCreated().substring(0, 10));
				
				TextView _Name=(TextView) _View.findViewById(R.id.code);
				_Name.setText(_item.getName());
				
				TextView _Gain=(TextView) _View.findViewById(R.id.status);
				_Gain.setText(_item.getGain());

				TextView _OperatorText=(TextView) _View.findViewById(R.id.operatortext);
				_OperatorText.setVisibility(View.GONE);
				
				ImageView _Operator=(ImageView) _View.findViewById(R.id.operator);
				// Hidden on each bind, so no row in this list offers the remove action.
				_Operator.setVisibility(View.GONE);
			}
			//计算背景
			int len = getCount();
			if(position==0){
				if(position==len-1){
					_View.setBackgroundResource(R.drawable.bg_spclist_btm);
				}else{
					_View.setBackgroundResource(R.drawable.bg_spclist_mid);
				}
			}else{
				if(position==len-1){
					_View.setBackgroundResource(R.drawable.bg_spclist_btm);
				}else{
					_View.setBackgroundResource(R.drawable.bg_spclist_mid);
				}
			}
			return _View;
	}
}
