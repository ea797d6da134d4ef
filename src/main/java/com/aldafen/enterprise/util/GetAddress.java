/*
 * Starts a location client as soon as it is built, asking for address details and bd09ll
 * coordinates. The inner listener keeps only fixes inside a fixed coordinate box. From an accepted
 * fix it writes latitude to X, longitude to Y, and the address and city to statics, and clears
 * IFDINGWEI. It then sends 456 to the given handler if the address is not empty, and otherwise
 * restarts the client to try again.
 */
package com.aldafen.enterprise.util;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class GetAddress  {

	LocationClient mLocClient;
	public MyLocationListenner  myListener=new MyLocationListenner ();
	public static String ADDRESS="";
	//用户当前位置城市名称 
	public static String City="";
	/**
	 * Both stay "0" until a fix is accepted; X takes the latitude and Y the longitude.
	 */
	public static String X="0";
	public static String Y="0";
	public static boolean IFDINGWEI=true;
	
	Handler handler;
	
	
public GetAddress(Context context,Handler handler) {
	this.handler=handler;
	mLocClient = new LocationClient(context);
	mLocClient.registerLocationListener(myListener);
	LocationClientOption option = new LocationClientOption();
	
    option.setAddrType("all");//返回的定位结果包含地址信息
    option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
            
    mLocClient.setLocOption(option);
    mLocClient.start();
    
    IFDINGWEI=true;
    System.out.println("开始定位");
}
	
	
	
public class MyLocationListenner implements BDLocationListener {


    @Override
    public void onReceiveLocation(BDLocation location) {
        try {
        	
		// The bounds are strict. For example, longitude 120.1 with latitude 30.2 is accepted,
		// while longitude 140 or latitude 19 is ignored.
		if (location!=null && location.getLongitude()>74.0 &&location.getLongitude()<135.00
				&&location.getLatitude()<55.00&& location.getLatitude()>19.00) {
			X=String.valueOf(location.getLatitude());
	    	Y=String.valueOf(location.getLongitude());
			IFDINGWEI=false;
			ADDRESS=location.getAddrStr();
			City=location.getCity();
			// An empty address starts the client again instead of notifying, so the handler only
			// hears of fixes that have an address.
			if (ADDRESS.length()>=1) {
				handler.sendEmptyMessage(456);
			}else {
				mLocClient.start();
			}

		}
		System.out.println(""+location.getLatitude() + "_____ " +location.getAddrStr() + "______MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM________"+location.getLongitude());
        } catch (NullPointerException e) {
		}
    }
    public void onReceivePoi(BDLocation poiLocation) {
    }
}

}
