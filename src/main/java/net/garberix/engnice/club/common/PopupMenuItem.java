/*
 * Holds the caption text of one popup menu entry.
 */
package net.garberix.engnice.club.common;

public class PopupMenuItem { 
	
	private String caption = "";
	public PopupMenuItem(String caption){
		this.caption = caption;
	}
	public String getCaption(){
		return caption;
	}

}
