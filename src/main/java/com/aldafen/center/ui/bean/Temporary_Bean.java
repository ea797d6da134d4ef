/*
 * Plain holder for three strings, a name, an id and an image value, each read and written through
 * its own getter and setter with no checks, so null or empty values are stored as given.
 */
package com.aldafen.center.ui.bean;

public class Temporary_Bean {

    private String Temporary_name;
	private String Temporary_id;
	private String Temporary_img;
	
    public String getTemporary_name() {
		return Temporary_name;
	}
	public void setTemporary_name(String temporary_name) {
		Temporary_name = temporary_name;
	}
	public String getTemporary_id() {
		return Temporary_id;
	}
	public void setTemporary_id(String temporary_id) {
		Temporary_id = temporary_id;
	}
	public String getTemporary_img() {
		return Temporary_img;
	}
	public void setTemporary_img(String temporary_img) {
		Temporary_img = temporary_img;
	}
	
	
	
}
