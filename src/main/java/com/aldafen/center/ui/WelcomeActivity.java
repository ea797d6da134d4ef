/*
 * Screen that MainActivity opens when the stored value is neither "2" nor longer than six
 * characters, offering three ways on: register, log in, or browse the home screen. Each button
 * starts its target, finishes this activity and plays the same left slide animation, so it is
 * removed from the back stack. Back here asks for exit confirmation instead of closing.
 */
package com.aldafen.center.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.home.Registered_Activty;
import com.aldafen.center.ui.more.LoginActivity;
import com.aldafen.center.util.DialogUtility;
import com.umeng.analytics.MobclickAgent;


public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ExampleApplication.getApplication().addActivity(this);
		setContentView(R.layout.welcome_layout);
		
		TextView suibianTV = (TextView) findViewById(R.id.celecom_suibkankan);
		// setFlags replaces the paint's whole flag set, so underline is the only flag left on this
		// text.
		suibianTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		findViewById(R.id.celecom_zhuce).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(WelcomeActivity.this,
								Registered_Activty.class));
						finish();
						overridePendingTransition(R.anim.left_in,R.anim.left_out);
					}
				});
		findViewById(R.id.celecom_login).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// These static fields are set before the start so they already hold these
						// values when LoginActivity is created; MainActivity writes the same tag,
						// so the latest caller's value is the one read.
						LoginActivity.ISADF = false;
						LoginActivity.str_tag = "WelcomeActivity";
						startActivity(new Intent(WelcomeActivity.this,
								LoginActivity.class));
						finish();
						overridePendingTransition(R.anim.left_in,
								R.anim.left_out);
					}
				});

		findViewById(R.id.celecom_suibkankan).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The "type" extra carries "WelcomeActivity" here, while MainActivity
						// sends "MainActivity".
						startActivity(new Intent(WelcomeActivity.this,
								HomeActivity.class).putExtra("type",
								"WelcomeActivity"));
						finish();
						overridePendingTransition(R.anim.left_in,
								R.anim.left_out);
						// finish() does not stop this method, and the new activity is created
						// later on the main thread, so the id "0" is set before HomeActivity
						// starts.
						SystemCenter.SetUset_id("0");
					}
				});
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("WelcomeActivity");
		MobclickAgent.onResume(this); 
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("WelcomeActivity");
		MobclickAgent.onPause(this);                            
		super.onPause();
	}

	@Override
	public void onBackPressed() {

		DialogUtility.confirmExit(WelcomeActivity.this);
	}


}
