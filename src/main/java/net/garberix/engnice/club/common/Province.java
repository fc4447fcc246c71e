/*
 * Named place with longitude and latitude values, all fixed at construction and read through
 * getters.
 */
package net.garberix.engnice.club.common;

public class Province {  
	
	private String name = "";
	private double longtidue = 0;
	private double latidu = 0;

	public Province(String name, double longtidue, double latidu) {
		this.name = name;
		this.longtidue = longtidue;
		this.latidu = latidu;

	}

	public String getName() {
		return name;
	}

	public double getLongtidue() {
		return longtidue;
	}

	public double getLatidu() {
		return latidu;
	}
}
