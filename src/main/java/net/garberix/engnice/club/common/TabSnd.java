package net.garberix.engnice.club.common;

/**
 * A guide report row: a date, its detail and its sum.
 */
public class TabSnd {
	private String date;
	private String detail;
	private String sum;

	/**
	 * The sum is kept as text, so it is neither parsed nor checked.
	 */
	public TabSnd(String date, String detail, String sum) {
		this.date = date;
		this.detail = detail;
		this.sum = sum;
	}

	public String getDate() {
		return date;
	}

	public String getdetail() {
		return detail;
	}

	public String getSum() {
		return sum;
	}
}
