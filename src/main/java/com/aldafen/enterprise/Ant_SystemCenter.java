/*
 * Holds app-wide state and settings in static members: the signed-in user's name, id, token, auth
 * status and company name, two server base addresses, and preference keys paired with default
 * values. The getters and setters share these static fields, so a value set anywhere is seen by
 * every later caller until it is set again. Before any set, each string reads as empty. A single
 * shared instance, reached through getSystem, carries the two methods that show and cancel a
 * spinner dialog held in a static field.
 */
package com.aldafen.enterprise;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public class Ant_SystemCenter {
	
	public static final String ACTIVATION_URL = "http://api.app-backend.example/";

	public static final String URL_ICON = "1";
	public static final String USER_NAME = "1";

	public static Handler handler;
	/**
	 * Shared by every caller, and showProgressDialog overwrites it, so only the most recent dialog
	 * can be cancelled through cancelProgressDialog.
	 */
	public static ProgressDialog waittingProgressDialog;

	private static String user_name = "";
	private static String str_token = "";
	private static String user_id = "";
	private static String AuthStatus="";
	private static String CompanyName="";
	public static String getCompanyName() {
		return CompanyName;
	}

	public static void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public static String getAuthStatus() {
		return AuthStatus;
	}

	public static void setAuthStatus(String authStatus) {
		AuthStatus = authStatus;
	}

	/**
	 * Created eagerly when the class loads; after setSystem replaces it, getSystem returns the new
	 * object.
	 */
	private static Ant_SystemCenter system = new Ant_SystemCenter();

	public static Ant_SystemCenter getSystem() {
		return system;
	}

	public static void setSystem(Ant_SystemCenter system) {
		Ant_SystemCenter.system = system;
	}
	/**
	 * 设置用户昵称
	 * 
	 * @param user_name
	 */
	public static void SetUset_name(String user_name) {
		Ant_SystemCenter.user_name = user_name;
	}

	/**
	 * 获取用户昵称
	 * 
	 * @return
	 */
	public static String GetUset_name() {
		return user_name;
	}

	/**
	 * 设置user_iD
	 * 
	 * @param user_id
	 */
	public static void SetUset_id(String user_id) {
		Ant_SystemCenter.user_id = user_id;
	}

	/**
	 * 获取userid
	 * 
	 * @return
	 */
	public static String GetUset_id() {
		return user_id;
	}

	public static void SetToken(String token) {
		str_token = token;
	}

	public static String Get_Token() {
		return str_token;
	}
	public static final String ACTIVATION = "http://api2.app-backend.example/";
	/**
	 * Alias of ACTIVATION, not of ACTIVATION_URL.
	 */
	public static final String GETTOKEN = ACTIVATION;
	public static final String CITY_NAME_QUERTKEY = "AND_CITY_NAME_QUERTKEY";
	public static final String CITY_NAME_QUERTVAULE="199";
	/**
	 * 应用名字
	 */
	public static final String APP_NAME="ANT_FANGKUAIMAO";
	/**
	 * 极光key
	 */
	public static final String SYS_JPUSH_DEFAULT="0";
	public static final String SYS_JPUSH_TYPE_DEFAULT="0";
	
	public static final String SYS_JPUSH_PREF_KEY="AND_JPUSH";
	public static final String SYS_JPUSH_TYPE_PREF_KEY="AND_JPUSHTYPE";
	/**
	 * E聊key
	 */
	public static final String JOBLIST_CHAT_KEY="AND_CHAT_QUERTKEY";
	public static final String JOBLIST_CHAT_VALUE="0";

	/**
	 * 系统验证
	 */
	public static final String SYSvariable="AND_variable";
	public static final String SYSvvauee="1";
	/**
	 * 头像uri
	 */
	public static final String USERICONIMGURL="AND_URL";
	public static final String USERICONIVAUE="1";

	/**
	 * MainActivity reads this preference key with a default of "1", and a stored value longer than
	 * five characters keeps it from sending the user to login.
	 */
	public static final String ALDAFEN="AND_ALDAFEN";
	/**
	 * 显示等待圈
	 * 
	 * @param contet	
	 * 				上下文
	 * @param mage
	 * 				存文字
	 */
	public void showProgressDialog(Context contet, String mage) {
		waittingProgressDialog = new ProgressDialog(contet);
		waittingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		waittingProgressDialog.setMessage("Waiting");
		waittingProgressDialog.setIndeterminate(false);
		waittingProgressDialog.setMessage(mage);
		waittingProgressDialog.show();
	}

	/**
	 * 取消等待圈
	 */
	public void cancelProgressDialog() {
		// When no dialog was ever shown, nothing is cancelled; the field is not cleared
		// afterwards, so repeat calls act on the same dialog.
		if (waittingProgressDialog == null) {
		} else {
			waittingProgressDialog.cancel();
		}
	}
}
