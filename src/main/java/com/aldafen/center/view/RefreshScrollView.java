/*
 * Scroll view that turns a downward drag begun at the top into pull-to-refresh. Touches are
 * inspected in dispatchTouchEvent before normal scrolling, which still runs; the drag distance
 * selects the pull or release state, and letting go in the release state enters refreshing and
 * calls the listener. The header is updated through setState, and onRefreshComplete must be called
 * to leave refreshing, since drags are ignored while it lasts.
 */
package com.aldafen.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 下拉刷新的 ScrollView，刷新头由 IPullDownElastic 提供
 */
public class RefreshScrollView extends ScrollView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private IPullDownElastic mElastic;
	private OnRefreshListener mListener;
	private int mState = IPullDownElastic.DONE;
	/**
	 * -1 means no drag is being tracked, which keeps dy at 0.
	 */
	private float mDownY = -1;

	public RefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setElastic(IPullDownElastic elastic) {
		mElastic = elastic;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * 刷新结束，收起刷新头
	 */
	public void onRefreshComplete() {
		setState(IPullDownElastic.DONE);
	}

	private void setState(int state) {
		mState = state;
		if (mElastic == null) {
			return;
		}
		mElastic.changeElasticState(state, false);
		mElastic.showProgressBar(state == IPullDownElastic.REFRESHING ? View.VISIBLE : View.GONE);
		mElastic.showArrow(state == IPullDownElastic.REFRESHING || state == IPullDownElastic.DONE
				? View.GONE : View.VISIBLE);
		mElastic.getElasticLayout().setVisibility(state == IPullDownElastic.DONE ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mElastic != null && mState != IPullDownElastic.REFRESHING) {
			float dy = mDownY < 0 ? 0 : ev.getY() - mDownY;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Tracking starts only if the press comes while scrolled to the very top.
				mDownY = getScrollY() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (dy > 0) {
					// With an elastic height of 100 px, a 150 px drag shows release-to-refresh and
					// a 60 px drag shows pull-to-refresh.
					setState(dy > mElastic.getElasticHeight() ? IPullDownElastic.RELEASE_To_REFRESH
							: IPullDownElastic.PULL_To_REFRESH);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDownY = -1;
				if (mState == IPullDownElastic.RELEASE_To_REFRESH) {
					setState(IPullDownElastic.REFRESHING);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setState(IPullDownElastic.DONE);
				}
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
