package com.aldafen.center.ui.more;

import android.os.Bundle;

import com.aldafen.center.ui.home.WebviewActivity;

/**
 * 积分规则：与我的页面的"积分规则"同一网页
 */
public class Rules_Activity extends WebviewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("title", "积分规则").putExtra("url", "http://m.app-host.example/rule.html");
		super.onCreate(savedInstanceState);
	}
}
