/*
 * Supplies German text by filling, in its one constructor, the label and message fields declared
 * in Strings, plus Gender and Country values built from German display names. Nothing is computed:
 * each field gets a literal, except the entries that reuse NOTSPECIFIED. Those entries only work
 * if NOTSPECIFIED is assigned before them. The set of fields assigned here mirrors StringsEN, and
 * a field added to Strings but not assigned here keeps whatever value Strings itself gives it.
 */
package de.lanteto.android;

/**
 * Holds no state of its own: everything it provides lives in the fields inherited from Strings, so
 * these values exist only once this class has been constructed.
 */
public class StringsDE extends Strings {
	
 	/**
 	 * All values are set in this body, and ordering inside it matters only where a later line
 	 * reads a field set earlier, which is the case for NOTSPECIFIED.
 	 */
 	public StringsDE() {
 		
 		ABOUT = "Über"; 
 		AUTOFOCUS = "Auto-Fokus";
 		AGE = "Alter";
 		BACK = "Zurück";
 		BARCODE = "Barcode";
 		CANCEL = "Abbrechen";
 		CHANGE = "Ändern";
 		CLICK = "Klicken";
 		CLOSE_AFTER_ACTION = "Beenden nach Aktion";
 		// The colon sits inside the text of CODECOLON and the other COLON fields, so a screen that
 		// places them beside an input gets the colon from the string itself.
 		CODECOLON = "Code:";
 		CONTINUE = "Weiter";
 		COUNTRY = "Land";
 		DELETE = "Löschen";
 		DELETEALL = "Alles Löschen";
 		ENTERCODE = "Code eingeben";
 		ENTERCODECOLON = "Code eingeben:";
 		ENTERNAMECOLON = "Namen eingeben:";
 		EXIT = "Beenden";
 		EXPORT = "Export";	
 		EXTRAS = "Extras";
 		GENDER = "Geschlecht";
 		// GO and CONTINUE share the word Weiter and differ only by the exclamation mark, so a
 		// screen can tell them apart only by field name, not by visible text.
 		GO = "Weiter!";
 		HELP = "Hilfe";
 		HISTORY = "Journal";
 		IMPORT = "Import";
 		INVITE = "Einladen";
 		INVITE_TEXT = "Laden Sie den NeoReader jetzt herunter! http://download.example";
 		KEYWORDCOLON = "Schlüsselwort:";
 		LANGUAGE = "Sprache";
 		MENU = "Menü";
 		// The text is split into lines with \n, and its single %s is the slot for a version value:
 		// passing it to String.format with one argument fills that slot, while showing it
 		// unformatted leaves the literal %s on screen.
 		MSG_ABOUT = "NeoReader®\npowered by Lavasphere®\nVersion %s\nCopyright (c) 2011 Acme Vision AG\nGeschützt durch einer oder mehrere der folgenden US Patente: 5,933,829, 5,978,773, 6,108,656, 6,199,048, 6,434,561, 6,542,933 und 6,993,573.\nWeitere US-Patente und internationale Patente sind angemeldet.";
 		MSG_CANNOT_INIT_CAMERA = "Kamera wird bereits verwendet. Schließen Sie andere Anwendungen, um NeoReader nutzen zu können.";
 		MSG_ENTER_CODE_DIRECTLY = "Stichwort direkt eingeben";
 		MSG_ERROR = "Ein Fehler ist aufgetreten. Bitte versuchen Sie es erneut.";
 		MSG_ERROR_CAMERA_TAKE_SNAPSHOT = "Kamerafehler";
 		MSG_GO_BACK_AND_TRY_AGAIN = "Zurück & versuchen Sie es erneut";
 		// Kept as one long string with no \n, so line wrapping is left to whatever view shows it.
 		MSG_HELP = "Klicken Sie mit Ihrer Handykamera auf den Smartcode. So stellen Sie automatisch eine Verbindung zu einer mobilen Webpage oder einem anderen mit dem Smartcode verknüpften Inhalt her. Positionieren Sie Ihre Kamera so, dass der Smartcode fast bildfüllend im Sucher des Handys zu erkennen ist. Drücken Sie dann entsprechend Ihres Handys - auf den Auslöser." ;
 	 	MSG_HOME = "Select Enter code from the bottom menu, and use the numeric keys to enter the code manually .";
 		MSG_INIT_CAMERA = "Starte Kamera ..." ;
 		MSG_INVALID_AGE = "Ungültiges Alter." ;
 		MSG_INVALID_CODE = "Ungültiger Code.";
 		MSG_NO_CODE = "Code konnte nicht erkannt werden. Bitte versuchen Sie es erneut.";
 		MSG_QUESTION_CONFIRM = "Sind sie sicher?";
 		MSG_REDIRECT_EXIT = "Anwendung wird geschlossen und Sie werden zur URL weitergeleitet. Wahrscheinlich müssen sie der Weiterleitung zu stimmen.";
 		MSG_SNAPSHOT_DENIED = "Zugriff auf die Kamera wurde verweigert, Anwendung wird geschlossen. NeoReader wird erneut gestartet, um Kamerazugriff zu erlauben.";
 		// The quotes around Sprache are escaped with \" so they appear in the shown text rather
 		// than ending the literal.
 		MSG_WELCOME_FIRST = "NeoReader bietet Ihnen anhand der Auswahl, die Sie auf der nächsten Seite treffen können, ein noch persönlicheres Erlebnis im mobilen Web. Mit Ausnahme der \"Sprache\" sind alle Infos optional. NeoReader übermittelt oder speichert keine Daten, die zu Ihrer persönlichen Identifizierung verwendet werden können.";
 		NO = "Nein";
 		NONE = "Kein";
 		NOTAVAILABLE = "nicht vorhanden";
 		// NS_GENDER and NS_COUNTRY below read this field, so it must stay above them; moved lower,
 		// those constructors would receive the field's earlier value, for example null if Strings
 		// leaves it unset.
 		NOTSPECIFIED = "Keine Angaben";
 		OFF = "Aus";
 		OK = "OK";
 		ON = "Ein";
 		OR = "oder";
 		PERSONAL = "Persönlich";
 		POWERINGUP = "Lade";
 		PREFERENCES = "Einstellungen";
 		PROMPT_BEFORE_ACTION = "Aktion bestätigen";
 		PROTECT = "Schützen";
 		RENAME = "Umbenennen";
 		SCAN = "Scan";
 		SELECT = "Ausführen";
 		SETTINGS = "Einstellungen";
 		SIZE_OF_HISTORY = "Größe des Journals";
 		SOUND = "Ton";
 		UNPROTECT = "Schutz aufheben";
 		USERPROFILE = "Benutzerdaten";
 		WELCOME = "Willkommen bei NeoReader";
 		YES = "Ja";	
 		
 		// Each Gender pairs a German label with a Gender.Abbreviation constant, and StringsEN uses
 		// the same constant for the same field, so only the visible label changes with the
 		// language.
 		FEMALE = new Gender("Weiblich", Gender.Abbreviation.F);
 		MALE = new Gender("Männlich", Gender.Abbreviation.M);
 		// Reuses NOTSPECIFIED, so the not-specified gender choice shows exactly Keine Angaben, the
 		// same text as the stand-alone label.
 		NS_GENDER = new Gender(NOTSPECIFIED, Gender.Abbreviation.NS);
 				
 		// Entries follow the English field names, not the German labels, so for example AUSTRIA
 		// with its label Österreich sits between AUSTRALIA and BANGLADESH. Each label is paired
 		// with the same Country.Abbreviation constant that StringsEN uses for that field.
 		ALBANIA = new Country("Albanien", Country.Abbreviation.AL);
 		ARGENTINA = new Country("Argentinien", Country.Abbreviation.AR);
 		ARUBA = new Country("Aruba", Country.Abbreviation.AW);
 		AUSTRALIA = new Country("Australien", Country.Abbreviation.AU);
 		AUSTRIA = new Country("Österreich", Country.Abbreviation.AT);
 		BANGLADESH = new Country("Bangladesch", Country.Abbreviation.BD);
 		BELARUS = new Country("Weißrussland", Country.Abbreviation.BY);
 		BELGIUM = new Country("Belgien", Country.Abbreviation.BE);
 		BELIZE = new Country("Belize", Country.Abbreviation.BZ);
 		// The label keeps the German article (Die Bermudas), unlike most entries, so it sorts
 		// under D if labels are sorted alphabetically.
 		BERMUDA = new Country("Die Bermudas", Country.Abbreviation.BM);
 		BOLIVIA = new Country("Bolivien", Country.Abbreviation.BO);
 		BOSNIAHERZEGOVINA = new Country("Bosnien-Herzegowina", Country.Abbreviation.BA);
 		BRAZIL = new Country("Brasilien", Country.Abbreviation.BR);
 		BRITISHVIRGINISLANDS = new Country("Britische Jungferninseln", Country.Abbreviation.VG);
 		BULGARIA = new Country("Bulgarien", Country.Abbreviation.BG);
 		CANADA = new Country("Kanada", Country.Abbreviation.CA);
 		CAYMANISLANDS = new Country("Kaimaninseln", Country.Abbreviation.KY);
 		CHILE = new Country("Chile", Country.Abbreviation.CL);
 		CHINA = new Country("China", Country.Abbreviation.CN);
 		COLOMBIA = new Country("Kolumbien", Country.Abbreviation.CO);
 		COSTARICA = new Country("Costa Rica", Country.Abbreviation.CR);
 		CROATIA = new Country("Kroatien", Country.Abbreviation.HR );
 		CYPRUS = new Country("Zypern", Country.Abbreviation.CY);
 		CZECHREPUBLIC = new Country("Tschechische Republik", Country.Abbreviation.CZ);
 		DENMARK = new Country("Dänemark", Country.Abbreviation.DK);
 		ECUADOR = new Country("Ecuador", Country.Abbreviation.EC);
 		EGYPT = new Country("Ägypten", Country.Abbreviation.EG);
 		ELSALVADOR = new Country("El Salvador", Country.Abbreviation.SV);
 		ESTONIA = new Country("Estland", Country.Abbreviation.EE);
 		FINLAND = new Country("Finnland", Country.Abbreviation.FI);
 		FRANCE = new Country("Frankreich", Country.Abbreviation.FR);
 		GERMANY = new Country("Deutschland", Country.Abbreviation.DE);
 		GREECE = new Country("Griechenland", Country.Abbreviation.GR);
 		GREENLAND = new Country("Grönland", Country.Abbreviation.GL);
 		GUATEMALA = new Country("Guatemala", Country.Abbreviation.GU);
 		HONDURAS = new Country("Honduras", Country.Abbreviation.HO);
 		HONGKONG = new Country("Hongkong", Country.Abbreviation.HK);
 		HUNGARY = new Country("Ungarn", Country.Abbreviation.HU);
 		ICELAND = new Country("Island", Country.Abbreviation.IS);
 		INDIA = new Country("Indien", Country.Abbreviation.IN);
 		INDONESIA = new Country("Indonesien", Country.Abbreviation.ID);
 		IRELAND = new Country("Irland", Country.Abbreviation.IE);
 		ISRAEL = new Country("Israel", Country.Abbreviation.IL);
 		ITALY = new Country("Italien", Country.Abbreviation.IT);
 		JAPAN = 	new Country("Japan", Country.Abbreviation.JP);
 		KUWAIT = new Country("Kuwait", Country.Abbreviation.KW);
 		LATVIA = new Country("Lettland", Country.Abbreviation.LV);
 		LITHUANIA = new Country("Litauen", Country.Abbreviation.LT);
 		LUXEMBOURG = new Country("Luxemburg", Country.Abbreviation.LU);
 		MACEDONIA = new Country("Mazedonien", Country.Abbreviation.MK);
 		MALAYSIA = new Country("Malaysia", Country.Abbreviation.MY);
 		MALTA = new Country("Malta", Country.Abbreviation.MT);
 		MEXICO = new Country("Mexiko", Country.Abbreviation.MX);
 		MOLDOVA = new Country("Moldawien", Country.Abbreviation.MD);
 		NETHERLANDS = new Country("Niederlande", Country.Abbreviation.NL);
 		NEWZEALAND = new Country("Neuseeland", Country.Abbreviation.NZ);
 		NICARAGUA = new Country("Nicaragua", Country.Abbreviation.NI);
 		NORWAY = new Country("Norwegen", Country.Abbreviation.NO);
 		// Reuses NOTSPECIFIED like NS_GENDER, which is why it relies on that field being assigned
 		// above; it sits here only because its name starts with N.
 		NS_COUNTRY = new Country(NOTSPECIFIED, Country.Abbreviation.NS);
 		OMAN = new Country("Oman", Country.Abbreviation.OM);
 		PAKISTAN = new Country("Pakistan", Country.Abbreviation.PK);
 		PANAMA = new Country("Panama", Country.Abbreviation.PA);
 		PARAGUAY = new Country("Paraguay", Country.Abbreviation.PY);
 		PERU = new Country("Peru", Country.Abbreviation.PE);
 		PHILIPPINES = new Country("Philippinen", Country.Abbreviation.PH);
 		POLAND = new Country("Polen", Country.Abbreviation.PL);
 		PORTUGAL = new Country("Portugal", Country.Abbreviation.PT);
 		PUERTORICO = new Country("Puerto Rico", Country.Abbreviation.PR);
 		ROMANIA = new Country("Rumänien", Country.Abbreviation.RO);
 		RUSSIA = new Country("Russland", Country.Abbreviation.RU);
 		SAUDIARABIA = new Country("Saudi-Arabien", Country.Abbreviation.SA);
 		SERBIA = new Country("Serbien", Country.Abbreviation.RS);
 		SINGAPORE = new Country("Singapur", Country.Abbreviation.SG);
 	 	SLOVAKIA = new Country("Slowakei", Country.Abbreviation.SK);
 		SLOVENIA = new Country("Slowenien", Country.Abbreviation.SI);
 		SOUTHAFRICA = new Country("Südafrika", Country.Abbreviation.ZA);
 		SOUTHKOREA = new Country("Südkorea", Country.Abbreviation.KR);
 		SPAIN = 	new Country("Spanien", Country.Abbreviation.ES );
 		SWEDEN = 	new Country("Schweden", Country.Abbreviation.SE );
 		SWITZERLAND = new Country("Schweiz", Country.Abbreviation.CH);
 		TAIWAN = new Country("Taiwan", Country.Abbreviation.TW );
 		THAILAND = new Country("Thailand", Country.Abbreviation.TH );
 		// The label drops the article that the field name carries, while StringsEN keeps it as The
 		// Bahamas.
 		THEBAHAMAS = new Country("Bahamas", Country.Abbreviation.BS);
 		TURKEY = new Country("Türkei", Country.Abbreviation.TR);
 		UKRAINE = new Country("Ukraine", Country.Abbreviation.UA );
 		UNITEDARABEMIRATES = new Country("Vereinigte Arabische Emirate", Country.Abbreviation.AE );
 		// The label Großbritannien pairs with the GB constant, the same one StringsEN pairs with
 		// United Kingdom.
 		UNITEDKINGDOM = new Country("Großbritannien", Country.Abbreviation.GB );
 		UNITEDSTATES = new Country("Vereinigte Staaten", Country.Abbreviation.US );
 		URUGUAY = new Country("Uruguay", Country.Abbreviation.UY );
 		VENEZUELA = new Country("Venezuela", Country.Abbreviation.VE );

 	}
 	
 }
