package com.aldafen.center.ui.more.popwindow;

import java.util.ArrayList;

/**
 * One entry of the cascading major menu: a group with its children, or a single major.
 */
public class MenuItem {
	private boolean hasChildren;
	private String name;
	private ArrayList<MenuItem> children;

	public MenuItem(boolean hasChildren, String name, ArrayList<MenuItem> children) {
		this.hasChildren = hasChildren;
		this.name = name;
		this.children = children;
	}

	public boolean hasChildren() {
		return hasChildren;
	}

	public ArrayList<MenuItem> getChildren() {
		return children == null ? new ArrayList<MenuItem>() : children;
	}

	@Override
	public String toString() {
		return name;
	}
}
