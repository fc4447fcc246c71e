/*
 * Fills the text fields inherited from Strings with French labels, prompts and messages, all in
 * one constructor call, so an instance is fully set up once construction returns. The gender and
 * country entries are objects that pair a French display label with an abbreviation constant from
 * Gender.Abbreviation or Country.Abbreviation. Two of those entries reuse the NOTSPECIFIED label
 * assigned earlier in the same constructor, so the order of assignments matters.
 */
package de.lanteto.android;

/**
 * Declares no fields of its own; every name assigned below belongs to Strings. This class only
 * supplies the French values for them.
 */
public class StringsFR extends Strings {

    /**
     * Assigns the labels first and the Gender and Country objects after them. NS_GENDER and
     * NS_COUNTRY read NOTSPECIFIED, so that label must already be set when they are built.
     */
    public StringsFR() {
        ABOUT = "\u00c0 propos de";
        AUTOFOCUS = "Autofocus";
        AGE = "\u00c2ge";
        BACK = "Pr\u00e9c\u00e9dent";
        BARCODE = "Code barres";
        CANCEL = "Annuler";
        CHANGE = "Renommer";
        CLICK = "Cliquer";
        CLOSE_AFTER_ACTION = "Fermeture apr\u00e8s l'action";
        // Labels that end in COLON keep the colon, and any spacing before it, inside the string.
        // Callers can show them as they are, without adding punctuation.
        CODECOLON = "Code:";
        CONTINUE = "Continuer";
        COUNTRY = "Pays/r\u00e9gion";
        DELETE = "Supprimer";
        DELETEALL = "Tout Supprimer";
        ENTERCODE = "Entrer un Code";
        ENTERCODECOLON = "Entrer un Code:";
        ENTERNAMECOLON = "Entrer nom:";
        EXIT = "Quitter";
        EXPORT = "L'exportation";
        EXTRAS = "Extras";
        GENDER = "Sexe";
        GO = "Lancer!";
        HELP = "Aide";
        HISTORY = "Historique";
        IMPORT = "L'importation";
        INVITE = "Inviter";
        INVITE_TEXT = "T\u00e9l\u00e9chargez maintenant le NeoReader! http://download.example";
        KEYWORDCOLON = "Mot-cl\u00e9 :";
        LANGUAGE = "Langue";
        MENU = "Menu";
        // The message holds exactly one %s placeholder, on its version line. Formatting it with
        // String.format needs one argument, or the call throws MissingFormatArgumentException.
        // Line breaks come from the embedded \n sequences.
        MSG_ABOUT = "NeoReader\u00AE\n"
                + "powered by Lavasphere\u00AE\n"
                + "Version %s\n"
                + "Copyright (c) 2011 Sample Corp\n"
                + "Prot\u00E9g\u00E9 par un ou plusiereurs des brevets am\u00E9rocains suivants: "
                + "5,933,829, 5,978,773, 6,108,656, 6,199,048, 6,434,561, "
                + "6,542,933 et 6,993,573.\n"
                + "D'autres brevets am\u00E9ricains et internationaus sont en attente.";


        // Parts joined with + between string literals form a single compile-time constant, so the
        // split across source lines adds nothing at run time. The same holds for the other
        // multi-line messages below.
        MSG_CANNOT_INIT_CAMERA = "L'appareil photo est d\u00e9j\u00e0 en cours d'utilisation. "
                                 + "Fermez l'autre application pour utiliser NeoReader.";
        MSG_ENTER_CODE_DIRECTLY = "Entrer un mot-d\u00e9 directement";
        MSG_ERROR = "Une erreur s'est produite. Veuillez recommencer.";
        MSG_ERROR_CAMERA_TAKE_SNAPSHOT = "Erreur d'appareil photo";
        MSG_GO_BACK_AND_TRY_AGAIN = "Pr\u00e9c\u00e9dent & essayez de nouveau";
        MSG_HELP = "Utilisez l'appareil photo pour scanne un code intelligent et acc\u00e9dez "
                   + "automatiquement la page Web mobil ou au contenu qui "
                   + "est associ\u00e9. Positionnez le code intelligent de "
                   + "fa\u00e7on ce qu'il occupe la majeur partie de l'\u00e9cran, puis appuy sur "
                   + "\u00ab Cliquer\u00bb ou appuyez sur le d\u00e9clencheur.";
        // Assigned in the same way as the French messages around it. No placeholders, so it can be
        // shown without formatting.
        MSG_HOME = "Select Enter code from the bottom menu, and use the numeric keys "
            + "to enter the code manually .";
        MSG_INIT_CAMERA = "Lancement de l'appareil photo";
        MSG_INVALID_AGE = "Age non valide.";
        MSG_INVALID_CODE = "Codes non valide.";
        MSG_NO_CODE = "Accun code d\u00e9tect\u00e9. Essayez de nouveau.";
        MSG_QUESTION_CONFIRM = "Voulez-vous vraiment le faire?";
        MSG_REDIRECT_EXIT = "Autoriser NeoReader \u00e0 lancer le navigateur.";
        MSG_SNAPSHOT_DENIED = "Acc\u00e8s \u00e0 l'appareil photo refus\u00e9. Red\u00e9marrer NeoReader.";
        // The welcome text names the Langue option between guillemets. That word matches the
        // LANGUAGE label, so renaming one without the other makes them disagree on screen.
        MSG_WELCOME_FIRST = "NeoReader peut vous offrir des pages Web mobiles plus personnalis\u00e9es "
                            + "selon les pr\u00e9f\u00e9rences s\u00e9lectionn\u00e9es sur la page "
                            + "suivante. \u00c0 l'exception de l'option \u00ab Langue \u00bb, "
                            + "toutes les informations demand\u00e9es sont facultatives. NeoReader ne "
                            + "transmet pas et ne stocke pas d'informations pouvant \u00eatre utilis\u00e9es "
                            + "pour vous identifier.";
        NO = "Non";
        NONE = "Aucun";
        NOTAVAILABLE = "pas disponible";
        // NS_GENDER and NS_COUNTRY below read this field as their display text. Moving this line
        // after those assignments would give them whatever value Strings held before, not this
        // label.
        NOTSPECIFIED = "Non sp\u00e9cifi\u00e9";
        OFF = "D\u00e9sactiv\u00e9";
        OK = "OK";
        ON = "Activ\u00e9";
        OR = "ou";
        PERSONAL = "Personnel";
        POWERINGUP = "Lancement";
        PREFERENCES = "Pr\u00e9f\u00e9rences";
        PROMPT_BEFORE_ACTION = "Confirmer l'action";
        PROTECT = "Prot\u00e9ger";
        RENAME = "Renommer";
        SCAN = "Le scan";
        SELECT = "S\u00e9lectionner";
        SETTINGS = "Arrangements";
        SIZE_OF_HISTORY = "Taille de l'historique";
        SOUND = "Son";
        UNPROTECT = "Unprot\u00e9ger";
        USERPROFILE = "Informations Personnelles";
        WELCOME = "Bienvenue dans NeoReader";
        YES = "Oui";

//Genders
        FEMALE = new Gender("Femme", Gender.Abbreviation.F);
        MALE = new Gender("Homme", Gender.Abbreviation.M);
        // Takes its label from NOTSPECIFIED rather than a literal, so the not-specified gender
        // shows the same text as the NOTSPECIFIED label itself.
        NS_GENDER = new Gender(NOTSPECIFIED, Gender.Abbreviation.NS);

//Countries
        ALBANIA = new Country("Albanie", Country.Abbreviation.AL);
        ARGENTINA = new Country("Argentine", Country.Abbreviation.AR);
        ARUBA = new Country("Aruba", Country.Abbreviation.AW);
        AUSTRALIA = new Country("Australie", Country.Abbreviation.AU);
        AUSTRIA = new Country("Autriche", Country.Abbreviation.AT);
        BANGLADESH = new Country("Bangladesh", Country.Abbreviation.BD);
        BELARUS = new Country("Bi\u00E9lorussie", Country.Abbreviation.BY);
        BELGIUM = new Country("Belgique", Country.Abbreviation.BE);
        BELIZE = new Country("Belize", Country.Abbreviation.BZ);
        BERMUDA = new Country("Bermudes", Country.Abbreviation.BM);
        BOLIVIA = new Country("Bolivie", Country.Abbreviation.BO);
        BOSNIAHERZEGOVINA = new Country("Bosnie-Herz\u00E9govine", Country.Abbreviation.BA);
        BRAZIL = new Country("Br\u00e9sil", Country.Abbreviation.BR);
        BRITISHVIRGINISLANDS = new Country("Iles Vierges britanniques", Country.Abbreviation.VG);
        BULGARIA = new Country("Bulgarie", Country.Abbreviation.BG);
        CANADA = new Country("Canada", Country.Abbreviation.CA);
        CAYMANISLANDS = new Country("Iles Cayman", Country.Abbreviation.KY);
        CHILE = new Country("Chili", Country.Abbreviation.CL);
        CHINA = new Country("Chine", Country.Abbreviation.CN);
        COLOMBIA = new Country("Colombie", Country.Abbreviation.CO);
        COSTARICA = new Country("Costa Rica", Country.Abbreviation.CR);
        CROATIA = new Country("Croatie", Country.Abbreviation.HR);
        CYPRUS = new Country("Chypre", Country.Abbreviation.CY);
        CZECHREPUBLIC = new Country("R\u00E9publique Tch\u00E8que", Country.Abbreviation.CZ);
        DENMARK = new Country("Danemark", Country.Abbreviation.DK);
        ECUADOR = new Country("\u00c9quateur", Country.Abbreviation.EC);
        EGYPT = new Country("\u00c9gypte", Country.Abbreviation.EG);
        ELSALVADOR = new Country("Salvador", Country.Abbreviation.SV);
        ESTONIA = new Country("Estonie", Country.Abbreviation.EE);
        FINLAND = new Country("Finlande", Country.Abbreviation.FI);
        FRANCE = new Country("France", Country.Abbreviation.FR);
        GERMANY = new Country("Allemagne", Country.Abbreviation.DE);
        GREECE = new Country("Gr\u00E8ce", Country.Abbreviation.GR);
        GREENLAND = new Country("Groenland", Country.Abbreviation.GL);
        GUATEMALA = new Country("Guatemala", Country.Abbreviation.GU);
        HONDURAS = new Country("Honduras", Country.Abbreviation.HO);
        HONGKONG = new Country("Hong Kong", Country.Abbreviation.HK);
        HUNGARY = new Country("Hongrie", Country.Abbreviation.HU);
        ICELAND = new Country("Islande", Country.Abbreviation.IS);
        INDIA = new Country("Inde", Country.Abbreviation.IN);
        INDONESIA = new Country("Indon\u00E9sie", Country.Abbreviation.ID);
        IRELAND = new Country("Irlande", Country.Abbreviation.IE);
        ISRAEL = new Country("Israel", Country.Abbreviation.IL);
        ITALY = new Country("Italie", Country.Abbreviation.IT);
        JAPAN = new Country("Japon", Country.Abbreviation.JP);
        KUWAIT = new Country("Koweit", Country.Abbreviation.KW);
        LATVIA = new Country("Lettonie", Country.Abbreviation.LV);
        LITHUANIA = new Country("Lituanie", Country.Abbreviation.LT);
        LUXEMBOURG = new Country("Luxembourg", Country.Abbreviation.LU);
        MACEDONIA = new Country("Mac\u00E9doine", Country.Abbreviation.MK);
        MALAYSIA = new Country("Malaisie", Country.Abbreviation.MY);
        MALTA = new Country("Malte", Country.Abbreviation.MT);
        MEXICO = new Country("Mexique", Country.Abbreviation.MX);
        MOLDOVA = new Country("Moldavie", Country.Abbreviation.MD);
        NETHERLANDS = new Country("Pays-Bas", Country.Abbreviation.NL);
        NEWZEALAND = new Country("Nouvelle-Z\u00E9lande", Country.Abbreviation.NZ);
        NICARAGUA = new Country("Nicaragua", Country.Abbreviation.NI);
        NORWAY = new Country("Norv\u00E8ge", Country.Abbreviation.NO);
        // Like NS_GENDER, this entry reuses NOTSPECIFIED, so it depends on that field being
        // assigned earlier in this constructor. It sits among the real countries only because the
        // list follows field names.
        NS_COUNTRY = new Country(NOTSPECIFIED, Country.Abbreviation.NS);
        OMAN = new Country("Oman", Country.Abbreviation.OM);
        PAKISTAN = new Country("Pakistan", Country.Abbreviation.PK);
        PANAMA = new Country("Panama", Country.Abbreviation.PA);
        PARAGUAY = new Country("Paraguay", Country.Abbreviation.PY);
        PERU = new Country("P\u00E9rou", Country.Abbreviation.PE);
        PHILIPPINES = new Country("Philippines", Country.Abbreviation.PH);
        POLAND = new Country("Pologne", Country.Abbreviation.PL);
        PORTUGAL = new Country("Portugal", Country.Abbreviation.PT);
        PUERTORICO = new Country("Porto Rico", Country.Abbreviation.PR);
        ROMANIA = new Country("Roumanie", Country.Abbreviation.RO);
        RUSSIA = new Country("Russie", Country.Abbreviation.RU);
        SAUDIARABIA = new Country("Arabie Saoudite", Country.Abbreviation.SA);
        SERBIA = new Country("Serbie", Country.Abbreviation.RS);
        SINGAPORE = new Country("Singapour", Country.Abbreviation.SG);
        SLOVAKIA = new Country("Slovaquie", Country.Abbreviation.SK);
        SLOVENIA = new Country("Slov\u00E9nie", Country.Abbreviation.SI);
        SOUTHAFRICA = new Country("Afrique du Sud", Country.Abbreviation.ZA);
        SOUTHKOREA = new Country("Cor\u00E9e du Sud", Country.Abbreviation.KR);
        SPAIN = new Country("Espagne", Country.Abbreviation.ES);
        SWEDEN = new Country("Su\u00E8de", Country.Abbreviation.SE);
        SWITZERLAND = new Country("Suisse", Country.Abbreviation.CH);
        TAIWAN = new Country("Taiwan", Country.Abbreviation.TW);
        THAILAND = new Country("Thailande", Country.Abbreviation.TH);
        THEBAHAMAS = new Country("Bahamas", Country.Abbreviation.BS);
        TURKEY = new Country("Turquie", Country.Abbreviation.TR);
        UKRAINE = new Country("Ukraine", Country.Abbreviation.UA);
        UNITEDARABEMIRATES = new Country("\u00c9mirats Arabes Unis", Country.Abbreviation.AE);
        UNITEDKINGDOM = new Country("Royaume-Uni", Country.Abbreviation.GB);
        UNITEDSTATES = new Country("\u00c9tats-Unis", Country.Abbreviation.US);
        URUGUAY = new Country("Uruguay", Country.Abbreviation.UY);
        // This is the last assignment, so when the constructor returns, every field set in this
        // class holds its French value.
        VENEZUELA = new Country("V\u00E9n\u00E9zu\u00E9la", Country.Abbreviation.VE);
    }
}
