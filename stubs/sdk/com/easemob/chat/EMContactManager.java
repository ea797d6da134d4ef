// Stand-in for the EaseMob chat SDK: the roster; nothing adds contacts, so it is empty.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();

	public static EMContactManager getInstance() {
		return instance;
	}

	/**
	 * The SDK fetches this list from the server.
	 */
	public List<String> getContactUserNames() {
		return new ArrayList<String>();
	}
}
