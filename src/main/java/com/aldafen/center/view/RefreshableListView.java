/*
 * List view with a pull-to-refresh header built in code and added as a non-selectable list header.
 * A drag that starts while the header row is visible shows the header and switches its text at a
 * 60 dp threshold; letting go past it shows the progress bar and calls the listener, and drags are
 * then ignored until completeRefreshing hides the header again. Item clicks are shifted by the
 * header count so listeners receive adapter positions.
 */
package com.aldafen.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldafen.center.R;

/**
 * 下拉刷新的 ListView。刷新头是列表的 header，点击位置已减去它，与适配器的位置一致
 */
public class RefreshableListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh(RefreshableListView listView);
	}

	/**
	 * Holds a single listener; a later setOnRefreshListener replaces it.
	 */
	private OnRefreshListener mListener;
	private final LinearLayout mContent;
	private final ImageView mArrow;
	private final ProgressBar mProgress;
	private final TextView mText;
	// 拉过这个距离松手就刷新
	private final int mPull;
	private float mDownY = -1;
	private boolean mRefreshing = false;

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels; at density 2 this is 120 px.
		mPull = (int) (60 * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		header.setId(R.id.refreshable_list_header);
		// 收起时留 1px，列表滚到顶时它仍是第一个可见行
		header.setMinimumHeight(1);
		mContent = new LinearLayout(context);
		mContent.setGravity(Gravity.CENTER);
		// A quarter of the threshold above and below the content, 30 px at density 2.
		mContent.setPadding(0, mPull / 4, 0, mPull / 4);
		mContent.setVisibility(View.GONE);
		mArrow = new ImageView(context);
		mArrow.setId(R.id.refreshable_list_arrow);
		mArrow.setImageResource(R.drawable.xlistview_arrow);
		mProgress = new ProgressBar(context);
		mProgress.setId(R.id.refreshable_list_progress);
		mProgress.setVisibility(View.GONE);
		mText = new TextView(context);
		mText.setId(R.id.refreshable_list_text);
		mText.setText(R.string.pull_to_refresh_pull_label);
		mContent.addView(mArrow);
		mContent.addView(mProgress);
		mContent.addView(mText);
		header.addView(mContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// As header row 0 it shifts every adapter row down by one, which performItemClick undoes.
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * 数据回来后收起刷新头
	 */
	public void completeRefreshing() {
		// Clearing mRefreshing lets dispatchTouchEvent track drags again.
		mRefreshing = false;
		mProgress.setVisibility(View.GONE);
		mArrow.setVisibility(View.VISIBLE);
		mText.setText(R.string.pull_to_refresh_pull_label);
		mContent.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!mRefreshing) {
			// Worked out before the switch, so on ACTION_DOWN it still uses the old mDownY, a
			// value that case ignores.
			float dy = mDownY < 0 ? 0 : ev.getY() - mDownY;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Tracking starts only while the header row is at least partly visible.
				mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (dy > 0) {
					mContent.setVisibility(View.VISIBLE);
					mText.setText(dy > mPull ? R.string.pull_to_refresh_release_label
							: R.string.pull_to_refresh_pull_label);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDownY = -1;
				// With mPull 120 px, letting go after 150 px starts refreshing, while 100 px just
				// hides the header.
				if (dy > mPull) {
					mRefreshing = true;
					mArrow.setVisibility(View.GONE);
					mProgress.setVisibility(View.VISIBLE);
					mText.setText(R.string.pull_to_refresh_refreshing_label);
					if (mListener != null) {
						mListener.onRefresh(this);
					}
				} else {
					mContent.setVisibility(View.GONE);
				}
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// With one header, a tap on list row 3 reaches listeners as position 2, the adapter's
		// index; the id is passed unchanged.
		return super.performItemClick(view, position - getHeaderViewsCount(), id);
	}
}
