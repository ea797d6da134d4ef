package com.aldafen.center.ui.home.letter;

import android.widget.BaseAdapter;

/**
 * <p>
 * 长列表加快字母索引
 * <p>
 * 
 * 
 */
public abstract class LetterBaseAdapter extends BaseAdapter {
	/**
	 * Sentinel letters for entries before and after the alphabet; getIndex implementations may
	 * receive them as well as A to Z.
	 */
	protected static final char HEADER = '+';
	protected static final char FOOTER = '#';

	/**
	 * 是否隐藏未列入的字母
	 * 
	 * @return
	 */
	public abstract boolean hideLetterNotMatch();

	/**
	 * 根据所选字母返回索引
	 * 
	 * @param c
	 * @return
	 */
	public abstract int getIndex(char c);
}
