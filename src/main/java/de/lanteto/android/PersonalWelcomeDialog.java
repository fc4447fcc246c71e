/*
 * A first-run form of the personal data dialog: it passes initial true, relabels OK as Continue
 * and clears the Cancel button by giving it null text and a null listener, so the dialog offers
 * only confirmation.
 */
package de.lanteto.android;

import android.content.Context;
import android.content.DialogInterface;

public class PersonalWelcomeDialog extends PersonalDialog {
	
	public PersonalWelcomeDialog(Context context, Language.Abbreviation language, Country.Abbreviation country, Gender.Abbreviation gender, String age, OnPersonalDataSetListener callback) {
		super(context, language, country, gender, age, callback, true);
		this. setButton(DialogInterface.BUTTON_POSITIVE, ((NeoReaderActivity)context).strings.getCONTINUE(), this); 
		this. setButton(DialogInterface.BUTTON_NEGATIVE, null, (DialogInterface.OnClickListener)null);			
	}
}
