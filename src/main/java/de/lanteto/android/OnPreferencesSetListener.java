package de.lanteto.android;

// Interface that the dialog calls (e.g. the activity) when the Ok button  
// is clicked.  
public interface OnPreferencesSetListener {   
	/**
	 * All five settings are passed together, so a listener also gets the ones that did not change.
	 */
	public void onPreferencesSet(int historySize, boolean sound, boolean autofocus, boolean closeAfterAction, boolean promptBeforeAction);    
}
