package com.example.jpushdemo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

/**
 * JPush helpers: app key from the manifest, device IMEI.
 */
public class ExampleUtil {
	private static final String KEY_APP_KEY = "JPUSH_APPKEY";

	/**
	 * A string of only whitespace counts as empty.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	// manifest meta-data JPUSH_APPKEY, or null
	public static String getAppKey(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData != null) {
				// The value is read as Object and converted with toString, because a number-like
				// meta-data value is stored as a number, not a String.
				Object key = metaData.get(KEY_APP_KEY);
				return key == null ? null : key.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	// device id; defaultValue when the phone has none or the app may not read it
	public static String getImei(Context context, String defaultValue) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (Exception e) {
			// SecurityException without READ_PHONE_STATE (always on Android 10+)
		}
		// An empty or blank id also falls back to defaultValue.
		return isEmpty(imei) ? defaultValue : imei;
	}
}
