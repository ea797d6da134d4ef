// Stand-in for the Baidu map SDK: zoom, rotation and tilt of a map.
package com.baidu.mapapi.map;

public class MapStatus {
	public float zoom = 12f;
	public float rotate;
	public float overlook;

	MapStatus() {
	}
}
