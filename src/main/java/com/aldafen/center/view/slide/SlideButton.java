/*
 * View that flips a boolean on each click and passes the new value to at most one listener; its
 * look comes from the background set by its user.
 */
package com.aldafen.center.view.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换状态并通知监听器（外观由调用者设置的背景表示）
 */
public class SlideButton extends View implements View.OnClickListener {

	private boolean state;
	private OnChangedListener listener;

	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers itself as click handler, so a later setOnClickListener would replace the
		// toggling.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		state = !state;
		if (listener != null) {
			listener.OnChanged(state);
		}
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Changes the value without notifying the listener, so the next click reports its opposite.
	 */
	public void setState(boolean state) {
		this.state = state;
	}
}
