package com.aldafen.center.ui.home.letter;

import android.view.View;
import android.view.ViewGroup;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * A LetterBaseAdapter over a container list: a letter row is put before each run of items whose
 * first letter (the pinyin initial of a Chinese name) differs from the item before. The order of
 * the given list is kept.
 */
public abstract class LetterBaseListAdapter<T> extends LetterBaseAdapter {
	/** Container items and inserted letter items, indexed by position. */
	protected List<T> list = new ArrayList<T>();

	/** GB2312 codes where each pinyin initial starts (the letters of LETTERS). */
	private static final int[] GB_START = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
			0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
			0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
	/**
	 * 23 letters for 24 starts: the last start only bounds the range, and I, U and V begin no
	 * pinyin initial.
	 */
	private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	public abstract String getItemString(T t);

	public abstract T create(char letter);

	public abstract boolean isLetter(T t);

	public abstract View getLetterView(int position, View convertView, ViewGroup parent);

	public abstract View getContainerView(int position, View convertView, ViewGroup parent);

	public void setContainerList(List<T> container) {
		list = new ArrayList<T>();
		// Starting at 0 gives the first item a letter row. Items with the same initial that are
		// not adjacent each get their own row.
		char last = 0;
		for (T t : container) {
			char c = firstLetter(getItemString(t));
			if (c != last) {
				list.add(create(c));
				last = c;
			}
			list.add(t);
		}
		notifyDataSetChanged();
	}

	/** The upper-case initial of s, or FOOTER when it has none. */
	public static char firstLetter(String s) {
		if (s == null || s.length() == 0) {
			return FOOTER;
		}
		// Latin letters of either case come back upper case; digits and other symbols go on to the
		// GB2312 lookup.
		char c = Character.toUpperCase(s.charAt(0));
		if (c >= 'A' && c <= 'Z') {
			return c;
		}
		try {
			byte[] b = String.valueOf(c).getBytes("GB2312");
			// A one-byte character gets code 0 and so matches no start.
			int code = b.length == 2 ? ((b[0] & 0xFF) << 8) | (b[1] & 0xFF) : 0;
			// Scans from the highest start down; codes at or past the end bound fall through to
			// FOOTER.
			for (int i = LETTERS.length() - 1; i >= 0 && code < GB_START[LETTERS.length()]; i--) {
				if (code >= GB_START[i]) {
					return LETTERS.charAt(i);
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		return FOOTER;
	}

	@Override
	public boolean hideLetterNotMatch() {
		return false;
	}

	@Override
	public int getIndex(char c) {
		// HEADER always scrolls to the top.
		if (c == HEADER) {
			return 0;
		}
		for (int i = 0; i < list.size(); i++) {
			T t = list.get(i);
			// Relies on create(c) giving an item whose string starts with c; the first such row
			// wins.
			if (isLetter(t) && getItemString(t).charAt(0) == c) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Must stay below getViewTypeCount: 0 is a letter row, 1 an item.
		return isLetter(list.get(position)) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return isLetter(list.get(position)) ? getLetterView(position, convertView, parent)
				: getContainerView(position, convertView, parent);
	}
}
