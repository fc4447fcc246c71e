/*
 * Name-value pair with a flag marking the value as a file; the int constructor stores the number
 * as text, so 7 becomes "7".
 */
package net.garberix.engnice.club.common;

import org.apache.http.message.BasicNameValuePair;

public class RequestParam extends BasicNameValuePair {

	private boolean isFile = false;

	public RequestParam(String name, int value) {
		super(name, value + "");

	}

	public RequestParam(String name, String value) {
		super(name, value);

	}

	public RequestParam(String name, String value, boolean isFile) {
		super(name, value);
		this.isFile = isFile;

	}

	public boolean isFile() {
		return this.isFile;
	}
}
