package com.aldafen.center.view;

import android.widget.PopupWindow;

/**
 * 弹出窗口
 */
public class PopWindow extends PopupWindow {
}
