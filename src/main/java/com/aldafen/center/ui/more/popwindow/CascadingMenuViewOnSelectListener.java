/*
 * Callback through which the cascading menu reports the chosen MenuItem.
 */
package com.aldafen.center.ui.more.popwindow;

public interface CascadingMenuViewOnSelectListener {

	public void getValue(MenuItem menuItem);
}
