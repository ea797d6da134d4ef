/*
 * Shows a fixed web page in a WebView and exposes that WebView through a static field for as long
 * as the activity lives. onDestroy sets the field back to null, so other code must check for null
 * before using it.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 集市的"红人"：网页，学生按完成的帮帮排名。返回键由 Bazaar_Activity 在网页的历史里后退
 */
public class Expert_Activity extends Activity {
	/** 没有打开时为 null */
	public static WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.expet_layout);
		webview = (WebView) findViewById(R.id.webview);
		// 页面里的链接仍在这里打开
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl("http://m.app-host.example/expert.html");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Expert_Activity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Expert_Activity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy so the static field no longer points at the destroyed
		// view.
		webview = null;
		super.onDestroy();
	}
}
