/*
 * Backs a list of SmileGift rows, each with name, offer, sale price, a quantity sum, an image, a
 * selection checkbox image and add and subtract buttons. Every clickable view carries its row
 * position as a tag. The click handlers read that tag back, change the gift at that position
 * (toggle selFlg or change its sum by one), put it back at the same index and refresh the list so
 * getView redraws it. Add and subtract also report the changed gift to the optional
 * GiftSellListAdapterListener; the selection toggle does not.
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
import net.garberix.engnice.club.common.SmileGift;
import net.garberix.engnice.club.handler.ImageDownloader;

public class GiftSellListAdatapter extends ArrayAdapter<SmileGift> {
    
    private Context context = null;
    private int resourceId;
    
    /**
     * Static, so all instances share the one downloader created by the first constructor call.
     */
    private static ImageDownloader mImageDownloader = null;
    
    private GiftSellListAdapterListener listener = null;
    /**
     * Shared by every row's selection image; the clicked view's tag must hold the row position set
     * in getView.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
      public void onClick(View arg0) {
          int position = Integer.parseInt(arg0.getTag().toString());
          SmileGift mGift = getItem(position);
          // Removing the gift and inserting it at the same index keeps it in its slot while its
          // flag changes.
          remove(mGift);
          mGift.selFlg = !mGift.selFlg;
          insert(mGift, position);
          notifyDataSetChanged();
      }
    };   
  
    public GiftSellListAdatapter(Context context, int resourceId, GiftSellListAdapterListener listener) {
        super(context, resourceId, new ArrayList<SmileGift>());
        
        this.resourceId = resourceId;
        this.context    = context;
        this.listener   = listener;
        
        if(mImageDownloader == null) {
            mImageDownloader = new ImageDownloader(context);
        }
    }
    
    /**
     * Replaces the callback; null is allowed and only stops add and subtract from reporting
     * changes.
     */
    public void setGiftSellListAdapterListener(GiftSellListAdapterListener listener) {
        this.listener   = listener;
    }
    
    /**
     * Receives the changed SmileGift after each add or subtract click.
     */
    public interface GiftSellListAdapterListener {
        void onUpdateList(Object object);
    }
  
	public View getView(int position, View convertView, ViewGroup parent){
		LinearLayout layout;
		if(convertView instanceof LinearLayout) {
			layout = (LinearLayout)convertView;
		} else {
			LayoutInflater factory = LayoutInflater.from(context);
			layout = (LinearLayout)factory.inflate(resourceId, parent, false);
		}
  
		SmileGift item = (SmileGift)getItem(position);
		
		if(item != null) {
		    ImageView sel = (ImageView)layout.findViewById(R.id.sel);
		    TextView name = (TextView)layout.findViewById(R.id.name);
		    TextView offer = (TextView)layout.findViewById(R.id.offer);
		    TextView sale = (TextView)layout.findViewById(R.id.sale);
		    TextView sum = (TextView)layout.findViewById(R.id.sum);
		    
		    ImageView imageView = (ImageView)layout.findViewById(R.id.src);
		    
		    ImageView add = (ImageView)layout.findViewById(R.id.add);
		    ImageView sub = (ImageView)layout.findViewById(R.id.sub);
            
		    name.setText(item.getName());
	        offer.setText(item.getOffer());
	        sale.setText(item.getSale());
	        sum.setText(""+item.getSum());
	        
	        mImageDownloader.download(item.getSrc(), imageView, ImageView.ScaleType.FIT_XY); 
	        
	        // Tags are rewritten on every bind because a recycled row may now show a different
	        // position.
	        sel.setTag(position);
            sel.setOnClickListener(mOnClickListener);
            // The checkbox image follows selFlg, so after a toggle and refresh this picks the on
            // or off drawable.
            if(item.selFlg) sel.setImageResource(R.drawable.checkbox_on_2x);
            else sel.setImageResource(R.drawable.checkbox_2x);
	        
	        add.setTag(position);
	        // Each press adds 1 through addSum, keeps the gift at its index, redraws the list,
	        // then reports the gift to the listener.
	        add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    int position = Integer.parseInt(arg0.getTag().toString());
                    SmileGift mGift = getItem(position);
                    remove(mGift);
                    mGift.addSum(1);
                    insert(mGift, position);
                    notifyDataSetChanged();
                    
                    if(listener != null) listener.onUpdateList(mGift);
                }
            });
            
            sub.setTag(position);
            // Same flow as add, but subtracts 1 through subSum; any lower bound is left to
            // SmileGift.
            sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    int position = Integer.parseInt(arg0.getTag().toString());
                    SmileGift mGift = getItem(position);
                    remove(mGift);
                    mGift.subSum(1);
                    insert(mGift, position);
                    notifyDataSetChanged();
                    
                    if(listener != null) listener.onUpdateList(mGift);
                }
            });
		}
		return layout;
	}
}
