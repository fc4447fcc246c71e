package de.lanteto.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CycleMenuItemView extends LinearLayout {

    private Context nra;
	private TextView text;
	private ImageView image;
   
    /**
     * Constructor to use when creating an CycleMenuItemView from code
     * @param context
     */
    public CycleMenuItemView(Context context) {
            super(context);
            this.nra = context;
    }
    
    /**
     * Constructor that is called when inflating a CycleMenuItemView from XML. This is called 
     * when a view is being constructed from an XML file, supplying attributes that were specified in the 
     * XML file. This version uses a default style of 0, so the only attribute values applied are those in 
     * the Context's Theme and the given AttributeSet.
     * 
     * @param context
     * @param attrs
     */
    public CycleMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.nra = context;
    }
    
	

	public void hideText() {
    	// The text is hidden by making it transparent rather than changing its visibility, so the
    	// layout does not shift.
    	text.setTextColor(Color.TRANSPARENT);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		// Get references to our View's properties
		text = (TextView) findViewById(nra.getResources().getIdentifier("Text", "id", nra.getPackageName()));
		image = (ImageView) findViewById(nra.getResources().getIdentifier("Image", "id", nra.getPackageName()));
		
		super.onFinishInflate();
	}

	/**
	 * @param resourceId
	 */
	public void setImage(int resourceId) {
		// The view id doubles as the drawable id; the menu identifies items by comparing getId
		// against drawable identifiers.
		setId(resourceId);
		image.setImageResource(resourceId);
		image.setScaleType(ImageView.ScaleType.CENTER);
		
		// Do define image size for Android-1.5.x devices
		if(Build.VERSION.RELEASE.equals("1.5")) {
			image.setMinimumWidth(70);
			image.setMinimumHeight(70);
			image.setLayoutParams(new LinearLayout.LayoutParams(70, 70));
			image.setPadding(5, 5, 5, 5);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}		
	}

	/**
	 * @param strings
	 */
	public void setText(String strings) {
		text.setText(strings);
	}

	public void showText() {
		// Show text in highlight colour
    	text.setTextColor(0xff009bde);
	}
}
