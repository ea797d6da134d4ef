// Stand-in for the EaseMob chat SDK: init entry point; the in-memory chat needs no setup, so init is idempotent.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
	}
}
