/*
 * Loads the given url in a WebView with JavaScript on, keeps link navigation inside the view, and
 * titles the screen from the intent. When a message id other than "0" is given and the network is
 * up, getmsgdetail is called with a handler that ignores its reply. Back steps through the page
 * history first, while the title bar's back button closes the screen at once.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用内浏览器：extra title、url；mess_id 是消息 id 时打开即把消息标为已读。
 * 推送打开时只带推送的 bundle，没有这些 extra。
 */
public class WebviewActivity extends Activity implements View.OnClickListener {
	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.webview_layout);
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		String mess_id = getIntent().getStringExtra("mess_id");
		((TextView) findViewById(R.id.layout_title_name)).setText(title == null ? "" : title);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// With this client set, links open inside this view instead of being handed to an external
		// browser.
		webview.setWebViewClient(new WebViewClient());
		if (url != null && url.length() > 0) {
			webview.loadUrl(url);
		}
		// 读消息详情即标为已读
		if (mess_id != null && mess_id.length() > 0 && !mess_id.equals("0")
				&& Util.checkNetWorkStatus(this)) {
			// The bare Handler has no handleMessage override, so whatever the call sends back is
			// discarded.
			EDriveClientManagerImpl.getInstance(this).getmsgdetail(mess_id, new Handler());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WebviewActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WebviewActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Page history is walked back before the activity finishes.
		if (webview.canGoBack()) {
			webview.goBack();
			return;
		}
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_title_back) {
			// Unlike system back, this button skips the page history.
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}
}
