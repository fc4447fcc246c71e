/*
 * Lists TopGift items with name, info and an image, and opens SmileGift_SndListAction for the
 * tapped gift. The constructor casts its context to both Action and SmileGift_FstListAction. The
 * Action starts the activity for a result. The SmileGift_FstListAction holds a flag that is passed
 * along as the IsFist extra and then cleared.
 */
package net.garberix.engnice.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.garberix.engnice.club.R;
import net.garberix.engnice.club.SmileGift_FstListAction;
import net.garberix.engnice.club.SmileGift_SndListAction;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.TopGift;
import net.garberix.engnice.club.handler.ImageDownloader;
import net.garberix.engnice.club.handler.ImageProc;

public class GiftTopListAdatapter extends ArrayAdapter<TopGift> {
	
	private Context context = null;
	private int resourceId;
	private Action mAction;
	private SmileGift_FstListAction mSmileAction;
	
	private static ImageDownloader mImageDownloader = null;
	
	public GiftTopListAdatapter(Context context, int resourceId) {
		super(context, resourceId, new ArrayList<TopGift>());
		
		this.resourceId = resourceId;
		this.context    = context;
		// Both casts throw ClassCastException if the context does not implement these types.
		mAction = (Action) context;
		mSmileAction = (SmileGift_FstListAction)context;
		
		if(mImageDownloader == null) {
		    int ScreemWidth = ImageProc.getScreemWidth(context);  
			// The image width is the screen width minus 118, halved with integer division; for a
			// 720-pixel screen that is (720-52-40-26)/2 = 301.
			mImageDownloader = new ImageDownloader(context, true, (ScreemWidth-52-40-26)/2);
		}
	}
	
	public View getView(int position, View convertView, ViewGroup parent){
		LinearLayout layout;
		if(convertView instanceof LinearLayout) {
			layout = (LinearLayout)convertView;
		} else {
			LayoutInflater factory = LayoutInflater.from(context);
			layout = (LinearLayout)factory.inflate(resourceId, parent, false);
		}
		
		final TopGift item = (TopGift)getItem(position);
		
		if(item != null) {
		    TextView name = (TextView)layout.findViewById(R.id.name);
		    name.setText(item.getName());
			
			TextView info = (TextView)layout.findViewById(R.id.info);
			info.setText(item.getInfo());
			
			ImageView imageView = (ImageView)layout.findViewById(R.id.src);
			mImageDownloader.download(item.getSrc(), imageView, ImageView.ScaleType.FIT_XY);
			
			View mView = layout.findViewById(R.id.imagesel);
			// The position tag lets the click handler look up the gift currently shown in this
			// row.
			mView.setTag(position);
			mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    TopGift topgift = (TopGift)getItem(position);
                    Intent intent = new Intent(context, SmileGift_SndListAction.class);
                    // putExtra accepts the TopGift only because it is Serializable or Parcelable.
                    intent.putExtra("topgift", topgift);
                    // Only a tap made while the flag is set sends IsFist true. The flag is then
                    // cleared, so later taps send false until something sets it again.
                    if(mSmileAction.getIsFist()) {
                        intent.putExtra("IsFist", true);
                        mSmileAction.setIsFist(false);
                    } else intent.putExtra("IsFist", false);
                    
                    // The result returns to the host activity under request code 44444.
                    mAction.startActivityForResult(intent, 44444);
                }
			});
		}
		
		return layout;
	}
}
