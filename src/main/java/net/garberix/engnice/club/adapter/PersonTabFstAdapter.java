/*
 * Binds TabFst records into rows of a fixed layout. The date goes in the order view and the sum in
 * the code view, while the status and operator views are hidden. Each row's background marks
 * whether it is the last row of the list.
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
import net.garberix.engnice.club.common.TabFst;

public class PersonTabFstAdapter extends ArrayAdapter<TabFst> {
    private Context context = null;

    public PersonTabFstAdapter(Context context) {
        super(context, R.layout.persontabshopdetail_result_item, new ArrayList<TabFst>());

        this.context    = context;
    }
  
    public View getView(int position, View convertView, ViewGroup parent){
        LinearLayout layout;
        if(convertView instanceof LinearLayout) {
            layout = (LinearLayout)convertView;
        } else {
            LayoutInflater factory = LayoutInflater.from(context);
            layout = (LinearLayout)factory.inflate(R.layout.persontabshopdetail_result_item, parent, false);
        }
        
        final TabFst item = (TabFst)getItem(position);
        if(item != null) {
            // The layout's order and code views are reused here for the date and the sum.
            TextView date = (TextView)layout.findViewById(R.id.order);
            date.setText(item.getDate());
            
            TextView sum = (TextView)layout.findViewById(R.id.code);
            sum.setText(item.getSum());
            
            // These views are never made visible again, so recycled rows stay consistent.
            layout.findViewById(R.id.status).setVisibility(View.GONE);
            layout.findViewById(R.id.operatortext).setVisibility(View.GONE);
            layout.findViewById(R.id.operator).setVisibility(View.GONE);
        }
        
        int len = getCount();
        // The last row gets bg_spclist_btm and every other row gets bg_spclist_mid. With three
        // items, rows 0 and 1 get mid and row 2 gets btm; a single item gets btm. This runs even
        // when the item is null.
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
