/*
 * The "about us" screen, which shows the app's version name and reports page start and end and the
 * activity's resume and pause to the analytics agent. The title's back button and the system back
 * button both finish it with the same slide animation.
 */
package com.aldafen.enterprise.ui.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们：显示版本号
 */
public class AboutAcitity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_ant_about_layout);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 关于我们  ");
		((TextView) findViewById(R.id.about_version)).setText("版本号：" + Util.getVersionName(this));
		findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name here has to match the one given to onPageEnd in onPause, so the two calls
		// pair up.
		MobclickAgent.onPageStart("ent_AboutAcitity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ent_AboutAcitity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		finish();
		// Runs after finish so the closing uses these slide animations.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
