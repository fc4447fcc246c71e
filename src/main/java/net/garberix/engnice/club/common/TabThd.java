package net.garberix.engnice.club.common;

/**
 * A members' activity row: the member's phone, name and activity detail.
 */
public class TabThd {
	private String mobile;
	private String name;
	private String detail;

	public TabThd(String mobile, String name, String detail) {
		this.mobile = mobile;
		this.name = name;
		this.detail = detail;
	}

	/**
	 * Returns the mobile value given to the constructor.
	 */
	public String getPhone() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getdetail() {
		return detail;
	}
}
