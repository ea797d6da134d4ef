package com.aldafen.center;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.aldafen.center.letter.db.User;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;

import java.util.Map;

/**
 * The app: open activities, the chat account (name, password, contacts), WeChat API, push init.
 */
public class ExampleApplication extends Application {
	// WeChat open-platform app id (no real id in the code; the SDK stand-in takes any)
	public static final String APP_ID = "wx_fangkuaimao";
	private static final String PREF_USERNAME = "username";
	private static final String PREF_PWD = "pwd";

	/**
	 * Set in onCreate, before any activity starts. Other screens reach the app through this field.
	 */
	public static ExampleApplication aalication;
	public static IWXAPI api;
	// nickname given to the chat account at login
	public static String currentUserNick = "";

	private boolean first = false; // logged in during this process
	private String userName;
	private String password;
	private Map<String, User> contactList;

	@Override
	public void onCreate() {
		super.onCreate();
		aalication = this;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Restored from preferences so a saved login survives a process restart. The value is null
		// when nothing was stored or after logout.
		userName = prefs.getString(PREF_USERNAME, null);
		password = prefs.getString(PREF_PWD, null);

		// The static api is created and registered here, before any screen can use it.
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.registerApp(APP_ID);
		JPushInterface.init(this);
		EMChat.getInstance().init(this);
	}

	public static ExampleApplication getApplication() {
		return aalication;
	}

	public void addActivity(Activity activity) {
		ActivityStackControlUtil.add(activity);
	}

	// closes every open screen; the next start logs in again
	public void exit() {
		first = false;
		ActivityStackControlUtil.finishProgram();
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public boolean GetFirst() {
		return first;
	}

	public void setUserName(String userName) {
		this.userName = userName;
		save(PREF_USERNAME, userName);
	}

	public void setPassword(String password) {
		this.password = password;
		save(PREF_PWD, password);
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	// leaves the chat account; the callback says when it is done
	public void logout(EMCallBack callback) {
		// Passing null removes the stored keys, so the next onCreate finds no saved account.
		setUserName(null);
		setPassword(null);
		setContactList(null);
		EMChatManager.getInstance().logout(callback);
	}

	private void save(String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(this).edit();
		// A null value removes the key instead of storing null.
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		// apply writes in the background. The fields are already updated, so callers need not
		// wait.
		editor.apply();
	}
}
