/*
 * Binds TabSnd records into rows of a fixed layout. The date, detail and sum go into the order,
 * code and operatortext views, status and operator are hidden, and the background depends on
 * whether the row is last.
 */
package net.garberix.engnice.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.garberix.engnice.club.R;
import net.garberix.engnice.club.common.TabSnd;

public class PersonTabSndAdapter extends ArrayAdapter<TabSnd> {
    private Context context = null;

    public PersonTabSndAdapter(Context context) {
        // The row layout is fixed here; callers pass only a context.
        super(context, R.layout.persontabbuydetail_result_item, new ArrayList<TabSnd>());

        this.context    = context;
    }
  
    public View getView(int position, View convertView, ViewGroup parent){
        LinearLayout layout;
        if(convertView instanceof LinearLayout) {
            layout = (LinearLayout)convertView;
        } else {
            LayoutInflater factory = LayoutInflater.from(context);
            layout = (LinearLayout)factory.inflate(R.layout.persontabbuydetail_result_item, parent, false);
        }
        
        final TabSnd item = (TabSnd)getItem(position);
        if(item != null) {
            TextView date = (TextView)layout.findViewById(R.id.order);
            date.setText(item.getDate());
            
            TextView detail = (TextView)layout.findViewById(R.id.code);
            detail.setText(item.getdetail());
            
            // The sum is written to operatortext, which this adapter does not hide.
            TextView sum = (TextView)layout.findViewById(R.id.operatortext);
            sum.setText(item.getSum());
            
            // Hidden on every bind; nothing here shows them again.
            layout.findViewById(R.id.status).setVisibility(View.GONE);
            layout.findViewById(R.id.operator).setVisibility(View.GONE);
        }
        
        int len = getCount();
        // Only the last row, at position count minus one, gets the btm background. For example,
        // with two items row 0 gets mid and row 1 gets btm, and a lone item gets btm.
        if(position == 0) {
            if(position == len - 1) layout.setBackgroundResource(R.drawable.bg_spclist_btm);
            else layout.setBackgroundResource(R.drawable.bg_spclist_mid);
        } else if(position == len - 1) {
            layout.setBackgroundResource(R.drawable.bg_spclist_btm);
        } else {
            layout.setBackgroundResource(R.drawable.bg_spclist_mid);
        }
        
        return layout;
    }
}
