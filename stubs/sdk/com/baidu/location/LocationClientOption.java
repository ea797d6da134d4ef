// Stand-in for the Baidu location SDK: request options (kept, not used).
package com.baidu.location;

public class LocationClientOption {
	String addrType;
	String coorType;
	boolean openGps;

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}
}
