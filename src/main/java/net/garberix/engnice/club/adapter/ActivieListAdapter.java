/*
 * Fills list rows of a caller-supplied LinearLayout resource from Activie items. The name and info
 * text go into two TextViews, and the thumbnail goes to a shared ImageDownloader that loads it
 * into the row's ImageView. The downloader is static, so the first adapter constructed creates it
 * and every later instance reuses it.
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

import net.garberix.engnice.club.R;
import net.garberix.engnice.club.common.Activie;
import net.garberix.engnice.club.handler.ImageDownloader;
import net.garberix.engnice.club.handler.ImageProc;

public class ActivieListAdapter extends ArrayAdapter<Activie> {
	
	private Context context = null;
	private int resourceId;
	
	/**
	 * Shared by all instances: it is created once and sized from the screen width of the first
	 * context seen.
	 */
	private static ImageDownloader mImageDownloader = null;
	
	public ActivieListAdapter(Context context, int resourceId) {
		super(context, resourceId);
		
		this.resourceId = resourceId;
		this.context    = context;
		
		if(mImageDownloader == null) {
			int ScreemWidth = ImageProc.getScreemWidth(context); 
			// The width passed is the screen width minus 52; for example, 720 gives 668.
			mImageDownloader = new ImageDownloader(context, true, ScreemWidth-52);
		}
	}

	public View getView(int position, View convertView, ViewGroup parent){
		LinearLayout layout;
		// A recycled row is reused only if it is a LinearLayout. Otherwise the resource is
		// inflated without attaching it to the parent, since the list adds the row itself.
		if(convertView instanceof LinearLayout) {
			layout = (LinearLayout)convertView;
		} else {
			LayoutInflater factory = LayoutInflater.from(context);
			layout = (LinearLayout)factory.inflate(resourceId, parent, false);
		}
		
		final Activie item = (Activie)getItem(position);
		if(item != null) {
			TextView name = (TextView)layout.findViewById(R.id.name);
			name.setText(item.getName());
			
			TextView info = (TextView)layout.findViewById(R.id.info);
			info.setText(item.getInfo());
			
			ImageView image = (ImageView)layout.findViewById(R.id.image);
			mImageDownloader.download(item.getThumbnail(), image, ImageView.ScaleType.FIT_XY);
		}
		
		return layout;
	}
}
