/*
 * Starts a Baidu location client on construction and publishes each accepted fix into public
 * static fields that other code reads. The listener accepts only a fix whose longitude lies
 * strictly between 74 and 135 and whose latitude lies strictly between 19 and 55. On acceptance it
 * stores the coordinates as numbers and strings, plus the city and address, and clears IFDINGWEI.
 * It then saves the static City field to MainActivity.preferences whenever the reported city name
 * is longer than one character.
 */
package com.aldafen.center.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.aldafen.center.ui.MainActivity;

public class GetAddress {
	LocationClient mLocClient;
	public static String X = "0";// 纬度
	public static String Y = "0";// 经度
	public static double double_x = 0;
	public static double double_y = 0;
	/**
	 * Set true when a request starts and false once a fix passes the coordinate check, so it stays
	 * true until an accepted fix arrives.
	 */
	public static boolean IFDINGWEI = true;
	public static String City = ""; // 获取当前所在城市名称
	public static String Address = "";

	public MyLocationListenner myListener = new MyLocationListenner();

	 public GetAddress(Context context){
	// 定位SDK调用
	// 定位初始化
	mLocClient = new LocationClient(context);
	mLocClient.registerLocationListener(myListener);
	LocationClientOption option = new LocationClientOption();
	option.setAddrType("all"); // 反回的定位结果包含地址信息
	option.setCoorType("bd09ll");
	mLocClient.setLocOption(option);
	mLocClient.start();
	IFDINGWEI = true;
	System.out.println("开始定位_____________________________________-s");

	 }

	/**
	 * @Description 获取地理信息
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location != null) {
				System.out.println(location.getLongitude()
						+ "_________________BDLocation_____________"
						+ location.getLatitude());
			}

			// Example: longitude 116.4 with latitude 39.9 passes; a null location or 0/0 fails and
			// leaves every static field unchanged.
			if (location != null && location.getLongitude() > 74
					&& location.getLongitude() < 135

					&& location.getLatitude() < 55 && location.getLatitude()> 19) {

				double_x = location.getLatitude();

				double_y = location.getLongitude();

				X = location.getLatitude() + "";

				Y = location.getLongitude() + "";

				IFDINGWEI = false;

				City = location.getCity(); // 获取当前所在城市名称
				
				Address = location.getAddrStr();

			}

			MainActivity.preferences.getString(
					"CITY_NAME_QUERTKEY_NAMES", "0");
			// A null location or null city makes getCity().length() throw, which the empty catch
			// absorbs, so nothing is stored then; the value written is the static City from the
			// last accepted fix.
			try {
				if (location.getCity().length()>1) {
					MainActivity.preferences.edit()
							.putString("CITY_NAME_QUERTKEY_NAMES", City)
							.commit();
				}
			}catch(NullPointerException npe) {
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

}
