package com.aldafen.center.ui.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单筛选（extra "type" 为 "2"）：选中的一项写入 counts，TaborderActivity 回来时按它加载。
 */
public class Options_Activity extends Activity implements View.OnClickListener {

	/** "待完成的"、"已完成的"、"我发布的"、"我抢到的"、"全部"；"-99" 表示没有筛选 */
	public static String counts = "-99";
	private RadioGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.xptions_layout);
		group = (RadioGroup) findViewById(R.id.xptiong_layout);
		findViewById(R.id.xptions_queren).setOnClickListener(this);
		findViewById(R.id.xptions_quxiao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xptions_queren:
			RadioButton checked = (RadioButton) findViewById(group.getCheckedRadioButtonId());
			if (checked != null) {
				counts = checked.getText().toString();
			}
			onBackPressed();
			break;
		case R.id.xptions_quxiao:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
