/*
 * Holds the app's user-facing text as package-private String fields, plus the selectable gender,
 * language and country values, and exposes them through getters and index lookups. Nothing here
 * assigns the String, Gender or Country fields, so they stay null until code in this package or a
 * subclass sets them; only the six Language fields get values when the object is built. Each of
 * the three option lists starts null and is built on first use by its getter or any matching
 * getIndex call, and that same ArrayList is reused afterwards. Countries and genders are sorted
 * and follow a not-specified entry at index 0, while languages keep a fixed order with no such
 * entry.
 */
package de.lanteto.android;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Abstract, so instances come only from subclasses; the fields have package access, which lets
 * same-package code fill them in directly.
 */
public abstract class Strings {
	
	/////////////////////
	// public Strings! //
	/////////////////////
	
	String SETTINGS;
	String PREFERENCES;
	String SOUND;
	String ON;
	String OFF;
	String AUTOFOCUS;
	String SIZE_OF_HISTORY;
	String PROMPT_BEFORE_ACTION;
	String LANGUAGE;
	String INVITE;
	String INVITE_TEXT;
	String ABOUT;
	
	String CONTINUE;
	
	String KEYWORDCOLON;
	String CODECOLON;
	String ENTERNAMECOLON;
	String ENTERCODECOLON;
	String NOTAVAILABLE;
	
	String NOTSPECIFIED;
	String AGE;
	String GENDER;
	String COUNTRY;
	String USERPROFILE;
	String PERSONAL;
	
	String SCAN;
	String BARCODE; //Barcode-Reader
	
	String OK;
	String CANCEL;
	String BACK;
	String DELETE;
	String RENAME;
	
	String PROTECT;
	String OR;
	String UNPROTECT;
	String MENU;
	String HISTORY;
	String EXPORT;
	String DELETEALL;
	String EXTRAS;
	
	String ENTERCODE;
	String CHANGE;
	
	String HELP;
	
	String EXIT;
	
	String GO;
	String WELCOME;
	String POWERINGUP;
	
	// yes - no
	String YES;
	String NO;
	
	String NONE;
	
	// On click
	String SELECT;
	String CLICK;
	
	String IMPORT;
	
	
	
	
	
	////////////////////
	// Notifications! //
	////////////////////
	
	// Help, e.g. action for 'Help' menu item
	String MSG_HELP;
	
	// About information, e.g. action for About-menu
	String MSG_ABOUT;
	
	// e.g. about-meSSage or no-code-entered-notification
	// both with 'ok'-button
	String MSG_ERROR;
	
	// e.g. error-notification in CodeActivity if no code was entered
	String MSG_NO_CODE;
	
	// e.g. error-notification in ConfirmActivity if no age was entered
	String MSG_INVALID_AGE;
	
	// e.g. error-notification in CodeActivity if invalid code was entered
	String MSG_INVALID_CODE;
	
	// e.g. error-notification if no go-back-button was pressed by hardware and SD card or other condition is missing
	String MSG_REDIRECT_EXIT;
	
	// e.g. notification if camerav OK
	String MSG_INIT_CAMERA;
	
	// e.g. notification if camera initialization failed and the manual code enter view was displayed
	String MSG_CANNOT_INIT_CAMERA;
	
	// e.g. message about legal terms before manual code entering starts and messages of CodeActivity and confirm step
	// no home-button
	String MSG_ENTER_CODE_DIRECTLY;
	
	// e.g. error message if code is invalid
	// no home-button
	String MSG_GO_BACK_AND_TRY_AGAIN;
	
	// accept this message if there is no home-button below (in cancel dialog){
	String MSG_HOME;
	
	// e.g. confirm message before code is accepted or not
	String MSG_QUESTION_CONFIRM;
	
	// e.g. welcome message after pressing 'SCAN' and the correct code was found / if the code was already saved (reload)
	String MSG_WELCOME_FIRST;
	
	// error message: could no snapshot be used (no images could be created for snapshot-report)
	String MSG_ERROR_CAMERA_TAKE_SNAPSHOT;
	
	// error message, here the user denies the creation of a snapshot. Without snapshots the report would be empty
	String MSG_SNAPSHOT_DENIED;
	
	
	
	
	///////////
	// Data! //
	///////////
	
	/**
	 * Gender
	 */
	Gender NS_GENDER;
	
	/**
	 * Gender values are not created here; FEMALE and MALE are read by initGenderArray, and
	 * NS_GENDER is placed at the front of the gender list.
	 */
	Gender FEMALE;
	
	Gender MALE;
	
	/**
	 * Null means the gender list has not been built yet; every gender lookup checks this and
	 * builds the list first when needed.
	 */
	ArrayList<Gender> lGender = null;
	
	/**
	 * Languages
	 */
	
	Language ENGLISH = new Language("English", Language.Abbreviation.EN); //$NON-NLS-1$
	/**
	 * These are created with the object, each pairing a display name with an abbreviation, so they
	 * exist before any subclass constructor body runs.
	 */
	Language FRENCH = new Language("Français", Language.Abbreviation.FR); //$NON-NLS-1$
	Language GERMAN = new Language("Deutsch", Language.Abbreviation.DE); //$NON-NLS-1$
	Language ITALIAN = new Language("Italiano", Language.Abbreviation.IT); //$NON-NLS-1$
	Language PORTUGUESE = new Language("Português", Language.Abbreviation.PT); //$NON-NLS-1$
	Language SPANISH = new Language("Español", Language.Abbreviation.ES); //$NON-NLS-1$
	
	/**
	 * Null until first requested; initLanguageArray then fills it once and later calls reuse it.
	 */
	ArrayList<Language> lLanguage = null;
	
	/**
	 * Countries
	 */
	Country NS_COUNTRY; 
	Country ALBANIA;
	Country ARGENTINA;
	Country ARUBA;
	Country AUSTRALIA;
	Country AUSTRIA;
	Country BANGLADESH;
	Country BELARUS;
	Country BELGIUM;
	Country BELIZE;
	Country BERMUDA;
	Country BOLIVIA; 
	Country BOSNIAHERZEGOVINA; 
	Country BRAZIL; 
	Country BRITISHVIRGINISLANDS; 
	Country BULGARIA; 
	Country CANADA; 
	Country CAYMANISLANDS;
	Country CHILE;
	Country CHINA;
	Country COLOMBIA; 
	Country COSTARICA; 
	Country CROATIA; 
	Country CYPRUS; 
	Country CZECHREPUBLIC; 
	Country DENMARK; 
	Country ECUADOR; 
	Country EGYPT; 
	Country ELSALVADOR; 
	Country ESTONIA; 
	Country FINLAND; 
	Country FRANCE; 
	Country GERMANY; 
	Country GREECE; 
	Country GREENLAND; 
	Country GUATEMALA; 
	Country HONDURAS; 
	Country HONGKONG;
	Country HUNGARY; 
	Country ICELAND;
	Country INDIA;
	Country INDONESIA;
	Country IRELAND; 
	Country ISRAEL;
	Country ITALY; 
	Country JAPAN;
	Country KUWAIT; 
	Country LATVIA; 
	Country LITHUANIA; 
	Country LUXEMBOURG; 
	Country MACEDONIA; 
	Country MALAYSIA;
	Country MALTA;
	Country MEXICO;
	Country MOLDOVA;
	Country NETHERLANDS;
	Country NEWZEALAND;
	Country NICARAGUA; 
	Country NORWAY; 
	Country OMAN;
	Country PAKISTAN;
	Country PANAMA; 
	Country PARAGUAY; 
	Country PERU; 
	Country PHILIPPINES;
	Country POLAND; 
	Country PORTUGAL; 
	Country PUERTORICO;
	Country ROMANIA; 
	Country RUSSIA;
	Country SAUDIARABIA; 
	Country SERBIA;
	Country SINGAPORE; 
	Country SLOVAKIA; 
	Country SLOVENIA; 
	Country SOUTHAFRICA;
	Country SOUTHKOREA;
	Country SPAIN; 
	Country SWEDEN; 
	Country SWITZERLAND; 
	Country TAIWAN; 
	Country THAILAND;  
	Country THEBAHAMAS; 
	Country TURKEY; 
	Country UKRAINE;
	Country UNITEDARABEMIRATES;
	Country UNITEDKINGDOM; 
	Country UNITEDSTATES;
	Country URUGUAY;  
	Country VENEZUELA; 
	/**
	 * Null until first requested; once built it holds NS_COUNTRY plus every country field below,
	 * 90 entries in all.
	 */
	ArrayList<Country> lCountry = null;
	
	
	
	
	/**
	 * Builds lCountry from the 89 country fields: it sorts them, then puts NS_COUNTRY ahead of
	 * them, so the list holds 90 entries with the not-specified one at index 0. Calling it again
	 * builds a fresh list and drops the old one.
	 */
	private void initCountryArray(){
		Country[] cArr = {ALBANIA, ARGENTINA, ARUBA, AUSTRALIA, AUSTRIA, BANGLADESH, BELARUS, BELGIUM, BELIZE,
				BERMUDA, BOLIVIA, BOSNIAHERZEGOVINA, BRAZIL, BRITISHVIRGINISLANDS, BULGARIA, CANADA, CAYMANISLANDS,
				CHILE, CHINA, COLOMBIA, COSTARICA, CROATIA, CYPRUS, CZECHREPUBLIC, DENMARK, ECUADOR, EGYPT, ELSALVADOR,
				ESTONIA, FINLAND, FRANCE, GERMANY, GREECE, GREENLAND, GUATEMALA, HONDURAS, HONGKONG, HUNGARY, ICELAND,
				INDIA, INDONESIA, IRELAND, ISRAEL, ITALY, JAPAN, KUWAIT, LATVIA, LITHUANIA, LUXEMBOURG, MACEDONIA,
				MALAYSIA, MALTA, MEXICO, MOLDOVA, NETHERLANDS, NEWZEALAND, NICARAGUA, NORWAY, OMAN, PAKISTAN, PANAMA,
				PARAGUAY, PERU, PHILIPPINES, POLAND, PORTUGAL, PUERTORICO, ROMANIA, RUSSIA, SAUDIARABIA, SERBIA,
				SINGAPORE, SLOVAKIA, SLOVENIA, SOUTHAFRICA, SOUTHKOREA, SPAIN, SWEDEN, SWITZERLAND, TAIWAN, THAILAND,
				THEBAHAMAS, TURKEY, UKRAINE, UNITEDARABEMIRATES, UNITEDKINGDOM, UNITEDSTATES, URUGUAY, VENEZUELA 
		};
		
		// Arrays.sort uses each Country's compareTo, so every field in the array must be non-null
		// and comparable when this runs, or the sort throws. NS_COUNTRY is left out of the array
		// so sorting can never move it from the front.
		Arrays.sort(cArr); // sort countries
		
		// create list and first item
		lCountry = new ArrayList<Country>( cArr.length + 1 );
		
		// add the not-specified Country first
		lCountry.add( NS_COUNTRY );
		
		// add remaining items
		for(int i=0; i<cArr.length; i++){
			// Copies in sorted order, so list position i+1 holds cArr[i]; for example the first
			// sorted country lands at index 1.
			lCountry.add( cArr[i] );
		}
	}
	
	
	// Create Gender array
	private void initGenderArray(){
		// Only FEMALE and MALE are sorted; NS_GENDER is kept apart, like NS_COUNTRY, so it lands
		// at index 0 of a three-entry list.
		Gender[] gArr =  {
				FEMALE,
				MALE
		};
		
		// Even with two elements the sort calls compareTo, so the gender fields need values before
		// the first gender lookup.
		Arrays.sort(gArr);
		
		// create list and first item
		lGender = new ArrayList<Gender>( gArr.length + 1 );
		
		// add the not-specified Gender first
		lGender.add( NS_GENDER );
		
		// add remaining items
		for(int i=0; i<gArr.length; i++){
			lGender.add( gArr[i] );
		}
	}
	
	/**
	 * Languages are added in a fixed order and not sorted, so GERMAN is index 0 and PORTUGUESE
	 * index 5; this list has no not-specified entry.
	 */
	private void initLanguageArray(){
		lLanguage = new ArrayList<Language>();
		lLanguage.add(GERMAN);
		lLanguage.add(ENGLISH);
		lLanguage.add(SPANISH);
		lLanguage.add(FRENCH);
		lLanguage.add(ITALIAN);
		lLanguage.add(PORTUGUESE);
	}
	
	
	/**
	 * Returns the shared list itself, not a copy, so any change a caller makes to it also changes
	 * what getIndex(Country) finds later.
	 */
	ArrayList<Country> getCountryList(){
		if(lCountry == null){
			initCountryArray();
		}
		
		return lCountry;
	}
	
	/**
	 * Same lazy build and shared-list rule as getCountryList, for the gender list.
	 */
	ArrayList<Gender> getGenderList(){
		if(lGender == null){
			initGenderArray();
		}
		
		return lGender;
	}
	
	/**
	 * Same lazy build and shared-list rule, for the fixed-order language list.
	 */
	ArrayList<Language> getLanguageList(){
		if(lLanguage == null){
			initLanguageArray();
		}
		return lLanguage;
	}
	
	/**
	 * Walks the gender list from the start and stops at the first entry equal to g, returning its
	 * position. When nothing matches the loop ends at size(), so for the three-entry list a miss
	 * returns 3, which is not a valid index for get; treat a result equal to size() as not found.
	 */
	int getIndex(Gender g){
		int i = 0;
		if(lGender == null){
			initGenderArray();
		}
		
		while(i<lGender.size() && !lGender.get(i).equals(g)){
			i++;
		}
		return i;
	}
	
	/**
	 * Same scan, but it compares each entry's abbr field with gAbbr instead of the whole object,
	 * mapping a stored abbreviation back to a list position.
	 */
	int getIndex(Gender.Abbreviation gAbbr){
		int i = 0;
		if(lGender == null){
			initGenderArray();
		}
		
		while(i<lGender.size() && !lGender.get(i).abbr.equals(gAbbr)){
			i++;
		}
		return i;
	}
	
	/**
	 * Position of c in the sorted country list: NS_COUNTRY gives 0, and a country not in the list
	 * gives size(), which is 90 here.
	 */
	int getIndex(Country c){
		int i = 0;
		
		if(lCountry == null){
			initCountryArray();
		}
		
		while(i<lCountry.size() && !lCountry.get(i).equals(c)){
			i++;
		}
		return i;
	}
	
	/**
	 * Matches on each country's abbr field; as with the other lookups, a miss returns the list
	 * size rather than an error.
	 */
	int getIndex(Country.Abbreviation cAbbr){
		int i = 0;
		if(lCountry == null){
			initCountryArray();
		}
		
		while(i<lCountry.size() && !lCountry.get(i).abbr.equals(cAbbr)){
			i++;
		}
		return i;
	}
	
	/**
	 * For example, getIndex(ENGLISH) returns 1 because the list starts with GERMAN, and a language
	 * not in the list returns 6.
	 */
	int getIndex(Language lang){
		int i = 0;
		if(lLanguage == null){
			initLanguageArray();
		}
		
		while(i<lLanguage.size() && !lLanguage.get(i).equals(lang)){
			i++;
		}
		return i;
	}
	
	/**
	 * Matches on each language's abbr field; the first match wins, and a miss returns 6.
	 */
	int getIndex(Language.Abbreviation lAbbr){
		int i = 0;
		if(lLanguage == null){
			initLanguageArray();
		}
		
		while(i<lLanguage.size() && !lLanguage.get(i).abbr.equals(lAbbr)){
			i++;
		}
		return i;
	}
	
	
	/**
	 * The getters return the field as it currently stands, so they give null for any text not yet
	 * assigned; being final, most of them cannot be overridden by subclasses.
	 */
	public final String getUSERPROFILE() {
		return USERPROFILE;
	}

	public final String getGENDER() {
		return GENDER;
	}

	public final String getAGE() {
		return AGE;
	}

	public final String getCOUNTRY() {
		return COUNTRY;
	}

	public final String getPERSONAL() {
		return PERSONAL;
	}

	public final String getABOUT() {
		return ABOUT;
	}

	
	public final String getNOTAVAILABLE() {
		return NOTAVAILABLE;
	}

	public final String getKEYWORDCOLON() {
		return KEYWORDCOLON;
	}

	public final String getCODECOLON() {
		return CODECOLON;
	}



	
	public final String getSCAN() {
		return SCAN;
	}

	
	public final String getBARCODE() {
		return BARCODE;
	}

	
	
	
	
	public final String getNOTSPECIFIED() {
		return NOTSPECIFIED;
	}

	
	public final String getENTERNAMECOLON() {
		return ENTERNAMECOLON;
	}

	public final String getENTERCODECOLON() {
		return ENTERCODECOLON;
	}

	
	
	public final String getOK(){
		return OK;
	}
	
	public final String getCANCEL() {
		return CANCEL;
	}

	
	public final String getOR() {
		return OR;
	}

	
	public final String getPROTECT() {
		return PROTECT;
	}
	
	/**
	 * Unlike its neighbours this getter is not final, so a subclass may override it.
	 */
	public String getUNPROTECT(){
		return UNPROTECT;
	}
	
	public final String getMENU() {
		return MENU;
	}

	
	public final String getHISTORY() {
		return HISTORY;
	}

	
	public final String getEXIT() {
		return EXIT;
	}

	
	public final String getBACK() {
		return BACK;
	}

	
	public final String getEXPORT() {
		return EXPORT;
	}

	
	public final String getDELETEALL() {
		return DELETEALL;
	}

	public final String getINVITE() {
		return INVITE;
	}
	
	public final String getINVITE_TEXT() {
		return INVITE_TEXT;
	}
	
	public final String getGO() {
		return GO;
	}
	
	public final String getWELCOME() {
		return WELCOME;
	}

	
	public final String getEXTRAS() {
		return EXTRAS;
	}

	
	public final String getSETTINGS() {
		return SETTINGS;
	}

	
	public final String getPREFERENCES() {
		return PREFERENCES;
	}

	
	public final String getSOUND() {
		return SOUND;
	}

	
	public final String getON() {
		return ON;
	}

	
	public final String getOFF() {
		return OFF;
	}

	
	public final String getAUTOFOCUS() {
		return AUTOFOCUS;
	}

	
	public final String getSIZE_OF_HISTORY() {
		return SIZE_OF_HISTORY;
	}
	
	public final String getPROMPT_BEFORE_ACTION() {
		return PROMPT_BEFORE_ACTION;
	}
	
	public final String getLANGUAGE() {
		return LANGUAGE;
	}

	
	public final String getENTERCODE() {
		return ENTERCODE;
	}

	
	public final String getCHANGE() {
		return CHANGE;
	}

	
	
	
	public final String getDELETE() {
		return DELETE;
	}

	public final String getRENAME() {
		return RENAME;
	}

	
	public final String getHELP() {
		return HELP;
	}

	
	public final String getPOWERINGUP() {
		return POWERINGUP;
	}

	
	
	
	public final String getYES() {
		return YES;
	}
	
	public final String getNO() {
		return NO;
	}
	
	public final String getNONE() {
		return NONE;
	}


	public final String getCONTINUE() {
		return CONTINUE;
	}
	
	
	
	
	
	
	
	
	/**
	 * Notification-text getters follow the same rules: they return the current field, and the
	 * value is null until it is assigned.
	 */
	public final String getMSG_ERROR() {
		return MSG_ERROR;
	}
	
	public final String getMSG_ABOUT() {
		return MSG_ABOUT;
	}
	
	public final String getMSG_NO_CODE() {
		return MSG_NO_CODE;
	}
	
	public final String getMSG_INVALID_AGE() {
		return MSG_INVALID_AGE;
	}
	
	public final String getMSG_INVALID_CODE() {
		return MSG_INVALID_CODE;
	}
	
	public final String getMSG_REDIRECT_EXIT() {
		return MSG_REDIRECT_EXIT;
	}
	
	public final String getMSG_HELP() {
		return MSG_HELP;
	}

	
	public final String getMSG_INIT_CAMERA() {
		return MSG_INIT_CAMERA;
	}

	
	public final String getMSG_CANNOT_INIT_CAMERA() {
		return MSG_CANNOT_INIT_CAMERA;
	}

	
	public final String getMSG_ENTER_CODE_DIRECTLY() {
		return MSG_ENTER_CODE_DIRECTLY;
	}

	
	public final String getMSG_GO_BACK_AND_TRY_AGAIN() {
		return MSG_GO_BACK_AND_TRY_AGAIN;
	}

	
	public final String getMSG_HOME() {
		return MSG_HOME;
	}

	
	
	
	public final String getMSG_QUESTION_CONFIRM() {
		return MSG_QUESTION_CONFIRM;
	}
	
	
	public final String getMSG_WELCOME_FIRST() {
		return MSG_WELCOME_FIRST;
	}
	
	
	public final String getMSG_ERROR_CAMERA_TAKE_SNAPSHOT() {
		return MSG_ERROR_CAMERA_TAKE_SNAPSHOT;
	}
	
	
	public final String getMSG_SNAPSHOT_DENIED() {
		return MSG_SNAPSHOT_DENIED;
	}
	
	
	
	public final String getSELECT() {
		return SELECT;
	}
	
	public final String getCLICK(){
		return CLICK;
	}
	
	public final String getIMPORT(){
		return IMPORT;
	}
	
	
	/**
	 * CLOSE_AFTER_ACTION is declared after this getter, which Java allows for fields; like the
	 * other texts it is null until assigned.
	 */
	public final String getCLOSE_AFTER_ACTION(){
		return CLOSE_AFTER_ACTION;
	}
	
	String CLOSE_AFTER_ACTION;
	
}
