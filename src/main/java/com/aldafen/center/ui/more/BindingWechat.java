/*
 * Binds a WeChat account to a phone number: it fetches the WeChat nickname and sex, sends an SMS
 * code, registers, then logs in with the new account. Every request gets the same handler, and the
 * message codes that handler receives move the screen on: 1 starts the resend countdown, 22
 * follows a successful bind by logging in, 911 opens the home screen, and 2, 33 and 912 show the
 * text carried in the message. The password is a random six-digit value made once per activity
 * instance and shared by the bind and the login.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.HomeActivity;
import com.aldafen.center.util.Util;
import com.aldafen.center.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingWechat extends Activity implements View.OnClickListener{
	IEDriveClientManager manager;
	private EditText text_phone;
	private EditText text_shcoll;
	private EditText text_code;
	private Button btn_code;
	/**
	 * Made once when the activity is created, so the same value goes to regwx and then to
	 * UserLogin, and the login uses the password just registered.
	 */
	private String pws = Util.getSixDigitNumber();
	/**
	 * Both fields stay empty until the WeChat user-info reply is parsed, and stay empty if it
	 * fails or lacks these keys.
	 */
	String unser_name = "";
	String sex = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.binding_layout);
		// The countdown runs 60 s and ticks once per second; it only starts when the handler gets
		// message 1.
		timecount = new TimeCount(60000, 1000);
		manager = EDriveClientManagerImpl.getInstance(this);
		text_phone = (EditText) findViewById(R.id.biindingregistere_phone);
		text_shcoll = (EditText) findViewById(R.id.biindingregistere_school);
		text_code = (EditText) findViewById(R.id.biindingregistere_code);
		findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.biinding_layout_school).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				text_shcoll.setText("");
			}
		});
		findViewById(R.id.biinding_layout_school_code).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				text_code.setText("");
			}
		});
		findViewById(R.id.binding_btn_login).setOnClickListener(this);
		btn_code = (Button) findViewById(R.id.biinding_layout_phone);
		btn_code.setOnClickListener(this);
		
		((TextView)findViewById(R.id.layout_title_name)).setText(" 绑 定 ");
		
		// Reads the static token and open id held by WXEntryActivity, so both must be set before
		// this activity starts.
		String usl="https://api.weixin.qq.com/sns/userinfo?access_token="+
				WXEntryActivity.access_token+"&openid="+WXEntryActivity.Open_id;
		System.out.println("______ 获取微信账号信息 ____");
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(usl, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String response) {
				try {
					System.out.println(response+"__________ 获取微信账号信息 ___");
					JSONObject object=new JSONObject(response);
					// If "nickname" is missing, getString throws before sex is read, so both
					// fields keep their earlier values.
					unser_name=object.getString("nickname");
				    sex=object.getString("sex");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println(response);
			}
			
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Starts the resend countdown and moves input focus to the code field.
				timecount.start();
				text_code.setFocusable(true);
				text_code.setFocusableInTouchMode(true);
				text_code.requestFocus();
				break;
			case 911:
				finish();
				// Finishes this screen before opening HomeActivity, so back navigation does not
				// return to it.
				startActivity(new Intent(BindingWechat.this,
						HomeActivity.class).putExtra("type", "LoginActivity"));
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				break;
			case 912:
				Toast.makeText(BindingWechat.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 22:
				Toast.makeText(BindingWechat.this, "绑定成功", Toast.LENGTH_SHORT).show();
				// Logs in with the phone number and the generated password; passing the same
				// handler lets codes 911 or 912 finish the flow.
				manager.UserLogin(
						text_phone.getText().toString(),
						pws,
						handler);
				break;
			case 2:
				Toast.makeText(BindingWechat.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
				
			case 33:
				Toast.makeText(BindingWechat.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};

	TimeCount timecount;

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// 参数一为总的倒计时时间，参数二为时间间隔
		}

		@Override
		public void onFinish() {
			btn_code.setText("重新发送");
			btn_code.setBackgroundResource(R.drawable.registration_submitted_bg);
			findViewById(R.id.layout_title_back).setVisibility(View.VISIBLE);
			btn_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_code.setClickable(false);
			btn_code.setBackgroundResource(R.drawable.registration_sub_off);
			// Shows whole seconds left, e.g. 59000 ms gives "59秒"; the code button is disabled and
			// back hidden until onFinish undoes both.
			btn_code.setText(millisUntilFinished / 1000 + "秒");
			findViewById(R.id.layout_title_back).setVisibility(View.GONE);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.biinding_layout_phone:
			getCode(text_phone.getText().toString().trim());
			break;
		case R.id.binding_btn_login:// 登录

			// Needs at least two characters in the code field; shorter input does nothing, with no
			// message.
			if (text_code.getText().toString().trim().length()>1) {
				String sexName;
				// Only "1" maps to male; any other value, including an empty one from a failed
				// user-info request, maps to female.
				if(sex.equals("1")){
					sexName="男";
				}else{
					sexName="女";
				}
				  manager.regwx(text_phone.getText().toString().trim(),
				  pws,text_code.getText().toString(),
				  unser_name,WXEntryActivity.Open_id,sexName,text_shcoll.getText().toString(), 
				  handler);
			}
			break;
		}
	}

	private void getCode(String strphone) {
		// Checks run in order (not empty, mobile format, network), and the first one that fails
		// shows its own toast.
		if (Util.hasText(strphone)) {
			if (Util.isMobile(strphone)) {
				if (Util.checkNetWorkStatus(this)) {
					manager.getsmscode("1",strphone, handler);
				} else {
					Toastmake("网络链接错误");
				}
			} else {
				Toastmake("请输入正确的手机号码");
			}

		} else {
			Toastmake("手机号码不能为空");
		}
	}

	private void Toastmake(String str) {
		Toast.makeText(BindingWechat.this, str,
				Toast.LENGTH_SHORT).show();
	}
}
