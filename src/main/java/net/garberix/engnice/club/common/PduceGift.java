/*
 * Serializable gift record holding id, name, fit, price and two image sources as strings; getSale
 * returns the price text and getSaleFloat parses it.
 */
package net.garberix.engnice.club.common;

import java.io.Serializable;

public class PduceGift implements Serializable {
	private static final long serialVersionUID = 5254130927452862666L;
	private String id= "0";
	private String name="";
	private String fit = "";
	private String price = "";
	private String src = "";
	private String mapsrc = "";
	

	
	public PduceGift(String id,String name, String price, String fit, String src, String mapsrc) {
		this.name = name;
		this.fit = fit;
		this.price = price;
		this.id = id;
		// Spaces are removed from both sources, so null for either throws NullPointerException
		// here.
		this.src = src.replace(" ", "");
		this.mapsrc = mapsrc.replace(" ", "");
	}
	public String getSrc() {
		return src;
	}
	public String getmapSrc() {
		return mapsrc;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
		
	}
	/**
	 * @return the fit
	 */
	public String getFit() {
		return fit;
		
	}
	/**
	 * @return the price
	 */
	public String getSale() {
		return price;
	}
	public String getId() {
		return id;
	}
	/**
	 * Parses on each call, so a price that is not a number throws NumberFormatException; "12.5"
	 * gives 12.5.
	 */
	public double getSaleFloat() {
		return Double.parseDouble(price);
	}
}
