/*
 * ScrollView subclass with only the inflation constructor, so it behaves just like ScrollView.
 */
package com.aldafen.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页的 ScrollView
 */
public class My_ScrollView extends ScrollView {

	public My_ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
