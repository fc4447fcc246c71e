/*
 * Fills a list with TopGift rows showing name, info and a downloaded picture, and opens
 * Produce_SndListAction with the tapped gift as the "topgift" extra. One static ImageDownloader is
 * shared by every instance of this adapter. It is created by the first constructor call and sized
 * from the screen width at that moment. Row views are reused when the recycled view is a
 * LinearLayout and inflated from the row layout otherwise.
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

import net.garberix.engnice.club.Produce_SndListAction;
import net.garberix.engnice.club.R;
import net.garberix.engnice.club.common.TopGift;
import net.garberix.engnice.club.handler.ImageDownloader;
import net.garberix.engnice.club.handler.ImageProc;

public class ProduceTopListAdatapter extends ArrayAdapter<TopGift> {
	//私有变量
	private int resourceId;//行布局
	//缓存
	private static ImageDownloader mImageDownloader = null;  
	private Context context=null;
	
	public ProduceTopListAdatapter(Context context, int resourceId) {
		super(context,resourceId,new ArrayList<TopGift>());
		this.resourceId = resourceId;
		this.context = context;
		
		// Only the first construction builds the downloader, so later adapters keep the image
		// width computed here even if made with another context.
		if(mImageDownloader==null){
			//计算图片的大小
			int ScreemWidth = ImageProc.getScreemWidth(context);
			// Takes a fixed 118 px off the screen width and halves the rest, e.g. a 720 px screen
			// gives (720 - 118) / 2 = 301 px.
			int imageWidth = (ScreemWidth - 52 - 40 - 26) / 2;
			mImageDownloader = new ImageDownloader(context,true,imageWidth);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout view=null;
		//重用上次行布局
		if(convertView instanceof LinearLayout){
			view = (LinearLayout)convertView;
		}else{
			//否则重新定义行布局
			LayoutInflater _Inflater=LayoutInflater.from(context);
			view=(LinearLayout)_Inflater.inflate(resourceId, parent, false);			
		}
		TopGift topGift = getItem(position);
		if(topGift !=null){
			TextView _Name=(TextView) view.findViewById(R.id.name);
			_Name.setText(topGift.getName());

			TextView _info=(TextView) view.findViewById(R.id.info);
			_info.setText(topGift.getInfo());

			final ImageView _Src=(ImageView) view.findViewById(R.id.src);
			mImageDownloader.download(topGift.getSrc(),_Src,ImageView.ScaleType.FIT_XY);

			View imageSel=view.findViewById(R.id.imagesel);
			// The position is stored on the view and read back at click time, so a recycled row
			// opens the item it currently shows rather than the one it was first built for.
			imageSel.setTag(position);
			imageSel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					// The tag holds a boxed Integer, so its string form parses back to the same
					// position.
					int position=Integer.parseInt(tag.toString());
					TopGift topGift=(TopGift) getItem(position);
					
					Intent intent =new Intent(context,Produce_SndListAction.class);
					intent.putExtra("topgift", topGift);					
					context.startActivity(intent);
				}
				
			});
		}
		return view;
	}
}
