/*
 * The complaint and suggestion screen, which reuses the feedback screen and its form and changes
 * only the title.
 */
package com.aldafen.enterprise.ui.more;

import android.os.Bundle;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.enterprise.ui.my.FeedbackActivity;

/**
 * 投诉建议：与意见反馈同一表单，经同一接口发送
 */
public class AdviceActivity extends FeedbackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass has to set the layout first, or the title view would not be found.
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 投诉建议  ");
	}
}
