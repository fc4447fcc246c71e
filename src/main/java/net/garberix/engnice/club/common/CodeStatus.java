/*
 * Serializable pair of a code and its info text plus an operator flag, all fixed at construction.
 */
package net.garberix.engnice.club.common;

import java.io.Serializable;

public class CodeStatus implements Serializable {
	
	private static final long serialVersionUID = 9044847981778200632L;
	
	private String code = "";
	private String info = "";
	/**
	 * Stays true with the two-argument constructor; only the three-argument one can set it false.
	 */
	private boolean operatorFlg = true;
	

	
	public CodeStatus(String code, String info){
		this.code = code;
		this.info = info;
	}
	
	public CodeStatus(String code, String info, boolean operatorFlg){
		this.code = code;
		this.info = info;
		this.operatorFlg = operatorFlg;
	}

	public boolean getOperFlg() {
		return operatorFlg;
	}

	public String getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}

}
