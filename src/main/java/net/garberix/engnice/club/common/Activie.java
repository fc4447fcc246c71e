/*
 * Serializable record of one activity item, holding its id, name, image source, thumbnail, info,
 * creation value and link as strings set once in the constructor and read through getters.
 */
package net.garberix.engnice.club.common;

import java.io.Serializable;

public class Activie implements Serializable{
  
	private static final long serialVersionUID = 1859590176847005865L;

	private String id = "";
	private String name = "";
	private String src = "";
	private String thumbnail = "";
	private String info = "";
	private String created = "";
	private String url = "";

	/**
	 * Arguments are stored as given, so a null passed here replaces the empty-string default.
	 */
	public Activie(String id,String name, String src, String thumbnail, String info,
			String created, String url) {
		this.id = id;
		this.name = name;
		this.src = src;
		this.thumbnail = thumbnail;
		this.info = info;
		this.created = created;
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSrc() {
		return src;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getInfo() {
		return info;
	}

	public String getCreated() {
		return created;
	}

	public String getUrl() {
		return url;
	}
}
