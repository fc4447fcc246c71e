/*
 * Fills the same Strings fields that StringsDE fills, mostly with English text and English country
 * and gender names. AUTOFOCUS, AGE, BACK and CONTINUE hold Chinese text instead, and callers get
 * these literals back exactly as written. NOTSPECIFIED is read again by NS_GENDER and NS_COUNTRY,
 * so it has to be assigned before them. The trailing // comments give Chinese renderings and have
 * no effect at run time.
 */
package de.lanteto.android;

public class StringsEN extends Strings {

	/**
	 * Every value is assigned here, so the text is in place only after construction; the only
	 * order that matters is NOTSPECIFIED before the two entries that reuse it.
	 */
	public StringsEN() {
		
		ABOUT = "";
		AUTOFOCUS = "自动对焦";
		AGE = "年龄";
		BACK = "返回重新拍";
		BARCODE = "Barcode";
		// The Chinese // comment on this and later lines is only a source note; the field still
		// receives the English literal to its left.
		CANCEL = "Cancel";//取消
		CHANGE = "Change";
		CLICK = "";
		CLOSE_AFTER_ACTION = "Close after action";
		CODECOLON = "Code:";
		CONTINUE = "继续下一步";
		COUNTRY = "Country/region";
		DELETE= "Delete";//删除
		DELETEALL = "Delete All";
		ENTERCODE = "";
		// As in StringsDE, the colon is part of the string, so a screen placing this label before
		// an input must not add its own.
		ENTERCODECOLON = "Enter Code:";
		ENTERNAMECOLON = "Enter Name:";
		EXIT = "";
		EXPORT = "Export";
		EXTRAS = "Extras";
		GENDER = "Gender";
		GO = "GO!";
		HELP = "";
		HISTORY = "";
		IMPORT="Import";
		INVITE = "";
		INVITE_TEXT = "";
		KEYWORDCOLON = "Keyword:";
		LANGUAGE = "";
		MENU = "Menu";
		MSG_ABOUT ="";
		MSG_CANNOT_INIT_CAMERA = "Camera is already in use.";//摄像头正在使用中
		MSG_ENTER_CODE_DIRECTLY = "Enter code directly";
		MSG_ERROR = "Some error has occurred. Please try again."; //一些错误已经发生，请再试。
		MSG_ERROR_CAMERA_TAKE_SNAPSHOT = "Camera Error";//摄像错误
		MSG_GO_BACK_AND_TRY_AGAIN = "Back & try again";//返回&再试一次
		// The \" escapes keep the quotes around Click in the displayed text instead of ending the
		// literal early.
		MSG_HELP = "Use the camera to click on a smartcode and automatically connect to the mobile web page or other content that is linked to the smartcode. Position the smartcode so that it occupies about half the screen, then press \"Click\" or press the trigger.";
		MSG_HOME = "Select Enter code from the bottom menu, and use the numeric keys to enter the code manually.";
		MSG_INIT_CAMERA = "Init camera ...";//初始相机
		MSG_INVALID_AGE = "Invalid age.";
		MSG_INVALID_CODE = "Invalid code.";//无效的代码
		MSG_NO_CODE = "Code could not be recognized. Try again.";//代码无法识别。再试一次。
		MSG_QUESTION_CONFIRM = "Are you sure?";//你确定吗？
		// A single string with no \n; line wrapping is left to the view that shows it.
		MSG_REDIRECT_EXIT = "Application will be closed and you will be redirected to URL. You may be asked to confirm the redirection."; //应用程序将被关闭和您将被重定向到URL 您可能被问及确认重定向
		MSG_SNAPSHOT_DENIED = "You denied access to the camera, application will close.";//你拒绝访问相机，应用程序将关闭
		MSG_WELCOME_FIRST ="";
				
		NO = "No";//没有
		NONE = "None";//没有
		NOTAVAILABLE = "not available";//不可用
		// NS_GENDER and NS_COUNTRY below reuse this value, so it must remain above them; moved
		// lower, they would receive the field's earlier value, for example null if Strings leaves
		// it unset.
		NOTSPECIFIED = "Not specified";//不明确
		OFF = "Off"; //关闭
		OK = "OK";
		ON = "On"; //打开
		OR = "or";
		PERSONAL = "";
		POWERINGUP = "Loading";//加载
		PREFERENCES = "";
		PROMPT_BEFORE_ACTION ="Prompt before action";
		PROTECT = "Protect";
		RENAME = "Rename";
		SCAN = "Scan";
		SELECT = "Execute";
		SETTINGS = "";
		SIZE_OF_HISTORY = "Size of history";
		SOUND = "Sound";
		UNPROTECT = "Unprotect";
		USERPROFILE = "User Profile";
		WELCOME = "Welcome to Using";		
		YES = "Yes";//是	
		
		// Each Gender pairs an English label with the same Gender.Abbreviation constant that
		// StringsDE uses, so switching languages changes only the visible label.
		FEMALE = new Gender("Female", Gender.Abbreviation.F);
		MALE = new Gender("Male", Gender.Abbreviation.M);
 		// Reuses NOTSPECIFIED, so the not-specified gender choice reads Not specified, identical
 		// to the stand-alone label.
 		NS_GENDER = new Gender(NOTSPECIFIED, Gender.Abbreviation.NS);
 		
 		// Entries are ordered by field name, and each label is paired with the same
 		// Country.Abbreviation constant that StringsDE uses for that field, so a given field
 		// carries the same code whichever language class was constructed.
 		ALBANIA = new Country("Albania", Country.Abbreviation.AL);
		ARGENTINA = new Country("Argentina", Country.Abbreviation.AR);
		ARUBA = new Country("Aruba", Country.Abbreviation.AW);
		AUSTRALIA = new Country("Australia", Country.Abbreviation.AU);
		AUSTRIA = new Country("Austria", Country.Abbreviation.AT);
		BANGLADESH = new Country("Bangladesh", Country.Abbreviation.BD);
		BELARUS = new Country("Belarus", Country.Abbreviation.BY);
		BELGIUM = new Country("Belgium", Country.Abbreviation.BE);
		BELIZE = new Country("Belize", Country.Abbreviation.BZ);
		BERMUDA = new Country("Bermuda", Country.Abbreviation.BM);
		BOLIVIA = new Country("Bolivia", Country.Abbreviation.BO);
		BOSNIAHERZEGOVINA = new Country("Bosnia-Herzegovina", Country.Abbreviation.BA);
		BRAZIL = new Country("Brazil", Country.Abbreviation.BR);
		BRITISHVIRGINISLANDS = new Country("British Virgin Islands", Country.Abbreviation.VG);
		BULGARIA = new Country("Bulgaria", Country.Abbreviation.BG);
		CANADA = new Country("Canada", Country.Abbreviation.CA);
		CAYMANISLANDS = new Country("Cayman Islands", Country.Abbreviation.KY);
		CHILE = new Country("Chile", Country.Abbreviation.CL);
		CHINA = new Country("China", Country.Abbreviation.CN);
		COLOMBIA = new Country("Colombia", Country.Abbreviation.CO);
		COSTARICA = new Country("Costa Rica", Country.Abbreviation.CR);
		CROATIA = new Country("Croatia", Country.Abbreviation.HR );
		CYPRUS = new Country("Cyprus", Country.Abbreviation.CY);
		CZECHREPUBLIC = new Country("Czech Republic", Country.Abbreviation.CZ);
		DENMARK = new Country("Denmark", Country.Abbreviation.DK);
		ECUADOR = new Country("Ecuador", Country.Abbreviation.EC);
		EGYPT = new Country("Egypt", Country.Abbreviation.EG);
		ELSALVADOR = new Country("El Salvador", Country.Abbreviation.SV);
		ESTONIA = new Country("Estonia", Country.Abbreviation.EE);
		FINLAND = new Country("Finland", Country.Abbreviation.FI);
		FRANCE = new Country("France", Country.Abbreviation.FR);
		GERMANY = new Country("Germany", Country.Abbreviation.DE);
		GREECE = new Country("Greece", Country.Abbreviation.GR);
		GREENLAND = new Country("Greenland", Country.Abbreviation.GL);
		GUATEMALA = new Country("Guatemala", Country.Abbreviation.GU);
		HONDURAS = new Country("Honduras", Country.Abbreviation.HO);
		HONGKONG = new Country("Hong Kong", Country.Abbreviation.HK);
		HUNGARY = new Country("Hungary", Country.Abbreviation.HU);
		ICELAND = new Country("Iceland", Country.Abbreviation.IS);
		INDIA = new Country("India", Country.Abbreviation.IN);
		INDONESIA = new Country("Indonesia", Country.Abbreviation.ID);
		IRELAND = new Country("Ireland", Country.Abbreviation.IE);
		ISRAEL = new Country("Israel", Country.Abbreviation.IL);
		ITALY = new Country("Italy", Country.Abbreviation.IT);
		JAPAN = 	new Country("Japan", Country.Abbreviation.JP);
		KUWAIT = new Country("Kuwait", Country.Abbreviation.KW);
		LATVIA = new Country("Latvia", Country.Abbreviation.LV);
		LITHUANIA = new Country("Lithuania", Country.Abbreviation.LT);
		LUXEMBOURG = new Country("Luxembourg", Country.Abbreviation.LU);
		MACEDONIA = new Country("Macedonia", Country.Abbreviation.MK);
		MALAYSIA = new Country("Malaysia", Country.Abbreviation.MY);
		MALTA = new Country("Malta", Country.Abbreviation.MT);
		MEXICO = new Country("Mexico", Country.Abbreviation.MX);
		MOLDOVA = new Country("Moldova", Country.Abbreviation.MD);
		NETHERLANDS = new Country("Netherlands", Country.Abbreviation.NL);
		NEWZEALAND = new Country("New Zealand", Country.Abbreviation.NZ);
		NICARAGUA = new Country("Nicaragua", Country.Abbreviation.NI);
		NORWAY = new Country("Norway", Country.Abbreviation.NO);
		// Built from NOTSPECIFIED like NS_GENDER, which is why that field has to be set first; it
		// sits here only because of the alphabetical run of names.
		NS_COUNTRY = new Country(NOTSPECIFIED, Country.Abbreviation.NS);
		OMAN = new Country("Oman", Country.Abbreviation.OM);
		PAKISTAN = new Country("Pakistan", Country.Abbreviation.PK);
		PANAMA = new Country("Panama", Country.Abbreviation.PA);
		PARAGUAY = new Country("Paraguay", Country.Abbreviation.PY);
		PERU = new Country("Peru", Country.Abbreviation.PE);
		PHILIPPINES = new Country("Philippines", Country.Abbreviation.PH);
		POLAND = new Country("Poland", Country.Abbreviation.PL);
		PORTUGAL = new Country("Portugal", Country.Abbreviation.PT);
		PUERTORICO = new Country("Puerto Rico", Country.Abbreviation.PR);
		ROMANIA = new Country("Romania", Country.Abbreviation.RO);
		RUSSIA = new Country("Russia", Country.Abbreviation.RU);
		SAUDIARABIA = new Country("Saudi Arabia", Country.Abbreviation.SA);
		SERBIA = new Country("Serbia", Country.Abbreviation.RS);
		SINGAPORE = new Country("Singapore", Country.Abbreviation.SG);
	 	SLOVAKIA = new Country("Slovakia", Country.Abbreviation.SK);
		SLOVENIA = new Country("Slovenia", Country.Abbreviation.SI);
		SOUTHAFRICA = new Country("South Africa", Country.Abbreviation.ZA);
		SOUTHKOREA = new Country("South Korea", Country.Abbreviation.KR);
		SPAIN = 	new Country("Spain", Country.Abbreviation.ES );
		SWEDEN = 	new Country("Sweden", Country.Abbreviation.SE );
		SWITZERLAND = new Country("Switzerland", Country.Abbreviation.CH);
		TAIWAN = new Country("Taiwan", Country.Abbreviation.TW );
		THAILAND = new Country("Thailand", Country.Abbreviation.TH );
		// Unlike the StringsDE label Bahamas, this label keeps the article, so sorting the two
		// languages by label places the entry differently.
		THEBAHAMAS = new Country("The Bahamas", Country.Abbreviation.BS);
		TURKEY = new Country("Turkey", Country.Abbreviation.TR);
		UKRAINE = new Country("Ukraine", Country.Abbreviation.UA );
		UNITEDARABEMIRATES = new Country("United Arab Emirates", Country.Abbreviation.AE );
		UNITEDKINGDOM = new Country("United Kingdom", Country.Abbreviation.GB );
		UNITEDSTATES = new Country("United States", Country.Abbreviation.US );
		URUGUAY = new Country("Uruguay", Country.Abbreviation.UY );
		VENEZUELA = new Country("Venezuela", Country.Abbreviation.VE );
	}
	
}
