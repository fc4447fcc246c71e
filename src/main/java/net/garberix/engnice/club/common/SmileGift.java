/*
 * Serializable gift record with a selection flag and a quantity starting at 1; the sale text is
 * kept both as a string and as a parsed int.
 */
package net.garberix.engnice.club.common;

import java.io.Serializable;

public class SmileGift implements Serializable {
	private static final long serialVersionUID = 5254130927452862666L;
	private String name = "";
	private String offer = "";
	private String src = "";
	private String id = "0";
	private String sale = "";
	public boolean selFlg = false;
	private int sumCnt = 1;
	private int nprice = 0;
	
	public SmileGift(String id, String name, String sale, String offer, String src) {
		this.name = name;
		this.offer = offer;
		// Spaces are stripped before parsing, so " 1 200" becomes "1200" and nprice 1200; any
		// other non-digit text throws NumberFormatException.
		this.sale = sale.replace(" ", "");
		this.id = id.replace(" ", "");
		this.src = src.replace(" ", "");
		
		nprice = Integer.parseInt(this.sale);
	}
	
	public void addSum(int sum) {
		sumCnt +=sum;
	}
	
	/**
	 * For a positive sum it subtracts only when the count stays at 1 or more: from 3, subSum(2)
	 * gives 1 but subSum(3) leaves 3.
	 */
	public void subSum(int sum) {
		if(sumCnt > sum) {
			sumCnt -=sum;
		}
	}
	
	public boolean getSelFlg() {
		return selFlg;
	}
	
	public int getSum() {
		return sumCnt;
	}

	public String getSrc() {
		return src;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
		
	}

	/**
	 * @return the offer
	 */
	public String getOffer() {
		return offer;
	}

	/**
	 * @return the sale
	 */
	public String getSale() {
		return sale;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	
	public int getSaleInt() {
		return nprice;
	}
	
}
