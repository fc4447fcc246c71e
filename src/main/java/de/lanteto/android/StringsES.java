/*
 * Supplies the Spanish user-interface text by filling, in one constructor, the labels, messages,
 * gender choices and country entries that the class inherits. Beyond string concatenation and
 * building Gender and Country objects, nothing is computed, so an instance is complete as soon as
 * it is constructed. Several values are built from fields set earlier in the same constructor, and
 * that fixes the order of those assignments. The class adds no methods of its own.
 */
package de.lanteto.android;

/**
 * Extends Strings and overrides nothing: every statement assigns an inherited field, so a new key
 * must first be declared in Strings before it can be given Spanish text here.
 */
public class StringsES extends Strings {

	/**
	 * Order matters only where a later value reads an earlier field. The other statements each
	 * write a distinct field and could be rearranged without effect.
	 */
	public StringsES() {
		ABOUT		= "Acerca de";
		AUTOFOCUS = "En foque automático";
		AGE = "Edad";
		ENTERCODE = "Ingrese código";
		// Built from ENTERCODE, so it must stay after that assignment. With the current text it
		// yields "Ingrese código:", and editing ENTERCODE changes both labels.
		ENTERCODECOLON = ENTERCODE + ":";
		ENTERNAMECOLON = "Ingresar un nombre:";
		KEYWORDCOLON = "Palabra clave:";
		BACK = "Atrás";
		BARCODE = "Código de barras";
		CANCEL = "Cancelar";
		CHANGE = "Cambio";
		CLICK = "Clic";
		CLOSE_AFTER_ACTION = "Estrecha después de la acción";
		CODECOLON = "Código:";
		CONTINUE	= "Continuar";
		COUNTRY = "País/región";
		DELETE = "Eliminar";
		DELETEALL = "Eliminar Todo";
		EXIT = "Salir";
		EXPORT = "Exportación";
		EXTRAS = "Extras";
		// Each Gender pairs the shown Spanish label with an Abbreviation constant, so translating
		// the label leaves the abbreviation untouched.
		FEMALE = new Gender("Femenino", Gender.Abbreviation.F);
		GENDER = "Sexo";
		GO	= "Enviar!";
		HELP = "Ayuda";
		HISTORY	= "Historial";
		IMPORT = "Importación";
		INVITE = "Invitar";
		INVITE_TEXT = "Bájese el NeoReader ahora! http://get.scanapp.example";
		LANGUAGE = "Lenguaje";
		MALE = new Gender("Masculino", Gender.Abbreviation.M);
		MENU = "Menú";
		NONE			= "Ninguno";
		NO 				= "No";
		NOTAVAILABLE	= "no está disponible";
		NOTSPECIFIED	= "Sin especificar";
		// Both not-specified entries reuse NOTSPECIFIED, which is why that field is set just
		// above. Moved earlier, they would capture whatever NOTSPECIFIED held at that moment
		// instead of "Sin especificar".
		NS_COUNTRY		= new Country(NOTSPECIFIED, Country.Abbreviation.NS);
		NS_GENDER		= new Gender(NOTSPECIFIED, Gender.Abbreviation.NS);
		OFF				= "De";
		OK				= "OK";
		ON 				= "En";
		OR				= "o";
		PERSONAL		= "Personal";
		POWERINGUP		= "Iniciando";
		PREFERENCES		= "Preferencias";
		PROMPT_BEFORE_ACTION = "Acción rápida antes de";
		PROTECT = "Proteger";
		RENAME = "Retitular";
		SCAN = "Exploración";
		SELECT = "Seleccionar";
		SETTINGS = "Ajustes";
		SIZE_OF_HISTORY = "Tamano de la historia";
		SOUND = "Sonido";
		UNPROTECT = "Desproteger";
		USERPROFILE		= "Datos Personales";
		WELCOME = "Bienvenido a NeoReader";
		YES 			= "Sí";
		
		// The \n sequences split the text into separate lines. The %s is a java.util.Formatter
		// placeholder, so the text must pass through a format call with one argument, or the
		// literal %s remains in it.
		MSG_ABOUT 						= "NeoReader®\npowered by Lavasphere®\nVersion %s\nCopyright (c) 2011 Acme Software AG\nProtegido por una o más de las siguientes patentes de los Estados Unidos: 5,933,829, 5,978,773, 6,108,656, 6,199,048, 6,434,561, 6,542,933 y 6,993,573.\nY otras patentes en trámite en los EE.UU.y en otros países.";
		MSG_CANNOT_INIT_CAMERA			= "La cámara está en uso. Cierre otras aplicaciones para usar NeoReader.";
		MSG_ENTER_CODE_DIRECTLY			= "Ingrese la palabra clave directamente";
		MSG_ERROR_CAMERA_TAKE_SNAPSHOT	= "Error de cámara";
		MSG_ERROR 						= "Se presentó un error. Favor de intentar de nuevo.";
		MSG_GO_BACK_AND_TRY_AGAIN 		= "Atrás & vuelva a intentar.";
		// Embeds CLICK between escaped double quotes, so with CLICK set to "Clic" the text ends
		// with: presione "Clic" o presione el disparador. Concatenation copies the value at this
		// point, so a later change to CLICK would not reach this message.
		MSG_HELP						= 
				"Utilice la cámara para "
			+	"leer el código inteligente y abrir automáticamente la página Web móvil"
			+	" u otro contenido asociado con el código. Ubique el código inteligente "
			+	"de modo que ocupe la mayor parte de la pantalla. A continuación, presione "
			+	"\"" + CLICK + "\" o presione el disparador."
		;
		// Split across two literals only for line length; the concatenation yields a single
		// sentence.
		MSG_HOME = "Select Enter code from the bottom menu, and use the numeric "
			+ "keys to enter the code manually ."
		;
		MSG_INIT_CAMERA					= "Iniciando cámara ...";
		MSG_INVALID_AGE 				= "Edad inválida.";
		MSG_INVALID_CODE 				= "Código inválido.";
		MSG_NO_CODE 					= "Ningún código encontrado. Vuelva a intentar.";
		MSG_QUESTION_CONFIRM 			= "Eres seguro?";
		MSG_REDIRECT_EXIT 				= "Permita que NeoReader inicie el navegador.";
		MSG_SNAPSHOT_DENIED 			= "Acceso a la cámara negado. Reiniciar NeoReader.";
		// Inserts LANGUAGE, set earlier to "Lenguaje", between escaped quotes. Like MSG_HELP, it
		// captures the value at this statement, so LANGUAGE must be assigned before it.
		MSG_WELCOME_FIRST				= 
				"NeoReader puede personalizar aún más su "
			+	"experiencia móvil en el Web según sus preferencias, las que puede "
			+	"seleccionar en la próxima página. A excepción de \"" + LANGUAGE + "\", "
			+	"el resto de la información solicitada es opcional. NeoReader no "
			+	"transmite ni guarda información que pueda ser usada para identificarlo.";

		// Each Country couples a Spanish display name with an Abbreviation constant. The block is
		// sorted by the English field name rather than the Spanish label, so Alemania sits under
		// GERMANY and Bahamas under THEBAHAMAS.
		ALBANIA	= new Country("Albania", Country.Abbreviation.AL);
		ARGENTINA = new Country("Argentina", Country.Abbreviation.AR);
		ARUBA	= new Country("Aruba", Country.Abbreviation.AW);
		AUSTRALIA = new Country("Australia", Country.Abbreviation.AU);
		AUSTRIA	= new Country("Austria", Country.Abbreviation.AT);
		BANGLADESH = new Country("Bangladesh", Country.Abbreviation.BD);
		BELARUS	= new Country("Bielorrusia", Country.Abbreviation.BY);
		BELGIUM	= new Country("Bélgica", Country.Abbreviation.BE);
		BELIZE	= new Country("Belice", Country.Abbreviation.BZ);
		BERMUDA	= new Country("Bermudas", Country.Abbreviation.BM);
		BOLIVIA	= new Country("Bolivia", Country.Abbreviation.BO);
		BOSNIAHERZEGOVINA = new Country("Bosnia-Hercegovina", Country.Abbreviation.BA);
		BRAZIL	= new Country("Brasil", Country.Abbreviation.BR);
		BRITISHVIRGINISLANDS = new Country("Islas Vírgenes Británicas", Country.Abbreviation.VG);
		BULGARIA = new Country("Bulgaria", Country.Abbreviation.BG);
		CANADA	= new Country("Canadá", Country.Abbreviation.CA);
		CAYMANISLANDS = new Country("Islas Caimán", Country.Abbreviation.KY);
		CHILE	= new Country("Chile", Country.Abbreviation.CL);
		CHINA	= new Country("China", Country.Abbreviation.CN);
		COLOMBIA = new Country("Colombia", Country.Abbreviation.CO);
		COSTARICA = new Country("Costa Rica", Country.Abbreviation.CR);
		CROATIA	= new Country("Croacia", Country.Abbreviation.HR);
		CYPRUS	= new Country("Chipre", Country.Abbreviation.CY);
		CZECHREPUBLIC = new Country("República Checa", Country.Abbreviation.CZ);
		DENMARK	= new Country("Dinamarca", Country.Abbreviation.DK);
		ECUADOR	= new Country("Ecuador", Country.Abbreviation.EC);
		EGYPT	= new Country("Egipto", Country.Abbreviation.EG);
		ELSALVADOR	= new Country("El Salvador", Country.Abbreviation.SV);
		ESTONIA	= new Country("Estonia", Country.Abbreviation.EE);
		FINLAND	= new Country("Finlandia", Country.Abbreviation.FI);
		FRANCE	= new Country("Francia", Country.Abbreviation.FR);
		GERMANY	= new Country("Alemania", Country.Abbreviation.DE);
		GREECE	= new Country("Grecia", Country.Abbreviation.GR);
		GREENLAND	= new Country("Groenlandia", Country.Abbreviation.GL);
		GUATEMALA	= new Country("Guatemala", Country.Abbreviation.GU);
		HONDURAS	= new Country("Honduras", Country.Abbreviation.HO);
		HONGKONG	= new Country("Hong Kong", Country.Abbreviation.HK);
		HUNGARY	= new Country("Hungría", Country.Abbreviation.HU);
		ICELAND	= new Country("Islandia", Country.Abbreviation.IS);
		INDIA	= new Country("India", Country.Abbreviation.IN);
		INDONESIA	= new Country("Indonesia", Country.Abbreviation.ID);
		IRELAND	= new Country("Irlanda", Country.Abbreviation.IE);
		ISRAEL	= new Country("Israel", Country.Abbreviation.IL);
		ITALY	= new Country("Italia", Country.Abbreviation.IT);
		JAPAN	= new Country("Japón", Country.Abbreviation.JP);
		KUWAIT	= new Country("Kuwait", Country.Abbreviation.KW);
		LATVIA	= new Country("Letonia", Country.Abbreviation.LV);
		LITHUANIA	= new Country("Lituania", Country.Abbreviation.LT);
		LUXEMBOURG	= new Country("Luxemburgo", Country.Abbreviation.LU);
		MACEDONIA	= new Country("Macedonia", Country.Abbreviation.MK);
		MALAYSIA	= new Country("Malasia", Country.Abbreviation.MY);
		MALTA	= new Country("Malta", Country.Abbreviation.MT);
		MEXICO	= new Country("México", Country.Abbreviation.MX);
		MOLDOVA	= new Country("Moldavia", Country.Abbreviation.MD);
		NETHERLANDS	= new Country("Holanda", Country.Abbreviation.NL);
		NEWZEALAND	= new Country("Nueva Zelanda", Country.Abbreviation.NZ);
		NICARAGUA	= new Country("Nicaragua", Country.Abbreviation.NI);
		NORWAY	= new Country("Noruega", Country.Abbreviation.NO);
		OMAN	= new Country("Omán", Country.Abbreviation.OM);
		PAKISTAN	= new Country("Pakistán", Country.Abbreviation.PK);
		PANAMA	= new Country("Panamá", Country.Abbreviation.PA);
		PARAGUAY	= new Country("Paraguay", Country.Abbreviation.PY);
		PERU	= new Country("Perú", Country.Abbreviation.PE);
		PHILIPPINES	= new Country("Filipinas", Country.Abbreviation.PH);
		POLAND	= new Country("Polonia", Country.Abbreviation.PL);
		PORTUGAL	= new Country("Portugal", Country.Abbreviation.PT);
		PUERTORICO	= new Country("Puerto Rico", Country.Abbreviation.PR);
		ROMANIA	= new Country("Rumania", Country.Abbreviation.RO);
		RUSSIA	= new Country("Rusia", Country.Abbreviation.RU);
		SAUDIARABIA	= new Country("Arabia Saudita", Country.Abbreviation.SA);
		SERBIA	= new Country("Serbia", Country.Abbreviation.RS);
		SINGAPORE	= new Country("Singapur", Country.Abbreviation.SG);
		SLOVAKIA	= new Country("Eslovaquia", Country.Abbreviation.SK);
		SLOVENIA	= new Country("Eslovenia", Country.Abbreviation.SI);
		SOUTHAFRICA	= new Country("Sudáfrica", Country.Abbreviation.ZA);
		SOUTHKOREA	= new Country("Corea del Sur", Country.Abbreviation.KR);
		SPAIN	= new Country("España", Country.Abbreviation.ES);
		SWEDEN	= new Country("Suecia", Country.Abbreviation.SE);
		SWITZERLAND	= new Country("Suiza", Country.Abbreviation.CH);
		TAIWAN	= new Country("Taiwán", Country.Abbreviation.TW);
		THAILAND	= new Country("Tailandia", Country.Abbreviation.TH);
		THEBAHAMAS	= new Country("Bahamas", Country.Abbreviation.BS);
		TURKEY	= new Country("Turquía", Country.Abbreviation.TR);
		UKRAINE	= new Country("Ucrania", Country.Abbreviation.UA);
		UNITEDARABEMIRATES	= new Country("Emiratos Árabes Unidos", Country.Abbreviation.AE);
		UNITEDKINGDOM	= new Country("Reino Unido", Country.Abbreviation.GB);
		UNITEDSTATES	= new Country("Estados Unidos", Country.Abbreviation.US);
		URUGUAY	= new Country("Uruguay", Country.Abbreviation.UY);
		// Final assignment of the constructor. Adding a country means declaring the field in
		// Strings and assigning it in this block with a matching Abbreviation constant.
		VENEZUELA	= new Country("Venezuela", Country.Abbreviation.VE);
	}

}
