/*
 * Collects the phone number and an optional referrer id as the first of two registration steps.
 * Each input shows its clear icon only while it has focus, and tapping the icon empties that
 * field. Next validates the phone, stores both values in the static fields for RegisteredActivity
 * to read, and opens that screen. The activity is added both to the application's activity list
 * and to ActivityStackControlUtil.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.more.RegisteredActivity;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册第一步：手机号码和推荐人，下一步由 RegisteredActivity 发送验证码并注册
 */
public class Registered_Activty extends Activity implements View.OnClickListener {
	/** 注册手机号 */
	public static String str_phone = "";
	/** 推荐人 ID；未填写时为渠道号 MainActivity.agencyId（"t" 开头或 ""） */
	public static String str_id = "";
	EditText edit_phone, edit_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		// Unlike the other screens in this package, this one is also registered with
		// ActivityStackControlUtil.
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.registere_one_layout);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.layout_title_name)).setText(" 注 册  ");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_phone).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_tjid).setOnClickListener(this);
		findViewById(R.id.register_btn_submit).setOnClickListener(this);
		edit_phone = (EditText) findViewById(R.id.zhuce_registere_phone);
		edit_id = (EditText) findViewById(R.id.zhuce_registere_tuijieid);
		// The clear icon follows focus: it is visible while the phone field is focused and gone
		// otherwise.
		edit_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				findViewById(R.id.regisere_imgage_phone).setVisibility(
						hasFocus ? View.VISIBLE : View.GONE);
			}
		});
		// The same focus rule applies to the referrer field and its own clear icon.
		edit_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				findViewById(R.id.regisere_imgage_tjid).setVisibility(
						hasFocus ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Registered_Activty");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Registered_Activty");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.regisere_imgage_phone:
			edit_phone.setText("");
			break;
		case R.id.regisere_imgage_tjid:
			edit_id.setText("");
			break;
		case R.id.register_btn_submit:
			Next();
			break;
		}
	}

	/**
	 * 检查手机号，记下手机号和推荐人，进入第二步
	 */
	private void Next() {
		// Both inputs are trimmed, so a field holding only spaces counts as empty.
		String phone = edit_phone.getText().toString().trim();
		String id = edit_id.getText().toString().trim();
		// An empty phone is reported before the format is checked; "" gives the empty message and
		// "12345" gives the invalid-number message.
		if (Util.hasText(phone)) {
			if (Util.isMobile(phone)) {
				// The statics are set before the next screen starts so that RegisteredActivity can
				// read them when it is created.
				str_phone = phone;
				str_id = Util.hasText(id) ? id : MainActivity.agencyId;
				startActivity(new Intent(this, RegisteredActivity.class));
				// The enter animation slides left, the reverse of the push_right pair used in
				// onBackPressed.
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			} else {
				Toastmake("请输入正确的手机号码");
			}
		} else {
			Toastmake("手机号码不能为空");
		}
	}

	private void Toastmake(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
}
