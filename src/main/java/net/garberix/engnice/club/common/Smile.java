package net.garberix.engnice.club.common;

public class Smile {  
	
	private String name= "";
	private String created = "";
	private String gain = "";
	private String type = "";
	
	/**
	 * Every field is assigned from the arguments, with no checks.
	 */
	public Smile(String name,String created,String gain, String type) {
		this.name = name;
		this.created = created;
		this.gain = gain;
		this.type = type;

	}

	/**
	 * @return the gain
	 */
	public String getGain() {
		return gain;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the created
	 */
	public String getCreated() {
		return created;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
}
