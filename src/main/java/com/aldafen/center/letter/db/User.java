/*
 * Plain holder for one chat contact, with username, nick and header each readable and settable;
 * UserDao writes these three values as one table row.
 */
package com.aldafen.center.letter.db;

/**
 * A chat contact: account name, nickname and index letter ("header").
 */
public class User {
	private String username;
	private String nick;
	private String header;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
