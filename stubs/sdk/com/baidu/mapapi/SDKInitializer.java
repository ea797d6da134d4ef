// Stand-in for the Baidu map SDK: initialisation needs nothing here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
