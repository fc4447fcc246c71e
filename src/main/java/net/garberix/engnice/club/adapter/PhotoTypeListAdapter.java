/*
 * Shows plain strings as rows built entirely in code. Each bind clears a recycled LinearLayout and
 * adds one fresh TextView sized in dp, so getView inflates none of the layout resources handed to
 * the constructors.
 */
package net.garberix.engnice.club.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PhotoTypeListAdapter extends ArrayAdapter<String> {
    
    private Context context = null;
    
    public PhotoTypeListAdapter(Context context, int resource) {
        super(context, resource);
        
        this.context    = context; 
    }
    
    public PhotoTypeListAdapter(Context context, int resource,
            int textViewResourceId) {
        super(context, resource, textViewResourceId);
        this.context    = context;
    }
    
    /**
     * Converts dp to pixels, rounding to nearest: 45 dp at density 1.5 gives (int)(67.5 + 0.5) =
     * 68.
     */
    public int d2p(float dips) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dips * scale + 0.5f);
    }
    
    public View getView(int position, View convertView, ViewGroup parent){
        LinearLayout layout;
        if(convertView instanceof LinearLayout) {
            layout = (LinearLayout)convertView;
            // Clearing old children keeps a recycled row from holding more than one label.
            if(layout.getChildCount() > 0) layout.removeAllViews();
        } else layout = new LinearLayout(context);
        
        String item = (String)getItem(position);
        // A null item leaves the returned row empty.
        if(item != null) {
            TextView tv = new TextView(context);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, d2p(45));
            tv.setText(item);
            tv.setPadding(d2p(15), 0, 0, 0);
            // The unit is sp, the default for setTextSize(float).
            tv.setTextSize(20);
            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tv.setLayoutParams(mLayoutParams);
            layout.addView(tv);
        }
        
        return layout;
    }
}
