/*
 * Holds process-wide static state: constant keys and defaults, login fields, Handler slots and one
 * shared progress dialog. The static setters and getters for user name, id, display name and token
 * are plain field accesses with no checks. MyReceiver reads APP_NAME as its preferences file name,
 * the JPUSH_* keys and defaults, and Get_Token(). The dialog methods are instance methods, but
 * they work on the static waittingProgressDialog. Because of that, a dialog shown through one
 * instance can be cancelled through another.
 */
package com.aldafen.center;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public class SystemCenter {
	// 服务器地址
	public static final String ACTIVATION = "http://api.appserver.example/";
	public static final String GETTOKEN = "http://api.appserver.example/";
	public static final String SYSvariable = "variable";
	public static final String SYSvvauee = "1";
	/**
	 * Used by MyReceiver as the name of its private SharedPreferences file, so changing it loses
	 * previously stored push data.
	 */
	public static final String APP_NAME = "FANGKUAIMAO";
	public static final String ALDAFEN = "ALDAFEN";
	public static final String URL_ICON = "1";
	public static final String USER_NAME = "1";

	/**
	 * From here on the constants come in key and default-value pairs, such as CITY_NAME_QUERTKEY
	 * with "199". The names are kept exactly as they stand because the keys are matched by their
	 * string values.
	 */
	public static final String CITY_NAME_QUERTKEY = "CITY_NAME_QUERTKEY";
	public static final String CITY_NAME_QUERTKEY_NAME = "CITY_NAME_QUERTKEY_NAMES";
	public static final String CITY_NAME_QUERTVAULE = "199";
	public static final String CITY_NAME_QUERTVAULE_NAME = "0";

	public static final String ADVERTISING_NAME_QUERTKEY = "ADVERTISING_NAME_QUERTKEY";
	public static final String ADVERTISING_NAME_QUERTVAULE = "0";

	public static final String ADDRSS_HELP_NAME_QUERTKEY = "ADDRESSSSING_NAME_QUERTKEY";
	public static final String ADDRSS_HEL_QUERTVAULE = "0";

	public static final String HUANXIN_HELP_NAME_QUERTKEY = "HUANXIN_HELP_QUERTKEY";
	public static final String HUANXIN_HELP_HEL_QUERTVAULE = "0";

	public static final String HUANXIN_HELP_NAME_QUERTKEY_OPENID = "HUANXIN_HELP_QUERTKEY_OPENID";
	public static final String HUANXIN_HELP_HEL_QUERTVAULE_OPENID = "0";
	
	
	public static final String HUANXIN_USERINFO_NAME_QUERTKEY = "HUANXIN__NAME_QUERTKEY";
	public static final String HUANXIN_USERINFO_HEL_QUERTVAULE = "0";

	public static final String USERINFO_NAME_QUERTKEY = "USERINFO_ING_NAME_QUERTKEY";
	public static final String USERINFO_HEL_QUERTVAULE = "0";

	public static final String USERICONIMGURL = "URL";
	public static final String USERICONIVAUE = "1";

	public static final String QUERY_KEY = "QUERTKEY";
	public static final String QUERY_VALUE = "0";

	public static final String QUERY_CHAT_KEY = "CHAT_LIST_QUERTKEYSSSSSSSS";
	public static final String QUERY_CHAT_VALUE = "0";
	
	public static final String ACCOUNT_JOBLIST_CHAT_KEY = "ACCOUNT_CHAT_QUERTKEY";
	public static final String ACCOUNT_JOBLIST_CHAT_VALUE = "0";
	

	public static final String JOBLIST_CHAT_KEY = "LIST_CHAT_QUERTKEY";
	public static final String JOBLIST_CHAT_VALUE = "0";
	

	public static final String IFONE__JOBLIST_CHAT_KEY = "ONES_CHAT_QUERTKEY";
	public static final String IFONE__JOBLIST_CHAT_VALUE = "0";
	
	/**
	 * The last push's code, content and message: preference keys and their defaults. "-0" means
	 * that no push is pending.
	 */
	public static final String JPUSH_CODE_NONE = "-0";
	/**
	 * MyReceiver writes the received code under this key and resets it to JPUSH_CODE_NONE once a
	 * notification has been opened.
	 */
	public static final String JPUSH_CODE_KEY = "JPUSH";
	
	public static final String JPUSH_CONTENT_NONE = "-0";
	public static final String JPUSH_CONTENT_KEY = "JPUSH_ID";
	public static final String JPUSH_MESSAGE_NONE = "-0";
	/**
	 * MyReceiver sets this key on each parsed message but never resets it, so it keeps the last
	 * PushMessage.
	 */
	public static final String JPUSH_MESSAGE_KEY = "JPUSH_ID_MESSAGE";
	
	
	/**
	 * These start as null, so any caller must check for null before posting to one of them.
	 */
	public static Handler handler = null;
	public static Handler handler_chat = null;
	public static Handler handler_tab_my_chat = null;
	public static Handler handler_wechat = null;

	private static String user_name = "";
	/**
	 * Starts as an empty string. MyReceiver treats any token of length 1 or less as a case for
	 * opening MainActivity.
	 */
	private static String str_token = "";
	private static String user_id = "";
	private static String user_xingming = "";
	/**
	 * Eagerly created shared instance returned by getSystem. setSystem can replace it, including
	 * with null.
	 */
	private static SystemCenter system = new SystemCenter();

	/**
	 * Static, so one dialog reference is shared by every SystemCenter instance and by both dialog
	 * methods.
	 */
	public static ProgressDialog waittingProgressDialog;

	public static String getUser_xingming() {
		return user_xingming;
	}

	public static void setUser_xingming(String user_xingming) {
		SystemCenter.user_xingming = user_xingming;
	}

	public static SystemCenter getSystem() {
		return system;
	}

	public static void setSystem(SystemCenter syste) {
		system = syste;
	}

	public static void SetUset_name(String to) {
		SystemCenter.user_name = to;
	}

	public static String GetUset_name() {
		return SystemCenter.user_name;
	}

	public static void SetUset_id(String to) {
		SystemCenter.user_id = to;
	}

	public static String GetUset_id() {
		return SystemCenter.user_id;
	}

	public static void SetToken(String to) {
		SystemCenter.str_token = to;
	}

	public static String Get_Token() {
		return SystemCenter.str_token;
	}

	/**
	 * Builds a spinner dialog on the given context, stores it in the static field and shows it at
	 * once. The context must be able to host a dialog window.
	 */
	public void showProgressDialog(Context contet, String message) {

		this.waittingProgressDialog = new ProgressDialog(contet);
		this.waittingProgressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.waittingProgressDialog.setIndeterminate(false);
		this.waittingProgressDialog.setMessage(message);
		this.waittingProgressDialog.show();
	}

	public void cancelProgressDialog() {
		// The null check makes this a no-op when no dialog has been shown yet.
		if (waittingProgressDialog != null) {
			this.waittingProgressDialog.cancel();
		}
	}

}
