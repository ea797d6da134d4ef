// Stand-in for the Baidu map SDK: start or end point of a route.
package com.baidu.mapapi.search.core;

public class RouteNode {
	private final String title;
	private final String uid;

	protected RouteNode(String title, String uid) {
		this.title = title;
		this.uid = uid;
	}

	public String getTitle() {
		return title;
	}

	public String getUid() {
		return uid;
	}
}
