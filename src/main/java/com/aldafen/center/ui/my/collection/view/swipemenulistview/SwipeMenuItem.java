package com.aldafen.center.ui.my.collection.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 一个菜单项：背景、宽度（像素）、图标
 */
public class SwipeMenuItem {
	private final Context mContext;
	private Drawable background;
	private int width;
	private int icon;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getIcon() {
		return icon;
	}
}
