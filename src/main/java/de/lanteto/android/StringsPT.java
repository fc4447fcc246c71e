/*
 * Supplies the Portuguese texts of the user interface by assigning, in its constructor, labels,
 * messages, genders and countries to the fields it inherits from Strings. Plain strings are set
 * first. The Gender and Country objects that follow each pair a Portuguese display name with an
 * abbreviation constant that does not depend on the language. The one ordering rule is that
 * NOTSPECIFIED must already be set when NS_GENDER and NS_COUNTRY are built from it.
 */
package de.lanteto.android;

/**
 * Declares no fields or methods of its own; everything it changes is state declared by Strings, so
 * an instance differs from other Strings subclasses only in the values its constructor writes.
 */
public class StringsPT extends Strings {
	
	/**
	 * Runs the assignments top to bottom, so all text is ready once construction ends; each call
	 * creates new Gender and Country objects, so two StringsPT instances never share them.
	 */
	public StringsPT() {
		
		// menu options
		ABOUT		 				= "Sobre"; 
		// enable/disable auto focus
		AUTOFOCUS		 			= "Autofoco"; 
		// age of the user
		AGE		 					= "Idade"; 
		// back to previous page
		BACK		 				= "Voltar"; 
		// bar code option
		BARCODE		 				= "Código de barras"; 
		// cancel button
		CANCEL		 				= "Cancelar"; 
		// change settings
		CHANGE						= "Mudança";
		// click button
		CLICK		 				= "Clique"; 
		// boolean value close after action
		CLOSE_AFTER_ACTION			= "Perto depois de acao"; 
		// enter code label
		CODECOLON		 			= "Código:"; 
		// continue button
		CONTINUE	 				= "Continuar";
		// country option
		COUNTRY						= "País/região";  
		// delete button
		DELETE		 				= "Excluir";
		// delete all options
		DELETEALL					= "Excluir Todos";  
		// menu options
		ENTERCODE		 			= "Inserir código";
		// enter code label
		ENTERCODECOLON		 		= "Inserir código:";
		// enter name label
		ENTERNAMECOLON		 		= "Inserir nome:";
		// menu option
		EXIT		 				= "Sair"; 
		// export option
		EXPORT 						= "Exportação";
		// menu options
		EXTRAS		 				= "Extras";
		// gender selection option
		GENDER						= "Gênero";
		// Label for the submit action; the exclamation mark is part of the stored text.
		GO		 					= "Enviar!"; 
		// menu options
		HELP		 				= "Ajuda";
		// history options
		HISTORY		 				= "Histórico";
		// import option
		IMPORT                     = "Importação";
		// invite 
		INVITE                     = "Convidar";
		INVITE_TEXT                 = "Baixe o NeoReader agora! http://get.reader.example"; 
		// keyword label
		KEYWORDCOLON		 		= "Keyword:";
		// MSG_WELCOME_FIRST quotes this word as the one setting that is not optional, so changing
		// this label means changing the quoted word in that message to match.
		LANGUAGE		 			= "Idioma";
		// menu options
		MENU		 				= "Menu"; 
		// about message
		MSG_ABOUT		 			= "NeoReader®\npowered by Lavasphere®\nVersion %s\n" +
								"Copyright (c) 2011 Example Corp\n" +
								"Protegido por una ou mais das seguintes patentes dos "+
								"Estados Unidos: 5,933,829, 5,978,773, 6,108,656, "+
								"6,199,048, 6,434,561, 6,542,933 e 6,993,573.\nOutras "+
								"patentes pendentes nos EUA e em outros países.";
		// camera can not be initialized
		MSG_CANNOT_INIT_CAMERA		= "A câmera já está sendo utilizada. Feche outro aplicativo para usar NeoReader"; 
		// enter code directly
		MSG_ENTER_CODE_DIRECTLY		= "Inserir palavra-chave diretamente";
		// general error message
		MSG_ERROR 					= "Aconteció un erro. Tentar outra vez.";
		// error taking snapshot 
		MSG_ERROR_CAMERA_TAKE_SNAPSHOT	= "Erro de câmer";  
		// go back and try again
		MSG_GO_BACK_AND_TRY_AGAIN		= "Voltar & tente novamente";
		// help text in scan dialog
		MSG_HELP		 			= "Use a câmera para clicar em um código inteligente " +
								"e abrir automaticamente a página Web móvel ou outro " +
								"conteúdo vinculado ao código. Posicione o código " +
								"inteligente de maneira que ele ocupe a maior parte " +
								"da tela. Depois, pressione \"Clique\" ou pressione o acionador.";
		// help for home screen 
		MSG_HOME					= "Select Enter code from the bottom menu, and use the numeric keys to enter the code manually .";
		// initializing camera
		MSG_INIT_CAMERA		 		= "Iniciando câmera …"; 
		// invalid age
		MSG_INVALID_AGE		 	= 	"Idade inválida."; 
		// invalid code
		MSG_INVALID_CODE			= "Código inválido."; 
		// message no code found
		MSG_NO_CODE		 			= "Nenhum código encontrado. Tente novamente."; 
		// confirmation question
		MSG_QUESTION_CONFIRM		= "Tem certeza de que " +
								"é isso que deseja?"; 
		// redirecting with exit
		MSG_REDIRECT_EXIT		 	= "Permita que NeoReader inicie o navegador."; 
		// if snapshot is canceled
		MSG_SNAPSHOT_DENIED		= "Access à câmera negoda. Reiniciar NeoReader.";  
		// welcome message on first start up
		MSG_WELCOME_FIRST 			= "NeoReader pode permitir uma experiência com Web " +
								"móvel ainda mais personalizada com base em suas " +
								"preferências, que podem ser selecionadas na próxima " +
								"página. Com exceção de \"Idioma\", todas as informações " +
								"solicitadas são opcionais. NeoReader não transmite nem " +
								"armazena informações que podem ser usadas para " +
								"identificá-lo pessoalmente.";  
		// Negative answer label, paired with YES at the end of this block.
		NO		 					= "Não"; 
		// Means that nothing is present, unlike NOTSPECIFIED, which is the label used when no
		// gender or country has been chosen.
		NONE		 				= "Nenhum"; 
		// not available
		NOTAVAILABLE				= "não disponível"; 
		// Must stay above NS_GENDER and NS_COUNTRY: they read this field when they are
		// constructed, so moving it below them would give them whatever value the field held
		// before, not this text.
		NOTSPECIFIED			= "Não especificado";
		// OFF and ON name the two states of a switched setting.
		OFF		 					= "Desativado";
		OK		 					= "OK"; 
		ON		 					= "Ativado";
		// Lower-case conjunction, unlike the capitalised labels around it.
		OR		 					= "ou"; 
		PERSONAL		 			= "Pessoal";
		// Status word with no trailing ellipsis, whereas MSG_INIT_CAMERA includes its own ellipsis
		// in the text.
		POWERINGUP					= "Iniciando";
		PREFERENCES		 			= "Preferências"; 
		// prompt before action
		PROMPT_BEFORE_ACTION		= "Pronto antes de acao"; 
		// Paired with UNPROTECT further down.
		PROTECT		 				= "Proteger";
		RENAME		 				= "Renomear";
		SCAN		 				= "Varredura";
		SELECT		 				= "Selecionar"; 
		// Kept separate from PREFERENCES, so the two menus can carry different words ("Ajustes"
		// and "Preferências").
		SETTINGS		 			= "Ajustes";
		// size of history
		SIZE_OF_HISTORY			= "Tamanho de hisória"; 
		SOUND		 				= "Som"; 
		UNPROTECT		 			= "Desproteger";
		USERPROFILE		 			= "Perfil de Utilizador"; 
		// Title text, distinct from the longer body text held in MSG_WELCOME_FIRST.
		WELCOME		 				= "Bem-vindo a NeoReader";
		YES		 					= "Sim"; 

		// Each Gender joins a Portuguese label with a fixed abbreviation constant; the label is
		// the part that is displayed, and the abbreviation F, M or NS is the part that stays the
		// same across languages.
		FEMALE 						= new Gender("Feminino",Gender.Abbreviation.F);
		MALE 						= new Gender("Masculino",Gender.Abbreviation.M);
		// Uses the NOTSPECIFIED text as its label, so editing that string changes this label too.
		NS_GENDER 					= new Gender(NOTSPECIFIED,Gender.Abbreviation.NS);

		// Every country follows the same pattern: a Portuguese name plus a two-letter
		// Country.Abbreviation constant. The English field name does not determine the code; for
		// example, SWITZERLAND gets CH and UNITEDKINGDOM gets GB.
		ALBANIA		 				= new Country("Albânia",Country.Abbreviation.AL);
		ARGENTINA	 				= new Country("Argentina",Country.Abbreviation.AR);
		ARUBA		 				= new Country("Aruba",Country.Abbreviation.AW);
		AUSTRALIA		 			= new Country("Austrália",Country.Abbreviation.AU);
		AUSTRIA		 				= new Country("Áustria",Country.Abbreviation.AT);
		BANGLADESH		 			= new Country("Bangladeche",Country.Abbreviation.BD);
		BELARUS		 				= new Country("Belarus",Country.Abbreviation.BY);
		BELGIUM		 				= new Country("Bélgica",Country.Abbreviation.BE);
		BELIZE		 				= new Country("Belize",Country.Abbreviation.BZ);
		BERMUDA		 				= new Country("Bermudas",Country.Abbreviation.BM);
		BOLIVIA		 				= new Country("Bolívia",Country.Abbreviation.BO);
		BOSNIAHERZEGOVINA		 	= new Country("Bósnia-Herzegovina",Country.Abbreviation.BA);
		BRAZIL		 				= new Country("Brasil",Country.Abbreviation.BR);
		BRITISHVIRGINISLANDS		= new Country("Ilhas Virgens Britânicas",Country.Abbreviation.VG);
		BULGARIA		 			= new Country("Bulgária",Country.Abbreviation.BG);
		CANADA		 				= new Country("Canadá",Country.Abbreviation.CA);
		CAYMANISLANDS		 	    = new Country("Ilhas Caimão",Country.Abbreviation.KY);
		CHILE		 				= new Country("Chile",Country.Abbreviation.CL);
		CHINA		 				= new Country("China",Country.Abbreviation.CN);
		COLOMBIA		 			= new Country("Colômbia",Country.Abbreviation.CO);
		COSTARICA		 			= new Country("Costa-Rica",Country.Abbreviation.CR);
		CROATIA 					= new Country("Croatia",Country.Abbreviation.HR);
		CYPRUS 						= new Country("Chipre",Country.Abbreviation.CY);
		CZECHREPUBLIC		 		= new Country("República Czec",Country.Abbreviation.CZ);
		DENMARK		 				= new Country("Dinamarca",Country.Abbreviation.DK);
		ECUADOR		 				= new Country("Equador",Country.Abbreviation.EC);
		EGYPT 						= new Country("Egipto",Country.Abbreviation.EG);
		ELSALVADOR		 			= new Country("El Salvador",Country.Abbreviation.SV);
		ESTONIA		 				= new Country("Estónia",Country.Abbreviation.EE);
		FINLAND		 				= new Country("Finlandia",Country.Abbreviation.FI);
		FRANCE		 				= new Country("França",Country.Abbreviation.FR);
		GERMANY		 				= new Country("Alemanha\u00a0",Country.Abbreviation.DE);
		GREECE		 				= new Country("Grécia",Country.Abbreviation.GR);
		GREENLAND		 			= new Country("Gronelândia",Country.Abbreviation.GL);
		GUATEMALA		 			= new Country("Guatemala",Country.Abbreviation.GU);
		HONDURAS		 			= new Country("Honduras",Country.Abbreviation.HO);
		HONGKONG		 			= new Country("Hong Kong",Country.Abbreviation.HK);
		HUNGARY		 				= new Country("Hungria",Country.Abbreviation.HU);
		ICELAND		 				= new Country("Islândia",Country.Abbreviation.IS);
		INDIA 						= new Country("Índia",Country.Abbreviation.IN);
		INDONESIA	 				= new Country("Indonésia",Country.Abbreviation.ID);
		IRELAND		 				= new Country("Irlândia",Country.Abbreviation.IE);
		ISRAEL		 				= new Country("Israel",Country.Abbreviation.IL);
		ITALY 						= new Country("Itália",Country.Abbreviation.IT);
		JAPAN 						= new Country("Japão",Country.Abbreviation.JP);
		KUWAIT 						= new Country("Koweit",Country.Abbreviation.KW);
		LATVIA 						= new Country("Letônia",Country.Abbreviation.LV);
		LITHUANIA 					= new Country("Lithuania",Country.Abbreviation.LT);
		LUXEMBOURG		 			= new Country("Luxembourg",Country.Abbreviation.LU);
		MACEDONIA		 			= new Country("Macedônia",Country.Abbreviation.MK);
		MALAYSIA		 			= new Country("Malásia",Country.Abbreviation.MY);
		MALTA		 				= new Country("Malta",Country.Abbreviation.MT);
		MEXICO		 				= new Country("México",Country.Abbreviation.MX);
		MOLDOVA		 				= new Country("Moldova",Country.Abbreviation.MD);
		NETHERLANDS		 			= new Country("Países Baixos",Country.Abbreviation.NL);
		NEWZEALAND		 			= new Country("Nova Zelândia",Country.Abbreviation.NZ);
		NICARAGUA		 			= new Country("Nicarágua",Country.Abbreviation.NI);
		NORWAY		 				= new Country("Noruega",Country.Abbreviation.NO);
		// Sorted among the countries by field name, but reuses NOTSPECIFIED as its label, which is
		// why NOTSPECIFIED is assigned earlier.
		NS_COUNTRY					= new Country(NOTSPECIFIED,Country.Abbreviation.NS);
		OMAN                   	    = new Country("Oman",Country.Abbreviation.OM);
		PAKISTAN		 			= new Country("Paquistão",Country.Abbreviation.PK);
		PANAMA		 				= new Country("Panamá",Country.Abbreviation.PA);
		PARAGUAY		 			= new Country("Paraguai",Country.Abbreviation.PY);
		PERU		 				= new Country("Peru",Country.Abbreviation.PE);
		PHILIPPINES		 			= new Country("Filipinas",Country.Abbreviation.PH);
		POLAND		 				= new Country("Polônia",Country.Abbreviation.PL);
		PORTUGAL		 			= new Country("Portugal",Country.Abbreviation.PT);
		PUERTORICO		 			= new Country("Puerto Rico",Country.Abbreviation.PR);
		// Like GERMANY, this name ends in a no-break space that is part of the stored name.
		ROMANIA		 				= new Country("Romênia\u00a0",Country.Abbreviation.RO);
		RUSSIA		 				= new Country("Rússia",Country.Abbreviation.RU);
		SAUDIARABIA		 			= new Country("Arábia Saudita",Country.Abbreviation.SA);
		SERBIA		 				= new Country("Sérvia",Country.Abbreviation.RS);
		SINGAPORE		 			= new Country("Cingapura",Country.Abbreviation.SG);
		SLOVAKIA		 			= new Country("Eslováquia",Country.Abbreviation.SK);
		// This name also ends in a no-break space.
		SLOVENIA		 			= new Country("Eslovênia\u00a0",Country.Abbreviation.SI);
		SOUTHAFRICA		 			= new Country("África do Sul",Country.Abbreviation.ZA);
		SOUTHKOREA		 			= new Country("Coreia sul",Country.Abbreviation.KR);
		SPAIN 						= new Country("Espanha",Country.Abbreviation.ES);
		SWEDEN 						= new Country("Suécia",Country.Abbreviation.SE);
		SWITZERLAND		 			= new Country("Suíça",Country.Abbreviation.CH);
		TAIWAN		 				= new Country("Formosa",Country.Abbreviation.TW);
		THAILAND		 			= new Country("Tailândia",Country.Abbreviation.TH);
		THEBAHAMAS		 			= new Country("Baamas",Country.Abbreviation.BS);
		TURKEY		 				= new Country("Turquia",Country.Abbreviation.TR);
		UKRAINE		 				= new Country("Ucrânia",Country.Abbreviation.UA);
		UNITEDARABEMIRATES		 	= new Country("Emirados árabes unidos",Country.Abbreviation.AE);
		UNITEDKINGDOM		 		= new Country("Reino Unido",Country.Abbreviation.GB);
		UNITEDSTATES		 		= new Country("Estados Unidos",Country.Abbreviation.US);
		URUGUAY		 				= new Country("Uruguai",Country.Abbreviation.UY);
		// Last assignment. Each field is set on its own, so the order of this list matters only
		// for the NOTSPECIFIED dependency noted above.
		VENEZUELA		 			= new Country("Venezuela",Country.Abbreviation.VE);

	}
	
}
