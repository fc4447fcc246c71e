package de.lanteto.android;

import android.net.Uri;

import java.util.UUID;

public class GatewayUriBuilder {

	private final static String url = "http://router.scanner.example/gwv4/gateway";

	private String CODE;
	private String LANG;
	private String AGE;
	private String CTRY;
	private String GEND;
	private String LTS;
	private String CLI;
	private String GUID;
	private String BRAND;
	private String BTYPE;
	private String SYMB;

	/**
	 * @param CODE
	 * @param SYMB
	 * @param LANG
	 * @param AGE
	 * @param CTRY
	 * @param GEND
	 * @param LTS
	 * @param CLI
	 * @param GUID
	 * @param BRAND
	 * @param BTYPE
	 */
	public GatewayUriBuilder(
			String CODE, 
			String SYMB, 
			String LANG, 
			String AGE,
			String CTRY,
			String GEND,
			String LTS,
			String CLI,
			UUID GUID,
			String BRAND,
			String BTYPE) {

		super();

		setCODE(CODE);
		setSYMB(SYMB);
		setLANG(LANG);
		setAGE(AGE);
		setCTRY(CTRY);
		setGEND(GEND);
		setLTS(LTS);
		setCLI(CLI);
		setGUID(GUID);
		setBRAND(BRAND);
		setBTYPE(BTYPE);
	}

	/**
	 * Create getUri adress, including parameters acquired during 
	 * construction (or later via set methods) of the executing
	 * GatewayUriBuilder.
	 * 
	 * @return Uri A Uri object representing the gateway
	 *         url including call paramters. 
	 */
	public Uri getUri() {
		// Every value was already URI-encoded by its setter, so it is concatenated raw; a null
		// value is sent as an empty parameter.
		return (Uri.parse(
				url + "?" +     
				"CODE=" + CODE + "&" +
				"LANG=" + LANG + "&" +
				"AGE=" + AGE + "&" +
				"CTRY=" + CTRY + "&" +
				"GEND=" + GEND + "&" +
				"LTS=" + LTS + "&" +
				"CLI=" + CLI + "&" + 
				"GUID=" + GUID + "&" +
				"BRAND=" + BRAND + "&" +
				"BTYPE=" + BTYPE + "&" +
				"SYMB=" + SYMB + "&" +
				"ZZ=")
		);
	}

	/**
	 * @param AGE the AGE to set
	 */
	public void setAGE(String AGE) {
		this.AGE = Uri.encode(AGE==null?"":AGE);
	}

	/**
	 * @param BRAND the BRAND to set
	 */
	public void setBRAND(String BRAND) {
		this.BRAND = Uri.encode(BRAND==null?"":BRAND);
	}

	/**
	 * @param BTYPE the BTYPE to set
	 */
	public void setBTYPE(String BTYPE) {
		this.BTYPE = Uri.encode(BTYPE==null?"":BTYPE);
	}

	/**
	 * @param CLI the CLI to set
	 */
	public void setCLI(String CLI) {
		this.CLI = Uri.encode(CLI==null?"":CLI);
	}

	/**
	 * @param CODE the CODE to set
	 */
	public void setCODE(String CODE) {
		this.CODE = Uri.encode(CODE==null?"":CODE);
	}

	/**
	 * @param CTRY the CTRY to set
	 */
	public void setCTRY(String CTRY) {
		this.CTRY = Uri.encode(CTRY==null?"":CTRY);
	}

	/**
	 * @param GEND the GEND to set
	 */
	public void setGEND(String GEND) {
		this.GEND = Uri.encode(GEND==null?"":GEND);
	}

	/**
	 * @param GUID the GUID to set; built from the first four groups
	 *             of the UUID without dashes, the last group is omitted:
	 * 
	 *             uuid  d119f78b-1540-4d45-9424-6f2a44f7ec9d
	 *             guid  d119f78b15404d459424
	 */
	public void setGUID(UUID GUID) {

		// A null UUID gives an empty GUID parameter.
		String guid_string = "";

		if (GUID != null) {
			String uuid_string = GUID.toString();

			// The substring offsets skip the dashes at indexes 8, 13, 18 and 23 of the
			// 36-character canonical form.
			guid_string += uuid_string.substring( 0, 8); // aaaaaaaa
			guid_string += uuid_string.substring( 9, 13); // bbbb
			guid_string += uuid_string.substring(14, 18); // cccc
			guid_string += uuid_string.substring(19, 23); // dddd
		}

		this.GUID = Uri.encode(guid_string);
	}

	/**
	 * @param LANG the LANG to set
	 */
	public void setLANG(String LANG) {
		this.LANG = Uri.encode(LANG==null?"":LANG);
	}

	/**
	 * @param LTS the LTS to set
	 */
	public void setLTS(String LTS) {
		this.LTS = Uri.encode(LTS==null?"":LTS);
	}

	/**
	 * @param SYMB the SYMB to set
	 */
	public void setSYMB(String SYMB) {
		this.SYMB = Uri.encode(SYMB==null?"":SYMB);
	}
}
