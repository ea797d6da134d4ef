/*
 * A vertical picker view that draws up to five adapter items around currentItem: the middle one
 * larger, black and followed by the label, the others gray and smaller. A touch drag moves
 * currentItem by one for each full row height dragged, going through setCurrentItem, which tells
 * the change listeners only when the index really changes. Scroll listeners hear when a touch
 * starts and when it ends or is cancelled. With no adapter, nothing is drawn and drags change
 * nothing.
 */
package com.aldafen.enterprise.ui.home.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：当前项居中显示（带单位），上下各显示两项；上下拖动一行高度换一项
 */
public class WheelView extends View {
	/** 文字大小（sp） */
	public int TEXT_SIZE = 24;
	/**
	 * Row count of the view: the current item in the middle row and VISIBLE_ITEMS / 2 = 2 rows
	 * above and below it; the view's height is split evenly among these rows.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private String label = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	/**
	 * Y of the point from which the next step is measured; it moves by whole rows only, so the
	 * rest of a partial drag carries into the next move event.
	 */
	private float lastY;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/** 换数据后当前项超出范围时停在最后一项 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps the index to the last item of the new data, e.g. index 10 with a 5-item adapter
		// becomes 4, and an empty adapter gives 0; change listeners are not told.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label == null ? "" : label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 超出范围的下标不予理会 */
	public void setCurrentItem(int index) {
		// Out-of-range indexes and the index already shown return early, so listeners fire only
		// for a real change.
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	private float itemHeight() {
		// Before layout the height is 0, and the fallback of 1 keeps onTouchEvent from dividing by
		// zero.
		return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : 1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		// Converts TEXT_SIZE from sp to pixels with the display's scaledDensity.
		float size = TEXT_SIZE * getResources().getDisplayMetrics().scaledDensity;
		paint.setTextAlign(Paint.Align.CENTER);
		float h = itemHeight();
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			String text = adapter.getItem(currentItem + i);
			// Rows before the first or after the last item get null from the adapter and stay
			// blank, so near either end fewer than five rows are drawn.
			if (text == null) {
				continue;
			}
			if (i == 0) {
				text += label;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			paint.setTextSize(i == 0 ? size : size * 0.8f);
			// Row i starts at h * (i + 2) and its centre is half a row lower; ascent is negative,
			// so subtracting (descent + ascent) / 2 moves the baseline down far enough to centre
			// the text vertically. With a height of 500, h is 100 and the middle row's centre is
			// at 250.
			float y = h * (i + VISIBLE_ITEMS / 2) + h / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			// Taking ACTION_DOWN is what makes the later move and up events of the same gesture
			// reach this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up gives positive steps, which go to later items; the cast truncates
			// toward zero, so with h = 100, lastY = 300 and y = 140 this gives 1 step.
			int steps = (int) ((lastY - event.getY()) / itemHeight());
			if (steps != 0 && adapter != null) {
				// In that example lastY becomes 200, keeping the 60 px left over; it also moves
				// when the clamp below keeps the index at an end.
				lastY -= steps * itemHeight();
				// Clamps to 0..count-1, so dragging past either end stays on the first or last
				// item.
				setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
