/*
 * Contract for a pull-down-to-refresh header: the four constants are consecutive states 0 to 3
 * passed to changeElasticState, and the other methods expose the header view and height and toggle
 * its progress bar, arrow, tips, last-update text and animation.
 */
package com.aldafen.center.view;

import android.view.View;
import android.view.animation.Animation;

public interface IPullDownElastic {

	public static final int RELEASE_To_REFRESH = 0; 
	public static final int PULL_To_REFRESH = RELEASE_To_REFRESH + 1;
	public static final int REFRESHING = PULL_To_REFRESH + 1;
	public static final int DONE = REFRESHING + 1;
	
	public View getElasticLayout();
	
	public int getElasticHeight();
	
	public void changeElasticState(int state, boolean flag);
	
	public void showProgressBar(int visibility);
	
	public void showArrow(int isArrowShow);
	
	public void setTips(String tips);
	
	public void showLastUpdate(int isLastUpdateShow);
	
	public void setLastUpdateText(String text);
	
	public void startAnimation(Animation animation);
	
	public void clearAnimation();
	
}
