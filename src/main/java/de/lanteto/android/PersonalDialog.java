/*
 * Collects language, country, gender and an age of up to two digits in a full-screen alert dialog,
 * and passes the chosen values to OnPersonalDataSetListener when OK is pressed. Picking a
 * different language rebuilds every label and spinner list from a Strings subclass for that
 * language, while keeping the current country and gender. The activity's own strings are not
 * replaced. Cancel or Back restores the values given at construction. With initial true, Back is
 * not handled by the dialog and the activity is told a different dialog id on start.
 */
package de.lanteto.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class PersonalDialog extends AlertDialog implements DialogInterface.OnClickListener, AdapterView.OnItemSelectedListener {
	
	// This is the interface that the dialog calls when the user clicks Ok button.  
    private final OnPersonalDataSetListener mCallback;  
    
    private NeoReaderActivity nra;
    private boolean initial;
    
    private View view;
    
    private CustomSpinner spLanguage, spCountry, spGender;
    private EditText etAge;	
	private ArrayAdapter<Language> aaLanguage;
	private ArrayAdapter<Country> aaCountry;
	private ArrayAdapter<Gender> aaGender;
    
    /**
     * language tracks the language currently shown, so onItemSelected rebuilds only on a real
     * change. The *Default fields hold the values that Cancel returns to.
     */
    private Language.Abbreviation language, languageDefault;
    private Country.Abbreviation countryDefault;
    private Gender.Abbreviation genderDefault;
    private String ageDefault;
	
	// Interface that the dialog calls (e.g. the activity) when the Ok button  
    // is clicked.  
    public interface OnPersonalDataSetListener {   
    	public void onPersonalDataSet(Language.Abbreviation language, Country.Abbreviation country, Gender.Abbreviation gender, String age);    
    }
    
    public PersonalDialog(Context context, Language.Abbreviation language, Country.Abbreviation country, Gender.Abbreviation gender, String age, OnPersonalDataSetListener callback) {
    	this(context, language, country, gender, age, callback, false);
    }
    
    public PersonalDialog(Context context, Language.Abbreviation language, Country.Abbreviation country, Gender.Abbreviation gender, String age, OnPersonalDataSetListener callback, boolean initial) {
		super(context);
		this.initial = initial;
		this.nra = (NeoReaderActivity) context;
		// The window feature must be requested before the dialog's content is created.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.mCallback = callback;
		setDefaultValues(language, country, gender, age);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout, ids and icon are resolved by name at runtime through getIdentifier.
		view = inflater.inflate(nra.getResources().getIdentifier("personal_dialog", "layout", nra.getPackageName()), null);
		setView(view);
		spLanguage = (CustomSpinner)view.findViewById(nra.getResources().getIdentifier("SpinnerLanguage", "id", nra.getPackageName()));
		spLanguage.setOnItemSelectedListener(this);
		// For branding "CL" the language spinner and its label are disabled and hidden. The
		// language then stays at the value set in the constructor.
		if (nra.branding.equals("CL")) {
			spLanguage.setEnabled(false);
			spLanguage.setVisibility(View.GONE);
		}
		spCountry = (CustomSpinner)view.findViewById(nra.getResources().getIdentifier("SpinnerCountry", "id", nra.getPackageName()));		
		spCountry.setOnItemSelectedListener(this);
		spGender = (CustomSpinner)view.findViewById(nra.getResources().getIdentifier("SpinnerGender", "id", nra.getPackageName()));
		spGender.setOnItemSelectedListener(this);
		etAge = (EditText)view.findViewById(nra.getResources().getIdentifier("EditTextAge", "id", nra.getPackageName()));
		etAge.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The age field takes digits only, at most two characters, so values run from empty up to
		// "99".
		etAge.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
		etAge.setText(age);
		// At construction getButton still returns null, because the buttons exist only once the
		// dialog is created. This is why setStrings checks each button for null.
		this.setButton(DialogInterface.BUTTON_POSITIVE, nra.strings.getOK(), this); 
		this. setButton(DialogInterface.BUTTON_NEGATIVE, nra.strings.getCANCEL(), this);		
		setIcon(nra.getResources().getIdentifier("personal_dlg", "drawable", nra.getPackageName()));
		setStrings(nra.strings);
		// Selections are set after setStrings has installed the adapters. Each getIndex result is
		// used as the position in that list.
		spLanguage.setSelection(nra.strings.getIndex(language));
		spCountry.setSelection(nra.strings.getIndex(country));
		spGender.setSelection(nra.strings.getIndex(gender));
	}
    
    /**
     * Relabels the dialog and replaces all three adapters from the given Strings. New adapters
     * reset the spinner selections, so every caller sets them again afterwards. In the initial
     * form only the positive button is relabelled.
     */
    private void setStrings(Strings strings) {
    	setTitle(strings.getPERSONAL());
    	if (initial) {
    		Button button = this.getButton(DialogInterface.BUTTON_POSITIVE);
        	if (button != null) {
        		button.setText(strings.getCONTINUE());
        	}
    	}
    	else {
    		Button button = this.getButton(DialogInterface.BUTTON_POSITIVE);
        	if (button != null) {
        		button.setText(strings.getOK());
        	}
        	button = this.getButton(DialogInterface.BUTTON_NEGATIVE);
        	if (button != null) {
        		button.setText(strings.getCANCEL());
        	}		
    	}
    	((TextView)view.findViewById(nra.getResources().getIdentifier("TextViewLanguage", "id", nra.getPackageName()))).setText(strings.getLANGUAGE());
    	((TextView)view.findViewById(nra.getResources().getIdentifier("TextViewCountry", "id", nra.getPackageName()))).setText(strings.getCOUNTRY());
    	((TextView)view.findViewById(nra.getResources().getIdentifier("TextViewGender", "id", nra.getPackageName()))).setText(strings.getGENDER());
    	((TextView)view.findViewById(nra.getResources().getIdentifier("TextViewAge", "id", nra.getPackageName()))).setText(strings.getAGE());
    	if (nra.branding.equals("CL")) {
    		((TextView)view.findViewById(nra.getResources().getIdentifier("TextViewLanguage", "id", nra.getPackageName()))).setVisibility(View.GONE);			
    	}
    	aaLanguage = new ArrayAdapter<Language>(nra, android.R.layout.simple_spinner_item, strings.getLanguageList());
    	spLanguage.setAdapter(aaLanguage);
    	spLanguage.setParent(this);
    	aaCountry = new ArrayAdapter<Country>(nra, android.R.layout.simple_spinner_item, strings.getCountryList());
    	spCountry.setAdapter(aaCountry);
    	spCountry.setParent(this);
    	aaGender = new ArrayAdapter<Gender>(nra, android.R.layout.simple_spinner_item, strings.getGenderList());
    	spGender.setAdapter(aaGender);
    	spGender.setParent(this);
    	
    }
    
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each spinner must have a selected item here, because .abbr is read from every cast.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (mCallback != null) {
				mCallback.onPersonalDataSet(((Language)spLanguage.getSelectedItem()).abbr,
													((Country)spCountry.getSelectedItem()).abbr,
													((Gender)spGender.getSelectedItem()).abbr,
													etAge.getText().toString());
			}
		}
		else if (which == DialogInterface.BUTTON_NEGATIVE) {
			// language is reset before reselecting, so a later onItemSelected for that language
			// finds no change and does not rebuild. The labels go back to the activity's strings,
			// for example after the user switched to FR and then cancelled.
			language = languageDefault;
			setStrings(nra.strings);
			spLanguage.setSelection(nra.strings.getIndex(languageDefault));
			spCountry.setSelection(nra.strings.getIndex(countryDefault));
			spGender.setSelection(nra.strings.getIndex(genderDefault));
			etAge.setText(ageDefault);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventHandled = false;
		// Camera is always swallowed. Menu is swallowed only while the age field lacks focus;
		// otherwise it goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_CAMERA || (keyCode == KeyEvent.KEYCODE_MENU && !etAge.hasFocus())) {
			eventHandled = true;
		}
		else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// In the initial form Back returns false without calling super, so the dialog is
				// neither reset nor cancelled.
				if (initial) {
					return false;
				}
				// Back first resets everything as Cancel does, then the default handling closes
				// the dialog.
				onClick(this, DialogInterface.BUTTON_NEGATIVE);
			}
			eventHandled = super.onKeyDown(keyCode, event);	
		}
		return eventHandled;
	}
	
	@Override
    protected void onStart() {
    	super.onStart();
    	// Tells the activity which dialog id is showing.
    	if (initial) {
    		nra.setDialog(NeoReaderActivity.NeoReaderDialog.DIALOG_PERSONAL_INITIAL);
		}
		else {
			nra.setDialog(NeoReaderActivity.NeoReaderDialog.DIALOG_PERSONAL);
		}
    }
    
	/**
	 * This also resets language, so the next language selection is compared with the new value.
	 */
	public void setDefaultValues(Language.Abbreviation language, Country.Abbreviation country, Gender.Abbreviation gender, String age) {
		this.language = language;
		languageDefault = language;
		countryDefault = country;
		genderDefault = gender;
		ageDefault = age;
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
		// Only the language spinner reacts here. Country and gender are read when OK is pressed.
		if (spinner == spLanguage) {
			Language selectedLanguage = (Language)spinner.getItemAtPosition(position);
			
			if (selectedLanguage.abbr != language) {
				// The current country and gender are captured before setStrings replaces the
				// adapters. They are then reselected by abbreviation in the new lists.
				Country.Abbreviation selectedCountry = ((Country)spCountry.getSelectedItem()).abbr;
				Gender.Abbreviation selectedGender = ((Gender)spGender.getSelectedItem()).abbr;
				language = selectedLanguage.abbr;
				Strings strings;
				// Any language other than DE, ES, FR, IT or PT falls back to English strings.
				if (selectedLanguage.abbr == Language.Abbreviation.DE) {
					strings = new StringsDE();
				}
				else if (selectedLanguage.abbr == Language.Abbreviation.ES) {
					strings = new StringsES();
				}
				else if (selectedLanguage.abbr == Language.Abbreviation.FR) {
					strings = new StringsFR();
				}
				else if (selectedLanguage.abbr == Language.Abbreviation.IT) {
					strings = new StringsIT();
				}
				else if (selectedLanguage.abbr == Language.Abbreviation.PT) {
					strings = new StringsPT();
				}
				else {
					strings = new StringsEN();
				}
				setStrings(strings);
				// language was updated above, so the onItemSelected that this reselect triggers
				// finds no change and cannot loop.
				spLanguage.setSelection(strings.getIndex(language));
				spCountry.setSelection(strings.getIndex(selectedCountry));
				spGender.setSelection(strings.getIndex(selectedGender));
			}
		}
		else if (spinner == spCountry) {
			
		}
		else {
			
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
    
}
