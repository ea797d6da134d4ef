/*
 * Stacks a ListView, an A-Z bar on the right and a centred letter popup in one frame. setAdapter
 * fills the bar with one view per letter of ALL, skipping letters that have no row when the
 * adapter asks for that. Touches on the bar are mapped by height to a child letter and passed to
 * select, which scrolls the list and shows the popup.
 */
package com.aldafen.center.ui.home.letter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldafen.center.R;

/**
 * A list with an A-Z bar on its right: touching a letter scrolls the list to that letter's row
 * (LetterBaseAdapter.getIndex) and shows the letter large in the middle.
 */
public class LetterListView extends FrameLayout {
	/**
	 * The header symbol, then the 26 letters, then the footer, in bar order.
	 */
	private static final String ALL = LetterBaseAdapter.HEADER + "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + LetterBaseAdapter.FOOTER;
	private final ListView listView;
	private final LinearLayout letterBar;
	private final TextView position;
	private LetterBaseAdapter adapter;

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		letterBar = (LinearLayout) inflater.inflate(R.layout.letter_list_container, this, false);
		addView(letterBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		position = (TextView) inflater.inflate(R.layout.letter_list_position, this, false);
		position.setVisibility(View.GONE);
		addView(position, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		letterBar.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int count = letterBar.getChildCount();
				// Before layout, or with an empty bar, the touch is not consumed, which also
				// avoids a division by zero.
				if (count == 0 || letterBar.getHeight() == 0) {
					return false;
				}
				// Each letter gets an equal slice of the bar. With 28 letters on a 560 px bar, y =
				// 100 gives 100*28/560 = 5, the sixth letter. The clamp keeps drags past either
				// end on the first or last letter.
				int i = Math.max(0, Math.min(count - 1, (int) (event.getY() * count / letterBar.getHeight())));
				// Lifting or cancelling hides the popup; down and move events select a letter.
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					position.setVisibility(View.GONE);
				} else {
					select(((TextView) letterBar.getChildAt(i)).getText().charAt(0));
				}
				return true;
			}
		});
	}

	public void setAdapter(LetterBaseAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
		// Old letters are removed so that calling setAdapter again does not duplicate the bar.
		letterBar.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < ALL.length(); i++) {
			char c = ALL.charAt(i);
			if (adapter.hideLetterNotMatch() && adapter.getIndex(c) == -1) {
				continue;
			}
			TextView letter = (TextView) inflater.inflate(R.layout.letter_list_letter, letterBar, false);
			letter.setText(String.valueOf(c));
			// Height 0 with weight 1 splits the bar evenly, which the touch mapping relies on.
			letterBar.addView(letter, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
		}
	}

	/** Scrolls to the row of letter c, if the list has one. */
	void select(char c) {
		position.setText(String.valueOf(c));
		position.setVisibility(View.VISIBLE);
		// The popup shows even when no row matches; the list then stays where it is.
		int index = adapter == null ? -1 : adapter.getIndex(c);
		if (index >= 0) {
			listView.setSelection(index);
		}
	}
}
