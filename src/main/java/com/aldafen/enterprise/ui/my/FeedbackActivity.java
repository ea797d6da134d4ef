/*
 * Collects a feedback message and sends it through the shared IEDriveClientManager. The reply
 * arrives on handler: what 1 shows a thank-you toast, and 2 shows the text carried in msg.obj. The
 * title-bar back button and system back both finish with a slide-right animation.
 */
package com.aldafen.enterprise.ui.my;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

/********************************************************************************
 * @FeedbackActivity 意见反馈 
 *
 *********************************************************************************/
public class FeedbackActivity extends Activity implements View.OnClickListener {

	/**
	 * Bound in init() and read only when the submit button is pressed.
	 */
	private EditText edittext;
	IEDriveClientManager manager;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_feedback_activity);
		init();
	}

	private void init() {
		// Obtained in init(), which runs from onCreate, so the manager exists before any click can
		// reach submit().
		manager=EDriveClientManagerImpl.getInstance(FeedbackActivity.this);
		this.edittext=(EditText)findViewById(R.id.feedback_edittext);
		((TextView)findViewById(R.id.layout_title_name)).setText(" 意见反馈  ");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.feedback_sub).setOnClickListener(this);
		
	}

	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.feedback_sub:
			submit();
			break;
		case R.id.layout_title_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	/**
	 * Submit only requires non-empty text, as judged by Util.hasText; the text is sent when
	 * the network is up and the reply comes back to handler (1 or 2).
	 */
	private void submit(){
		String str=edittext.getText().toString();
		if(Util.hasText(str)){
			// When the network check fails, nothing is sent here.
			if(Util.checkNetWorkStatus(FeedbackActivity.this)){
				manager.companyfeedback(str, handler);
			}
		}else{
			Toasttmae("内容不能为空");
		}
	}
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// After a successful send the text is not cleared and the screen stays open.
			case 1:
				Toast.makeText(FeedbackActivity.this, "感谢您的意见跟建议,谢谢", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(FeedbackActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};

	protected void onResume() {
		// Analytics page start, paired with the page end in onPause.
		MobclickAgent.onPageStart("ent_FeedbackActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	protected void onPause() {
		MobclickAgent.onPageEnd("ent_FeedbackActivity");
		MobclickAgent.onPause(this);
		super.onPause();
	}
	private void Toasttmae(String sr){
		Toast.makeText(FeedbackActivity.this, sr, Toast.LENGTH_SHORT).show();
	}
}
