/*
 * Collects free-text feedback and sends it through the shared client manager, then reports the
 * outcome in a toast. A tap on the submit view reads the edit box and checks it isn't empty and
 * that the network is usable, then passes the text together with the handler to userfeedback.
 * Replies come back into that handler as message 1, which shows a fixed thanks, or message 2,
 * whose obj text is shown as given.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends Activity implements View.OnClickListener {
	
	private EditText edittext;
	
	IEDriveClientManager manager;
	
	/**
	 * Created on the main thread as a field, so its messages run on that thread and can show
	 * toasts directly; codes other than 1 and 2 are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1://返回成功
					Toast.makeText(FeedbackActivity.this, "感谢您的意见跟建议,谢谢", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(FeedbackActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start and resume here pair with page end and pause in onPause, so each visit is
		// counted once.
		MobclickAgent.onPageStart("FeedbackActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FeedbackActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this page with the application object before the layout is set.
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.feedback_activity);
		init();
	}
	
	private void init() {
		// init must run after setContentView, since findViewById returns null before the layout
		// exists.
		manager = EDriveClientManagerImpl.getInstance(this);
		edittext = (EditText) findViewById(R.id.feedback_edittext);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 意见反馈  ");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.feedback_sub).setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		finish();
		// Called right after finish so the slide-out animation replaces the default close
		// transition.
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	public void onClick(View view) {
		// The title back view and the hardware back key share one exit path through onBackPressed.
		switch (view.getId()) {
			case R.id.layout_title_back: // 返回键
				this.onBackPressed();
				break;
			case R.id.feedback_sub:
				submit();
				break;
		}
		
	}

	
	private void submit(){
		String str =edittext.getText().toString();
		// A true result from hasText sends the text as written; a false result only shows the
		// empty-content toast.
		if(Util.hasText(str)){
			// With no network the submit is simply dropped here, with no empty-content toast.
			if(!Util.checkNetWorkStatus(FeedbackActivity.this)){
				return;
			}
			manager.userfeedback(str, handler);
		}else{
			Toasttmae("内容不能为空");
		}
	}

	
	private void Toasttmae(String sr) {
		Toast.makeText(this, sr, Toast.LENGTH_SHORT).show();
	}

}
