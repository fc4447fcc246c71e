/*
 * Binds TabThd records into rows of a fixed layout, writing phone, name and detail into the order,
 * code and status views, and picks each row's background by whether it is the last.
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
import net.garberix.engnice.club.common.TabThd;

public class PersonTabThdAdapter extends ArrayAdapter<TabThd> {
    private Context context = null;

    public PersonTabThdAdapter(Context context) {
        // The row layout is fixed; callers pass only a context.
        super(context, R.layout.persontabclientdetail_result_item, new ArrayList<TabThd>());

        this.context    = context;
    }
  
    public View getView(int position, View convertView, ViewGroup parent){
        LinearLayout layout;
        if(convertView instanceof LinearLayout) {
            layout = (LinearLayout)convertView;
        } else {
            LayoutInflater factory = LayoutInflater.from(context);
            layout = (LinearLayout)factory.inflate(R.layout.persontabclientdetail_result_item, parent, false);
        }
        
        final TabThd item = (TabThd)getItem(position);
        if(item != null) {
            TextView date = (TextView)layout.findViewById(R.id.order);
            // The local names date, detail and sum do not match the values shown, which are phone,
            // name and detail.
            date.setText(item.getPhone());
            
            TextView detail = (TextView)layout.findViewById(R.id.code);
            detail.setText(item.getName());
            
            // Nothing is hidden in this adapter, so every view in the row keeps the visibility the
            // layout declares.
            TextView sum = (TextView)layout.findViewById(R.id.status);
            sum.setText(item.getdetail());
        }
        
        int len = getCount();
        // The last row gets btm and every other row gets mid; with four items, rows 0 to 2 get mid
        // and row 3 gets btm.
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
