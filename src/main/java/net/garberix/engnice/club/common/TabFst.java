package net.garberix.engnice.club.common;

/**
 * A shop report row: a date and its total.
 */
public class TabFst {
	private String date;
	private String sum;

	/**
	 * Both values are kept as the given text and never parsed.
	 */
	public TabFst(String date, String sum) {
		this.date = date;
		this.sum = sum;
	}

	public String getDate() {
		return date;
	}

	public String getSum() {
		return sum;
	}
}
