/*
 * Pairs a display term with a country abbreviation. toString returns the term so list adapters
 * show it, and compareTo orders countries by that term.
 */
package de.lanteto.android;

/**
 * Country class: country/abbreviation pair to create a country select spinner
 */
public class Country implements Comparable<Country> {
	
	enum Abbreviation {
		AE, AL, AR, AT, AU, AW, BA, BD, BE, BG, BM, BO, BR, BS, BY, BZ, CA, CH, CL, CN, CO, CR, CY, CZ, DE, DK, EC, EE, EG, ES, FI, FR, GB, GL, GR, GU, HK, HO, HR, HU, ID, IE, IL, IN, IS, IT, JP, KR, KW, KY, LT, LU, LV, MD, MK, MT, MX, MY, NI, NL, NO, NS, NZ, OM, PA, PE, PH, PK, PL, PR, PT, PY, RO, RS, RU, SA, SE, SG, SI, SK, SV, TH, TR, TW, UA, US, UY, VE, VG, ZA
	}
	
	String term;
	Abbreviation abbr;
	
	public Country(final String term, final Abbreviation abbr) {
		this.term = term;
		this.abbr = abbr;
	}

	public String toString() {
		return term;
	}

	/**
	 * String.compareTo is case-sensitive and compares by character code, so "Zambia" sorts before
	 * "austria".
	 */
	public int compareTo(final Country toAdd) {
		return this.toString().compareTo(toAdd.toString());
	}
	
}
