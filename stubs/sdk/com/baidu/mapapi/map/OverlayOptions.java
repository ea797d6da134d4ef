// Stand-in for the Baidu map SDK: description of an overlay to add.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay create();
}
