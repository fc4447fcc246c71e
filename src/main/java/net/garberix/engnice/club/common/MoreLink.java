/*
 * Serializable link entry with an id, a name and a target address.
 */
package net.garberix.engnice.club.common;

import java.io.Serializable;

public class MoreLink  implements Serializable {
	private static final long serialVersionUID = -2747169504085355818L;
	private String id= "0";
	private String name="";
	private String href="http://www.appsite.example";
	
	public MoreLink(String id,String name, String href){
		this.id = id;
		this.name = name;
		// A null or empty href leaves the field's default address in place, so getHref never
		// returns null or empty.
		if(href ==null || "".equals(href)){
			
		}else{
			this.href = href;
		}
		
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}


	/**
	 * @return the href
	 */
	public String getHref() {
		return href;
	}
	
}
