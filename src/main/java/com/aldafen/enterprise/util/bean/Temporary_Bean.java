/*
 * Holds a name, an id and an image as three private strings, read and written through plain
 * getters and setters.
 */
package com.aldafen.enterprise.util.bean;

public class Temporary_Bean {
	private String Temporary_name;
	private String Temporary_id ;
	private String Temporary_img ;
	public String getTemporary_name() {
		return Temporary_name;
	}
	/**
	 * Setters store the argument without checks, so null or empty values come back unchanged from
	 * the matching getter.
	 */
	public void setTemporary_name(String temporary_name) {
		Temporary_name = temporary_name;
	}
	public String getTemporary_id() {
		return Temporary_id;
	}
	public void setTemporary_id(String temporary_id) {
		this.Temporary_id = temporary_id;
	}
	public String getTemporary_img() {
		return Temporary_img;
	}
	public void setTemporary_img(String temporary_img) {
		this.Temporary_img = temporary_img;
	}
	
	
}
