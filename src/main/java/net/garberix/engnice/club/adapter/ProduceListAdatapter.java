/*
 * Binds PduceGift items into rows of a caller-supplied LinearLayout resource. It fills the name,
 * sale and offer text and loads the image at getmapSrc. The image goes through a static
 * ImageDownloader that the first constructor call creates and all instances share.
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
import net.garberix.engnice.club.common.PduceGift;
import net.garberix.engnice.club.handler.ImageDownloader;

public class ProduceListAdatapter extends ArrayAdapter<PduceGift> {
    
    private Context context = null;
    private int resourceId;
    
    /**
     * Built with only a context, unlike the width-sized downloader in ActivieListAdapter, and
     * reused across all instances once created.
     */
    private static ImageDownloader mImageDownloader = null;
    
    public ProduceListAdatapter(Context context, int resourceId) {
        super(context, resourceId, new ArrayList<PduceGift>());
        
        this.resourceId = resourceId;
        this.context    = context;
        
        if(mImageDownloader == null) {
            mImageDownloader = new ImageDownloader(context);
        }
    }
  
    public View getView(int position, View convertView, ViewGroup parent){
        LinearLayout layout;
        // A recycled row that is a LinearLayout is refilled. Otherwise the resource is inflated
        // without attaching it, so the list can add the row itself.
        if(convertView instanceof LinearLayout) {
            layout = (LinearLayout)convertView;
        } else {
            LayoutInflater factory = LayoutInflater.from(context);
            layout = (LinearLayout)factory.inflate(resourceId, parent, false);
        }
          
        PduceGift item = (PduceGift)getItem(position); 
        if(item != null) {
            TextView nameView = (TextView)layout.findViewById(R.id.name);
            nameView.setText(item.getName());
            
            TextView saleView = (TextView)layout.findViewById(R.id.sale);
            // The sale view receives getFit() and the offer view receives getSale(); the view ids
            // and getters do not pair by name.
            saleView.setText(item.getFit());
            
            TextView offerView = (TextView)layout.findViewById(R.id.offer);
            offerView.setText(item.getSale());
            
            ImageView imageView = (ImageView)layout.findViewById(R.id.src);
            mImageDownloader.download(item.getmapSrc(), imageView, ImageView.ScaleType.FIT_XY);
        }
        
        return layout;
    }
}
