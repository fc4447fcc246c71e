/*
 * Pairs a display term with an abbreviation; comparison and toString both use the term, so
 * languages sort by their shown name.
 */
package de.lanteto.android;

public class Language implements Comparable<Language> {
	String term;
	Abbreviation abbr;
	enum Abbreviation {DE, EN, ES, FR, IT, PT};
	
	public Language(String ilang, Abbreviation pabbr) {
		term = ilang;
		abbr = pabbr;
	}

	@Override
	public int compareTo(Language another) {
		return this.toString().compareTo(another.toString()); 
	}

	@Override
	public String toString() {
		return term;
	}
}
