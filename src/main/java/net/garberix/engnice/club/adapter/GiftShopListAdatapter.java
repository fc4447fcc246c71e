/*
 * Shows SmileGift rows with name, offer, sale text, an image and a CheckBox reflecting each gift's
 * selFlg. The checkbox and the row's background layout both carry the row position as a tag and
 * share one click listener. That listener flips selFlg on the gift at that position and reinserts
 * it at the same index. The image downloader is static and is created by the first constructor
 * call.
 */
package net.garberix.engnice.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.garberix.engnice.club.R;
import net.garberix.engnice.club.common.SmileGift;
import net.garberix.engnice.club.handler.ImageDownloader;

public class GiftShopListAdatapter extends ArrayAdapter<SmileGift> {
	
	private Context context = null;
	private int resourceId;
	
	private static ImageDownloader mImageDownloader = null;
	
	public GiftShopListAdatapter(Context context, int resourceId) {
		super(context, resourceId, new ArrayList<SmileGift>());
		
		this.resourceId = resourceId;
		this.context    = context;
		
		if(mImageDownloader == null) {
		    mImageDownloader = new ImageDownloader(context);
		}
	}
	
    /**
     * The tag must hold the row position; removing the gift and inserting it at that index puts it
     * back in place with its flag inverted.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View arg0) {
            int position = Integer.parseInt(arg0.getTag().toString());
            SmileGift mGift = getItem(position);
            remove(mGift);
            mGift.selFlg = !mGift.selFlg;
            insert(mGift, position);
        }
    };
	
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
		    CheckBox sel = (CheckBox)layout.findViewById(R.id.sel);
		    TextView name = (TextView)layout.findViewById(R.id.name);
		    TextView offer = (TextView)layout.findViewById(R.id.offer);
		    TextView sale = (TextView)layout.findViewById(R.id.sale);
		    
		    ImageView imageView = (ImageView)layout.findViewById(R.id.src);
		    
		    LinearLayout bklayout = (LinearLayout)layout.findViewById(R.id.bklayout);
		    // A click anywhere on this layout toggles the selection, the same as a click on the
		    // checkbox.
		    bklayout.setTag(position);
		    bklayout.setOnClickListener(mOnClickListener);

		    name.setText(item.getName());
	        offer.setText(item.getOffer());
	        sale.setText(item.getSale());
	        
	        mImageDownloader.download(item.getSrc(), imageView, ImageView.ScaleType.FIT_XY);
	        
	        sel.setTag(position);
            sel.setOnClickListener(mOnClickListener);
            // The box is set from selFlg on every bind, so recycled rows show their own gift's
            // state.
            sel.setChecked(item.selFlg);
		}
		return layout;
	}
}
