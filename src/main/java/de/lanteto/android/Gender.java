package de.lanteto.android;

public class Gender implements Comparable<Gender> {
	/**
	 * Abbreviation of gender (F, M, NS)
	 */
	enum Abbreviation { F, M, NS };
	
	/**
	 * Term for gender (female, male, n. spec.)
	 */
	String term;
	
	/**
	 * Abbreviation of gender (F, M, NS)
	 */
	Abbreviation abbr;
	
	public Gender(String term, Abbreviation abbr) {
		this.term = term;
		this.abbr = abbr;
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Gender o) {
		// Sort by term rather than by the enum abbreviation
		String gender1=toString();
		// Throws NullPointerException if the other gender's term is null.
		String gender2=o.toString();
		return gender1.compareTo(gender2);
	}


	@Override
	public String toString() {
		return term;
	}
}
