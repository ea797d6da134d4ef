// Stand-in for the Baidu map SDK: base of one step of a route.
package com.baidu.mapapi.search.core;

public class RouteStep {
	protected RouteStep() {
	}
}
