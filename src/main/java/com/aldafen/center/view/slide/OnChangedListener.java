/*
 * Callback that receives the new on/off value after a SlideButton is clicked.
 */
package com.aldafen.center.view.slide;

/**
 * SlideButton 状态改变的回调
 */
public interface OnChangedListener {
	void OnChanged(boolean CheckState);
}
