/*
 * Supplies the Italian user-interface text by filling the inherited fields of Strings with Italian
 * labels, messages, gender choices and country choices. Everything happens in the no-argument
 * constructor. Java runs the Strings constructor first, so each assignment here replaces whatever
 * that superclass left in the field. One ordering rule matters: the "not specified" gender and
 * country entries read NOTSPECIFIED, so that field must already be set when they are built.
 */
package de.lanteto.android;

/**
 * Subclass that only overrides inherited values and adds no members of its own, so code that holds
 * a Strings reference can use this instance without knowing its language.
 */
public class StringsIT extends Strings {
	
	/**
	 * All values are plain assignments with no lookups or I/O, so building an instance cannot fail
	 * for data reasons.
	 */
	public StringsIT(){
		
		this.ABOUT = "Info";
		this.AUTOFOCUS = "Autofocus";
		this.AGE = "Et\u00e0";
		this.BACK = "Indietro";
		this.BARCODE = "Codice de barre";
		this.CANCEL = "Cancella";
		this.CHANGE = "Cambiamento";
		this.CLICK = "Clicca";
		this.CLOSE_AFTER_ACTION = "Vicino dopo l\u2019azione";
		this.CODECOLON = "Codice:";
		this.CONTINUE = "Continua";
		this.COUNTRY = "Paese";
		this.DELETE = "Elimina";
		this.DELETEALL = "Elimina Tutti";
		this.ENTERCODE = "Inserire Code";
		this.ENTERCODECOLON = "Inserire codice:";
		this.ENTERNAMECOLON = "Inserire nome:";
		this.EXIT = "Esci";
		this.EXPORT = "Esportazione";
		this.EXTRAS = "Extras";
		this.GENDER = "Sesso";
		this.GO = "Vai!";
		this.HELP = "Guida";
		this.HISTORY = "Cronologia";
		this.IMPORT = "Importazione";
		this.INVITE = "Invitare";
		// The invitation is one ready-made sentence with its download address appended, so no
		// formatting step is applied to it.
		this.INVITE_TEXT = "Scarica il NeoReader ora! http://app-download.example";
		this.KEYWORDCOLON = "Parola chiave:";
		this.LANGUAGE = "Lingua";
		this.MENU = "Menu";
		// Contains exactly one %s placeholder, so whoever shows it must format it with one
		// argument (the version text). The \n escapes split it into lines, so the view that shows
		// it has to honour line breaks.
		this.MSG_ABOUT = "NeoReader\u00ae\npowered by Lavasphere\u00ae\nVersion %s\nCopyright (c) 2011 Acme Vendor AG\nProtetto da uno o pi\u00f9 dei seguenti negli Stati Uniti: 5,933,829, 5,978,773, 6,108,656, 6,199,048, 6,434,561, 6,542,933 e 6,993,573.\nAltri brevetti USA e internazionali sono in attesa di registrazione.";
		this.MSG_CANNOT_INIT_CAMERA = "Fotocamera gi\u00e0 in uso. Chiudere l'altra applicazione per usare NeoReader";
		this.MSG_ENTER_CODE_DIRECTLY = "Inserire direttamente parola chiave";
		this.MSG_ERROR = "Nominazione degli errori. Prova ancora una volta.";
		this.MSG_ERROR_CAMERA_TAKE_SNAPSHOT = "Errore fotocamera";
		this.MSG_GO_BACK_AND_TRY_AGAIN = "Indietro & riprova.";
		// The quoted button name inside this help text repeats the CLICK label. If CLICK changes,
		// this text should change too or the instructions will name a button that does not exist.
		this.MSG_HELP = "Con la fotocamera cliccare sullo smartcode per connettersi direttamente alla pagina web corrispondente o agli altri contenuti collegati allo smartcode. Posizionare lo smartcode in modo che occupi la maggior parte dello schermo, quindi premere \"Clicca\", o premere sul joystick o sul tasto di selezione.";
		this.MSG_HOME = "Select Enter code from the bottom menu, and use the numeric keys to enter the code manually .";
		this.MSG_INIT_CAMERA = "Inizio fotocamera\u2026";
		this.MSG_INVALID_AGE = "Eta non valido.";
		this.MSG_INVALID_CODE = "Codice a barre errato.";
		this.MSG_NO_CODE = "Nessun codice trovato. Riprova.";
		this.MSG_QUESTION_CONFIRM = "Proseguire?";
		this.MSG_REDIRECT_EXIT = "Permettere a NeoReader di lanciare il browser.";
		this.MSG_SNAPSHOT_DENIED = "Accesso fotocamera negato. Riavviare NeoReader.";
		// Quotes the LANGUAGE label ("Lingua") as the only required preference, so the two strings
		// need to stay consistent.
		this.MSG_WELCOME_FIRST = "NeoReader offre un'esperienza mobile web pi\u00f9 personalizzata, basata sulle preferenze selezionate nella pagina successiva. Ad eccezione della \"Lingua\", tutte le altre informazioni richieste sono opzionali. NeoReader non trasmette o memorizza informazioni utilizzabili per identificare gli utenti.";
		this.NO = "No";
		this.NONE = "Nessuno";
		this.NOTAVAILABLE = "non disponibile";
		// Must stay above the gender and country blocks, because NS_GENDER and NS_COUNTRY copy
		// this field's current value. If it were moved below them, they would capture whatever
		// value the field held before this assignment.
		this.NOTSPECIFIED = "Non specificato";
		this.OFF = "Chiuso";
		this.OK = "OK";
		this.ON = "Su";
		this.OR = "o";
		this.PERSONAL = "Personale";
		this.POWERINGUP = "Accensione";
		this.PREFERENCES = "Preferenze";
		this.PROMPT_BEFORE_ACTION = "Prompt prima azione";
		this.PROTECT = "Proteggere";
		this.RENAME = "Rinomina";
		this.SCAN = "Esplorazione";
		this.SELECT = "Seleziona";
		this.SETTINGS = "Regolazioni";
		this.SIZE_OF_HISTORY = "Dimensioni della storia";
		this.SOUND = "Audio";
		this.UNPROTECT = "Rimuovere la protezione";
		this.USERPROFILE = "Profilo Utente";
		this.WELCOME = "Benvenuto in NeoReader";
		// The final simple label. After this point, fields hold objects that pair an Italian
		// display name with a fixed abbreviation enum.
		this.YES = "S\u00ec";
		
		//gender
		this.FEMALE = new Gender("Femmina", Gender.Abbreviation.F);
		// Each Gender pairs a localized display name with an abbreviation constant. Only the name
		// is translated, so the abbreviation stays the same across languages.
		this.MALE = new Gender("Maschio", Gender.Abbreviation.M);
		// Reuses the NOTSPECIFIED text assigned earlier, so the "unspecified" choice reads the
		// same as other "not specified" places in the interface.
		this.NS_GENDER = new Gender(NOTSPECIFIED, Gender.Abbreviation.NS);
		
		//country
		this.ALBANIA = new Country("Albania", Country.Abbreviation.AL);
		// Countries follow the same pattern: an Italian display name plus a Country.Abbreviation
		// constant. Entries are ordered by the English field name, not by the Italian text, so a
		// list built in field order will not be alphabetical in Italian (for example, Germania
		// sits among the G-named fields under GERMANY).
		this.ARGENTINA = new Country("Argentina", Country.Abbreviation.AR);
		this.ARUBA = new Country("Aruba", Country.Abbreviation.AW);
		this.AUSTRALIA = new Country("Australia", Country.Abbreviation.AU);
		this.AUSTRIA = new Country("Austria", Country.Abbreviation.AT);
		this.BANGLADESH = new Country("Bangladesh", Country.Abbreviation.BD);
		this.BELARUS = new Country("Bielorussia", Country.Abbreviation.BY);
		this.BELGIUM = new Country("Belgio", Country.Abbreviation.BE);
		this.BELIZE = new Country("Belize", Country.Abbreviation.BZ);
		this.BERMUDA = new Country("Bermuda", Country.Abbreviation.BM);
		this.BOLIVIA = new Country("Bolivia", Country.Abbreviation.BO);
		this.BOSNIAHERZEGOVINA = new Country("Bosnia-Erzegovina", Country.Abbreviation.BA);
		this.BRAZIL = new Country("Brasile", Country.Abbreviation.BR);
		this.BRITISHVIRGINISLANDS = new Country("Isole Vergini britanniche", Country.Abbreviation.VG);
		this.BULGARIA = new Country("Bulgaria", Country.Abbreviation.BG);
		this.CANADA = new Country("Canada", Country.Abbreviation.CA);
		this.CAYMANISLANDS = new Country("Isole Cayman", Country.Abbreviation.KY);
		this.CHILE = new Country("Cile", Country.Abbreviation.CL);
		this.CHINA = new Country("Cina", Country.Abbreviation.CN);
		this.COLOMBIA = new Country("Colombia", Country.Abbreviation.CO);
		this.COSTARICA = new Country("Costa Rica", Country.Abbreviation.CR);
		this.CROATIA = new Country("Croazia", Country.Abbreviation.HR);
		this.CYPRUS = new Country("Cipro", Country.Abbreviation.CY);
		this.CZECHREPUBLIC = new Country("Reppublica Ceca", Country.Abbreviation.CZ);
		this.DENMARK = new Country("Danimarca", Country.Abbreviation.DK);
		this.ECUADOR = new Country("Ecuador", Country.Abbreviation.EC);
		this.EGYPT = new Country("Egitto", Country.Abbreviation.EG);
		this.ELSALVADOR = new Country("El Salvador", Country.Abbreviation.SV);
		this.ESTONIA = new Country("Estonia", Country.Abbreviation.EE);
		this.FINLAND = new Country("Finlandia", Country.Abbreviation.FI);
		this.FRANCE = new Country("Francia", Country.Abbreviation.FR);
		this.GERMANY = new Country("Germania", Country.Abbreviation.DE);
		this.GREECE = new Country("Grecia", Country.Abbreviation.GR);
		this.GREENLAND = new Country("Groenlandia", Country.Abbreviation.GL);
		this.GUATEMALA = new Country("Guatemala", Country.Abbreviation.GU);
		this.HONDURAS = new Country("Honduras", Country.Abbreviation.HO);
		this.HONGKONG = new Country("Hong-Kong", Country.Abbreviation.HK);
		this.HUNGARY = new Country("Ungheria", Country.Abbreviation.HU);
		this.ICELAND = new Country("Islanda", Country.Abbreviation.IS);
		this.INDIA = new Country("India", Country.Abbreviation.IN);
		this.INDONESIA = new Country("Indonesia", Country.Abbreviation.ID);
		this.IRELAND = new Country("Irlanda", Country.Abbreviation.IE);
		this.ISRAEL = new Country("Israele", Country.Abbreviation.IL);
		this.ITALY = new Country("Italia", Country.Abbreviation.IT);
		this.JAPAN = new Country("Giappone", Country.Abbreviation.JP);
		this.KUWAIT = new Country("Kuwait", Country.Abbreviation.KW);
		this.LATVIA = new Country("Lettonia", Country.Abbreviation.LV);
		this.LITHUANIA = new Country("Lituania", Country.Abbreviation.LT);
		this.LUXEMBOURG = new Country("Lussemburgo", Country.Abbreviation.LU);
		this.MACEDONIA = new Country("Macedonia", Country.Abbreviation.MK);
		this.MALAYSIA = new Country("Malesia", Country.Abbreviation.MY);
		this.MALTA = new Country("Malta", Country.Abbreviation.MT);
		this.MEXICO = new Country("Messico", Country.Abbreviation.MX);
		this.MOLDOVA = new Country("Moldavia", Country.Abbreviation.MD);
		this.NETHERLANDS = new Country("Paesi Bassi", Country.Abbreviation.NL);
		this.NEWZEALAND = new Country("Nuova Zelanda", Country.Abbreviation.NZ);
		this.NICARAGUA = new Country("Nicaragua", Country.Abbreviation.NI);
		this.NORWAY = new Country("Norvegia", Country.Abbreviation.NO);
		// Built from NOTSPECIFIED in the same way as NS_GENDER, and placed where the NS field name
		// falls in the field ordering, not at the start or end of the list.
		this.NS_COUNTRY = new Country(NOTSPECIFIED, Country.Abbreviation.NS);
		this.OMAN = new Country("Oman", Country.Abbreviation.OM);
		this.PAKISTAN = new Country("Pakistan", Country.Abbreviation.PK);
		this.PANAMA = new Country("Panama", Country.Abbreviation.PA);
		this.PARAGUAY = new Country("Paraguay", Country.Abbreviation.PY);
		this.PERU = new Country("Per\u00f9", Country.Abbreviation.PE);
		this.PHILIPPINES = new Country("Filippine", Country.Abbreviation.PH);
		this.POLAND = new Country("Polonia", Country.Abbreviation.PL);
		this.PORTUGAL = new Country("Portogallo", Country.Abbreviation.PT);
		this.PUERTORICO = new Country("Portorico", Country.Abbreviation.PR);
		this.ROMANIA = new Country("Romania", Country.Abbreviation.RO);
		this.RUSSIA = new Country("Russia", Country.Abbreviation.RU);
		this.SAUDIARABIA = new Country("Arabia Saudita", Country.Abbreviation.SA);
		this.SERBIA = new Country("Serbia", Country.Abbreviation.RS);
		this.SINGAPORE = new Country("Singapore", Country.Abbreviation.SG);
		this.SLOVAKIA = new Country("Slovacchia", Country.Abbreviation.SK);
		this.SLOVENIA = new Country("Slovenia", Country.Abbreviation.SI);
		this.SOUTHAFRICA = new Country("Sudafrica", Country.Abbreviation.ZA);
		this.SOUTHKOREA = new Country("Corea del Sud", Country.Abbreviation.KR);
		this.SPAIN = new Country("Spagna", Country.Abbreviation.ES);
		this.SWEDEN = new Country("Svezia", Country.Abbreviation.SE);
		this.SWITZERLAND = new Country("Svizzera", Country.Abbreviation.CH);
		this.TAIWAN = new Country("Taiwan", Country.Abbreviation.TW);
		this.THAILAND = new Country("Tailandia", Country.Abbreviation.TH);
		this.THEBAHAMAS = new Country("Bahamas", Country.Abbreviation.BS);
		this.TURKEY = new Country("Turchia", Country.Abbreviation.TR);
		this.UKRAINE = new Country("Ucraina", Country.Abbreviation.UA);
		this.UNITEDARABEMIRATES = new Country("Emirati Arabi Uniti", Country.Abbreviation.AE);
		this.UNITEDKINGDOM = new Country("Regno Unito", Country.Abbreviation.GB);
		this.UNITEDSTATES = new Country("Stati Uniti", Country.Abbreviation.US);
		this.URUGUAY = new Country("Uruguay", Country.Abbreviation.UY);
		// Last country entry. Any new country added to Strings needs its own assignment here.
		// Otherwise it keeps whatever value the superclass constructor gave it.
		this.VENEZUELA = new Country("Venezuela", Country.Abbreviation.VE);
		
		
	}
	

}
