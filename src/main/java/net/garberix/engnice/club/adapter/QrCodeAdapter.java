/*
 * Shows scanned codes as numbered rows with an optional status line and an optional remove icon.
 * Tapping the icon hands the row's CodeStatus to the ListAdapterListener given at construction.
 * The last row gets the bottom background and every other row the middle one, so a one-row list
 * shows only the bottom style.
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
import net.garberix.engnice.club.common.CodeStatus;

public class QrCodeAdapter extends ArrayAdapter<CodeStatus> {
	//私有变量
	private final Context context;
	/**
	 * May be null, in which case clicks on the remove icon do nothing.
	 */
	private ListAdapterListener listener=null;
	
	//构造方法
	public QrCodeAdapter(Context context,ListAdapterListener listener) {
			super(context, R.layout.smilescan_result_item,new ArrayList<CodeStatus>());
			this.context=context;
			this.listener=listener;
	}

	//生成item view
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout _View;
			//加载layout
			if(convertView instanceof LinearLayout){
				_View=(LinearLayout) convertView;
			}else{
				LayoutInflater _Inflater=LayoutInflater.from(context);
				_View=(LinearLayout)_Inflater.inflate(R.layout.smilescan_result_item, parent, false);
			}
			//生成view
			CodeStatus code = getItem(position);
			if(code!=null){
				TextView _Order=(TextView) _View.findViewById(R.id.order);
				// Numbering is 1-based from the list position, e.g. position 0 shows "1".
				_Order.setText((position+1)+"");
				
				TextView _Code=(TextView) _View.findViewById(R.id.code);
				_Code.setText(code.getCode());
				
				TextView _Status=(TextView) _View.findViewById(R.id.status);
				// An empty info string hides the status line; setting GONE explicitly keeps a
				// recycled row from showing an earlier item's status.
				if(code.getInfo().length()>0){
					_Status.setText(code.getInfo());
					_Status.setVisibility(View.VISIBLE);
				}else{
					_Status.setVisibility(View.GONE);
				}
				
				TextView _OperatorText=(TextView) _View.findViewById(R.id.operatortext);
				_OperatorText.setVisibility(View.GONE);
				
				ImageView _Operator=(ImageView) _View.findViewById(R.id.operator);
				if(!code.getOperFlg()){
					_Operator.setVisibility(View.GONE);				
				}else{
					_Operator.setVisibility(View.VISIBLE);
					// The tag holds the item itself, not its position, so the listener gets the
					// CodeStatus object to remove.
					_Operator.setTag(code);
					_Operator.setOnClickListener(onViewClick);
				}				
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
	
	//事件处理器
	View.OnClickListener onViewClick=new View.OnClickListener() {
		//按下事件
		@Override
		public void onClick(View v) {
			if(listener!=null){
				listener.onRemoveItem(v.getTag());
			}
		}	
	};
}
