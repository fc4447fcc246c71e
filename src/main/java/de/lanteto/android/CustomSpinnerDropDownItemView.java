package de.lanteto.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

public class CustomSpinnerDropDownItemView extends LinearLayout {

    private Context nra;
	private CheckedTextView text;
   
    /**
     * Constructor to use when creating an CustomSpinnerDropDownItemView from code
     * @param context
     */
    public CustomSpinnerDropDownItemView(Context context) {
            // A view built through this constructor inflates no children, so text stays null.
            super(context);
            this.nra = context;
    }
    
    /**
     * Constructor that is called when inflating a CustomSpinnerDropDownItemView from XML. This is called 
     * when a view is being constructed from an XML file, supplying attributes that were specified in the 
     * XML file. This version uses a default style of 0, so the only attribute values applied are those in 
     * the Context's Theme and the given AttributeSet.
     * 
     * @param context
     * @param attrs
     */
    public CustomSpinnerDropDownItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.nra = context;
    }
    
	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		// Runs after the children are inflated, so the lookup can find them; setChecked and
		// setText throw NullPointerException if called before this.
		text = (CheckedTextView) findViewById(nra.getResources().getIdentifier("text", "id", nra.getPackageName()));
		super.onFinishInflate();
	}

	/**
	 * @param b
	 */
	public void setChecked(boolean b) {
		text.setChecked(b);
	}

	/**
	 * @param strings
	 */
	public void setText(String strings) {
		text.setText(strings);
	}
}
