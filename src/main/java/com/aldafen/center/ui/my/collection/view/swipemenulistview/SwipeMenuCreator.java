package com.aldafen.center.ui.my.collection.view.swipemenulistview;

/**
 * 给每一行建左滑菜单
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
