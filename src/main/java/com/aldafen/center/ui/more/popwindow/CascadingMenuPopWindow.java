/*
 * A full-screen popup that hosts a CascadingMenuView. Its inner listener receives each selection
 * from the view, passes it to the listener set through setMenuViewOnSelectListener, and then
 * dismisses the popup.
 */
package com.aldafen.center.ui.more.popwindow;

import android.content.Context;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.aldafen.center.ui.more.DetailedActivity;

import java.util.ArrayList;

public class CascadingMenuPopWindow extends PopupWindow {

	private Context context;

	/**
	 * Starts as a reference to DetailedActivity's static list; the constructor then replaces it
	 * with its argument.
	 */
	private ArrayList<MenuItem> menuItems = DetailedActivity.menuItems;
	private CascadingMenuView cascadingMenuView;
	private CascadingMenuViewOnSelectListener menuViewOnSelectListener;

	public CascadingMenuPopWindow(Context context, ArrayList<MenuItem> menuItem) {
		super(context);
		this.context = context;
		menuItems = menuItem;
		init();
	}

	public void setMenuItems(ArrayList<MenuItem> items) {
		this.menuItems = items;
	}

	public void setMenuViewOnSelectListener(
			CascadingMenuViewOnSelectListener listener) {
		this.menuViewOnSelectListener = listener;
	}

	public void init() {
		cascadingMenuView = new CascadingMenuView(context);
		this.setContentView(cascadingMenuView);

		// 设置宽高
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// FILL_PARENT is the older name for MATCH_PARENT and has the same value, so the popup
		// covers the whole window.
		this.setHeight(WindowManager.LayoutParams.FILL_PARENT);
		cascadingMenuView.setCascadingMenuViewOnSelectListener(new MCascadingMenuViewOnSelectListener()); 
		
	}

	class MCascadingMenuViewOnSelectListener implements
			CascadingMenuViewOnSelectListener {

		@Override
		public void getValue(MenuItem menuItem) {
			// When no outer listener is set, the selection is dropped and the popup stays open.
			if (menuViewOnSelectListener != null) {
				menuViewOnSelectListener.getValue(menuItem);
				dismiss();
			}
		}

	}

}
