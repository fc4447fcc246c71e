/*
 * Holds one decoded code with its title, type and creation time, built either from a string or
 * from raw bytes plus decoder figures. Both constructors strip one pair of matching outer quotes
 * and can take the title from the text up to the first CRLF. Only the byte constructor fills the
 * corners and the contrast, size, error and time fields, which otherwise stay null and 0.
 */
package de.lanteto.android;

/**
 * Common Result Class
 */
public class CommonResult {
	/** The title, e.g. the first line of the code */
	private String title;

	/** The code */
	private String code;

	/** the BarCodeType */
	private CodeType codeType;

	/** timestamp in milliseconds since 1970 */
	private long timestamp;

	/** the code's outer corners */
	private QuadCorners outer_corners;

	private int contrast;
	private int codeSize1;

	private int codeSize2;
	private int correctedErrors;
	private int time;

	public CommonResult (final String _t, final String _c, final CodeType _cT) {
		if (_c == null || _c.length() == 0)
			code = "";
		else {
			code = _c;
			// Quotes are stripped only when both ends carry the same kind and something lies
			// between them: "\"ab\"" becomes "ab", while "\"\"" or a lone quote stays as is.
			if (code.startsWith("\"")  &&  code.endsWith("\"")   ||
			    code.startsWith("\'")  &&  code.endsWith("\'"))
				if (code.length() > 2)
					code = code.substring(1, code.length() - 1);
		}

		// A given title is kept unchanged, so it can still carry quotes the code lost, such as
		// title "'ab'" with code "ab".
		if (_t == null) {
			// Only CRLF counts as a line break: "A\r\nB" gives title "A", while "A\nB" keeps the
			// whole string.
			final int index = code.indexOf("\r\n");
			if (index == -1)
				title = code;
			else
				title = code.substring(0, index);
		}
		else
			title = _t;

		// The timestamp is the construction time, read from the system clock.
		timestamp = System.currentTimeMillis();
		codeType = _cT;
	}

	public CommonResult (final byte rawBytes[], final CodeType _cT, final QuadCorners corners, 
			              final int contrast, final int codeSize1, final int codeSize2,
			              final int correctedErrors, final int time) {
		if (rawBytes == null || rawBytes.length == 0)
			code = "";
		else {
			// The bytes are decoded with the platform's default charset.
			code = new String(rawBytes);
			if (code.startsWith("\"")  &&  code.endsWith("\"")   ||
			    code.startsWith("\'")  &&  code.endsWith("\'"))
				if (code.length() > 2)
					code = code.substring(1, code.length() - 1);
		}

	    final int index = code.indexOf("\r\n");
	    if (index == -1)
		    title = code;
	    else
	    	title = code.substring(0, index);

		timestamp = System.currentTimeMillis();
		codeType = _cT;

		outer_corners = corners;

		this.contrast = contrast;
		this.codeSize1 = codeSize1;
		this.codeSize2 = codeSize2;
		this.correctedErrors = correctedErrors;
		this.time = time;
	}

	public final String getCode() {
		return code;
	}

	public final int getCodeSize1() {
		return codeSize1;
	}

	public final int getCodeSize2() {
		return codeSize2;
	}

	public final CodeType getCodeType() {
		return codeType;
	}

	public final int getContrast() {
		return contrast;
	}

	public final int getCorrectedErrors() {
		return correctedErrors;
	}

	public final QuadCorners getOuter_corners() {
		return outer_corners;
	}

	public final int getTime() {
		return time;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final String getTitle() {
		return title;
	}
	
}
