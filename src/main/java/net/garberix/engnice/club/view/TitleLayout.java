/*
 * Static helpers that set up a list header row in whatever layout the given Activity currently
 * shows: the four column captions, the alignment of the code column, and whether the whole header
 * row is visible. Every call looks up its views by id in that Activity, so its content view must
 * contain those ids.
 */
package net.garberix.engnice.club.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.garberix.engnice.club.R;

public class TitleLayout {

   /**
    * The style value goes straight to TextView.setGravity, so it should be a Gravity constant or a
    * combination of them, and it only affects the code column.
    */
   public static void setTileStyle(Activity context,int style){
	   TextView texttype =(TextView)context.findViewById(R.id.code);
	   texttype.setGravity(style);
   }
	
	
   /**
    * Each non-empty title fills its column in white, while a null or empty title hides that column
    * with GONE; this method never makes a hidden column visible again.
    */
   public static void setTitle(Activity context,String title1,String title2,String title3,String title4){
	   
	     if(title1!=null&&title1.length()!=0){
	    	 ((TextView)context.findViewById(R.id.order)).setText(title1);
	    	 ((TextView)context.findViewById(R.id.order)).setTextColor(Color.WHITE);
	     }else{
	    	 ((TextView)context.findViewById(R.id.order)).setVisibility(View.GONE);
	     }
	     if(title2!=null&&title2.length()!=0){
	    	 ((TextView)context.findViewById(R.id.code)).setText(title2);
	    	  ((TextView)context.findViewById(R.id.code)).setTextColor(Color.WHITE);
	     }else{
	    	 ((TextView)context.findViewById(R.id.code)).setVisibility(View.GONE); 	 
	     }
         if(title3!=null&&title3.length()!=0){
        	 ((TextView)context.findViewById(R.id.status)).setText(title3);
        	  ((TextView)context.findViewById(R.id.status)).setTextColor(Color.WHITE);

	     }else{
	    	 ((TextView)context.findViewById(R.id.status)).setVisibility(View.GONE);
	     }
         if(title4!=null&&title4.length()!=0){
        	 ((TextView)context.findViewById(R.id.operatortext)).setText(title4);
             ((TextView)context.findViewById(R.id.operatortext)).setTextColor(Color.WHITE);
	     }else{
	    	 ((TextView)context.findViewById(R.id.operatortext)).setVisibility(View.GONE);
	     }
	     // These two steps run whatever the arguments are: the operator view is always hidden and
	     // the header background is always replaced.
	     context.findViewById(R.id.operator).setVisibility(View.GONE);
	     context.findViewById(R.id.listhead).setBackgroundResource(R.drawable.bg_spclist_top_title);
	     
   }

   /**
    * flg is passed unchanged to setVisibility, so it should be View.VISIBLE, View.INVISIBLE or
    * View.GONE.
    */
   public static void showTitle(Activity context,int flg){
       LinearLayout listhead =(LinearLayout) context.findViewById(R.id.listhead);
       listhead.setVisibility(flg);
   }
}
