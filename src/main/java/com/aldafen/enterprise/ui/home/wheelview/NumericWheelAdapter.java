/*
 * Serves the consecutive integers from minValue to maxValue as wheel items: index i shows minValue
 * + i, so for 3..7 there are five items and index 2 shows "5"; an index outside 0..count-1 gets
 * null.
 */
package com.aldafen.enterprise.ui.home.wheelview;

/**
 * 数字滚轮数据：min 到 max 的整数
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		// The longer digit string of the two ends wins, so -10..5 gives 3, counting the minus
		// sign.
		return Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
	}
}
