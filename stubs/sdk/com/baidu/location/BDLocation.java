// Stand-in for the Baidu location SDK: one fix, read from system properties location.lat/lng/city/addr.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String addrStr;

	BDLocation(double latitude, double longitude, String city, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.addrStr = addrStr;
	}

	static BDLocation fromSettings() {
		return new BDLocation(Double.parseDouble(System.getProperty("location.lat", "28.2282")),
				Double.parseDouble(System.getProperty("location.lng", "112.9388")),
				System.getProperty("location.city", "长沙市"),
				System.getProperty("location.addr", "长沙市岳麓区"));
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	/**
	 * This is always 30 here, while the Baidu SDK gives the accuracy radius of each fix.
	 */
	public float getRadius() {
		return 30f;
	}
}
