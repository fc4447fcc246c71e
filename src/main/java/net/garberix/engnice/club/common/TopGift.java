/*
 * Serializable gift entry with page, image source, name, info and title strings, all set in the
 * constructor and read through getters.
 */
package net.garberix.engnice.club.common;

import java.io.Serializable;

public class TopGift implements Serializable {
	private static final long serialVersionUID = 5254130927452862666L;
	private String page = "";
	private String src = "";
	private String name = "";
	private String info = "";
	private String title = "";
	/**
	 * Values are stored as given, with none of the space stripping the other gift classes apply.
	 */
	public TopGift(String page,String src, String name,String info,String title) {
		this.name = name;
		this.page = page;
		this.page = page;
		this.src = src;
		this.info = info;
		this.title = title;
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
	public String getInfo(){
		return info;
	}
	public String getPage() {
		return page;
	}

	public String getTitle() {
		return title;
	}
}
