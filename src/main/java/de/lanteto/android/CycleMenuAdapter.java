/*
 * Turns a short list of menu item views into a very long list, so the cycle menu gallery can
 * scroll almost without end. setResources builds one CycleMenuItemView per drawable id. getCount
 * then reports 1024 copies of that list, and getItem and getView map each position back onto the
 * same small array by modulo, so every repeat shows the very same view object. Each view's label
 * is looked up from the activity's strings by matching the view id against drawable ids.
 * setResources must have filled both arrays before the gallery asks for counts or views; the
 * constructor does that with the click item included.
 */
package de.lanteto.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter for the cycle menu gallery. The menu item views are repeated
 * many times so the gallery appears to rotate endlessly.
 */
public class CycleMenuAdapter extends BaseAdapter {
    /**
     * Activity that supplies resources, the package name and the strings.
     */
    private NeoReaderActivity nra;
    private LayoutInflater inflater;
    /**
     * Drawable ids in menu order; after setResources its length equals cmiv.length.
     */
    private int[] myImageIds;
	/**
	 * One inflated view per distinct item, shared by all repeated positions.
	 */
	private CycleMenuItemView[] cmiv;
	
    public CycleMenuAdapter(Context c) {
        this.nra = (NeoReaderActivity) c;

        // Create inflater local member
        inflater = (LayoutInflater) nra.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Fills myImageIds and cmiv; the count, item and view methods index these arrays.
        setResources(true);
    }

    /**
     * Matches the item's id, which setResources sets to its drawable id, against each menu
     * drawable; an id that matches none leaves the text "dummy".
     */
    private String getAppropriateTextViewText(CycleMenuItemView item, Strings strings) {
    	String resourceString = "dummy";
    	
		if(item.getId() == nra.getResources().getIdentifier("click", "drawable", nra.getPackageName())) {
			resourceString= strings.getCLICK();
		} else if(item.getId() == nra.getResources().getIdentifier("code", "drawable", nra.getPackageName())) {
			resourceString= strings.getENTERCODE();
		} else if(item.getId() == nra.getResources().getIdentifier("copyright", "drawable", nra.getPackageName())) {
			resourceString= strings.getABOUT();
		} else if(item.getId() == nra.getResources().getIdentifier("exit", "drawable", nra.getPackageName())) {
			resourceString= strings.getEXIT();
		} else if(item.getId() == nra.getResources().getIdentifier("info", "drawable", nra.getPackageName())) {
			resourceString= strings.getHELP();
		} else if(item.getId() == nra.getResources().getIdentifier("invite", "drawable", nra.getPackageName())) {
			resourceString= strings.getINVITE();
		} else if(item.getId() == nra.getResources().getIdentifier("journal", "drawable", nra.getPackageName())) {
			resourceString= strings.getHISTORY();
		} else if(item.getId() == nra.getResources().getIdentifier("personal", "drawable", nra.getPackageName())) {
			resourceString= strings.getPERSONAL();
		} else if(item.getId() == nra.getResources().getIdentifier("preferences", "drawable", nra.getPackageName())) {
			resourceString= strings.getPREFERENCES();
		}    	
    	
		return(resourceString);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
    @Override
    public int getCount() {
        // With 8 items this gives 8192 positions; CycleMenu.resetSelection starts at items*512,
        // the middle, so there is room to scroll either way.
        return getItemsCount() * 1024;
    }

    /* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
    @Override
    public Object getItem(int position) {
    	// Example with 8 items: position 8195 % 8 = 3, the preferences view in the click-included
    	// order.
    	int modulo = position % cmiv.length;
		return(cmiv[modulo]);
    }

    /* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
    @Override
    public long getItemId(int position) {
        // The raw position is the id, so repeated copies of one item still get distinct ids.
        return position;
    }

	/**
	 * @return number of distinct menu items
	 */
	public int getItemsCount() {
	        return myImageIds.length;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not used; the same instance comes back for every copy of an item.
		int modulo = position % cmiv.length;
    	return(cmiv[modulo]);
    }

	@Override
    // Specifies how many different views we use in the getView method in our Adapter
    public int getViewTypeCount() {
    	// Exactly one view layout is used.
    	return(1);
    }

	/**
	 * Hiding the distinct views hides every repetition at once, since copies share instances.
	 */
	public void hideAllTexts() {
		for (int i = 0; i < cmiv.length; i++) {
			cmiv[i].hideText();
		}
	}

	/**
	 * @param strings
	 */
	public void refreshTexts(Strings strings) {
		// Each label is looked up again from nra.strings for that view's id.
		for (int i = 0; i < cmiv.length; i++) {
			cmiv[i].setText(getAppropriateTextViewText(cmiv[i], nra.strings));
		}
	}

	/**
	 * @param showClick
	 */
	public void setResources(boolean showClick) {
    	// Include the click item only if requested
    	if(showClick) {
    		// Eight items with the click item first; the else branch builds the same order without
    		// it, seven items.
    		myImageIds = new int[] {
            		nra.getResources().getIdentifier("click", "drawable", nra.getPackageName()),
            		nra.getResources().getIdentifier("code", "drawable", nra.getPackageName()),
            		nra.getResources().getIdentifier("journal", "drawable", nra.getPackageName()),
            		nra.getResources().getIdentifier("preferences", "drawable", nra.getPackageName()),
            		nra.getResources().getIdentifier("copyright", "drawable", nra.getPackageName()),
            		nra.getResources().getIdentifier("info", "drawable", nra.getPackageName()),
            		nra.getResources().getIdentifier("personal", "drawable", nra.getPackageName()),
            		nra.getResources().getIdentifier("invite", "drawable", nra.getPackageName())
            };            
    	} else {
    		myImageIds = new int[] {
            		nra.getResources().getIdentifier("code", "drawable", nra.getPackageName()),
            		nra.getResources().getIdentifier("journal", "drawable", nra.getPackageName()),
            		nra.getResources().getIdentifier("preferences", "drawable", nra.getPackageName()),
            		nra.getResources().getIdentifier("copyright", "drawable", nra.getPackageName()),
            		nra.getResources().getIdentifier("info", "drawable", nra.getPackageName()),
            		nra.getResources().getIdentifier("personal", "drawable", nra.getPackageName()),
            		nra.getResources().getIdentifier("invite", "drawable", nra.getPackageName())
            };	
    	}	
		
    	// Create array of cycle menu item views
		cmiv = new CycleMenuItemView[myImageIds.length];
		// New views are inflated on every call and replace the old array, so views held from
		// before are no longer updated.
		for(int i=0; i<cmiv.length; i++) {
			cmiv[i] = (CycleMenuItemView) inflater.inflate(nra.getResources().getIdentifier("cyclemenu_itemview", "layout", nra.getPackageName()), null, false);
			// The id must be set before the text lookup on the next line, which matches by id.
			cmiv[i].setId(myImageIds[i]);
			cmiv[i].setText(getAppropriateTextViewText(cmiv[i], nra.strings));
			// Text starts transparent; a later showText makes the selected one visible.
			cmiv[i].hideText();
			cmiv[i].setImage(myImageIds[i]);
		}        
	}
}
