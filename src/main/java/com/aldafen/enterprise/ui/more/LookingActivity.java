/*
 * Runs the password-reset screen on the registration layout, with its title and button text
 * changed. Phone entry enables the code button once the text reaches 11 characters. getCode and
 * the voice-code dialog ask the server to send a code, and Submit sends phone, code and new
 * password to manager.resetpsw. All three requests report back to one handler. On a send success
 * the handler starts a 60-second resend countdown, and on a reset success it closes the screen and
 * passes the phone to RegisteredActivity.USER_NAME.
 */
package com.aldafen.enterprise.ui.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

public class LookingActivity extends Activity implements OnClickListener {
	EditText edit_phone, edit_code, edit_password;
	IEDriveClientManager manager;
	Button btn_yanzheng;
	TimeCount timecount;
	/**
	 * Written only by Submit and read by the handler after a successful reset. getCode uses a
	 * local of the same name and leaves this field unchanged.
	 */
	String str_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_registere_layout);
		manager = EDriveClientManagerImpl.getInstance(this);
		init();
	}
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onPageStart("ent_LookingActivity"); //统计页面
		MobclickAgent.onResume(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ent_LookingActivity"); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}
	private void init() {
		// 60000 ms total with a tick every 1000 ms, so the resend button counts down about sixty
		// one-second steps.
		timecount = new TimeCount(60000, 1000);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 找回密码  ");
		((Button) findViewById(R.id.register_btn_submit)).setText("重置密码");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_phone).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_code).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_pass).setOnClickListener(this);
		findViewById(R.id.register_btn_submit).setOnClickListener(this);
		findViewById(R.id.voice_xieyi).setVisibility(View.VISIBLE);
		findViewById(R.id.voice_xieyi).setOnClickListener(this);
		btn_yanzheng = (Button) findViewById(R.id.registere_yanzheng);
		btn_yanzheng.setOnClickListener(this);
		edit_phone = (EditText) findViewById(R.id.zhuce_registere_phone);
		// Only the phone field is watched, because it alone decides whether a code can be
		// requested.
		edit_phone.addTextChangedListener(code_textwatchar);
		edit_code = (EditText) findViewById(R.id.zhuce_registere_code);
		edit_password = (EditText) findViewById(R.id.zhuce_registere_mima);
		edit_password.setHint("新密码");
		edit_phone.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					findViewById(R.id.registere_linar_layout)
							.setBackgroundResource(R.drawable.registered_off);
					findViewById(R.id.regisere_imgage_phone).setVisibility(
							View.GONE);
				} else {
					findViewById(R.id.registere_linar_layout)
							.setBackgroundResource(R.drawable.registered_on);
					findViewById(R.id.regisere_imgage_phone).setVisibility(
							View.VISIBLE);
				}
			}
		});
		edit_code.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					findViewById(R.id.registere_linar_layout_code)
							.setBackgroundResource(R.drawable.registered_off);
					findViewById(R.id.regisere_imgage_code).setVisibility(
							View.GONE);
				} else {
					findViewById(R.id.registere_linar_layout_code)
							.setBackgroundResource(R.drawable.registered_on);
					findViewById(R.id.regisere_imgage_code).setVisibility(
							View.VISIBLE);
				}
			}
		});
		edit_password.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					findViewById(R.id.registere_linar_layout_pass)
							.setBackgroundResource(R.drawable.registered_off);
					findViewById(R.id.regisere_imgage_pass).setVisibility(
							View.GONE);
				} else {
					findViewById(R.id.registere_linar_layout_pass)
							.setBackgroundResource(R.drawable.registered_on);
					findViewById(R.id.regisere_imgage_pass).setVisibility(
							View.VISIBLE);
				}
			}
		});
	}

	TextWatcher code_textwatchar = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = edit_phone.getSelectionStart();
			editEnd = edit_phone.getSelectionEnd();
			// Uses the text saved in onTextChanged. With 10 digits the button is disabled and
			// grey, and the 11th digit enables it.
			if (temp.length() >= 11) {
				btn_yanzheng.setEnabled(true);
				btn_yanzheng
						.setBackgroundResource(R.drawable.instruciton_call_button);
			} else {
				btn_yanzheng
						.setBackgroundResource(R.drawable.registration_sub_off);
				btn_yanzheng.setEnabled(false);
			}
		}
	};

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.regisere_imgage_phone:
			edit_phone.setText("");
			break;
		case R.id.registere_yanzheng:
			getCode();
			break;
		case R.id.regisere_imgage_code:
			edit_code.setText("");
			break;
		case R.id.regisere_imgage_pass:
			edit_password.setText("");
			break;
		case R.id.register_btn_submit:
			Submit();
			break;
		case R.id.voice_xieyi:
			String ohone = edit_phone.getText().toString();
			// The voice-code dialog opens only for exactly 11 characters. Any other length does
			// nothing and shows no message.
			if (ohone.length() == 11) {
				new CustomDialog_sr(LookingActivity.this, ohone).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The watcher switches the button's enabled flag, while this timer switches the separate
	 * clickable flag. Each tick keeps clicks off even if the watcher enables the button again.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_yanzheng.setText("重新发送");
			btn_yanzheng
					.setBackgroundResource(R.drawable.instruciton_call_button);
			btn_yanzheng.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_yanzheng.setClickable(false);
			btn_yanzheng
					.setBackgroundResource(R.drawable.registration_sub_off);
			// Integer division of the remaining time, so 59400 ms shows as "59秒".
			btn_yanzheng.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Holds the phone passed in when it is created. Choosing the voice option closes the dialog
	 * first and then asks for a voice code.
	 */
	class CustomDialog_sr extends Dialog {
		String phone = "";

		public CustomDialog_sr(Context context, String p) {
			super(context, R.style.loadingDialogStyle);
			phone = p;
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ant_voice_time_layout);
			Button btn_sure = (Button) findViewById(R.id.btn_datetime_sure);
			TextView worke_sure = (TextView) findViewById(R.id.yuyin_yanzheng);
			btn_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			worke_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					// Uses the activity's manager and handler, so this request's result goes
					// through the same switch as the SMS code.
					manager.getvoipsmscode(phone, handler);
				}
			});
		}

		protected void onStop() {
		};
	}

	private void getCode() {
		String str_name = edit_phone.getText().toString();
		if (Util.hasText(str_name)) {
			if (Util.isMobile(str_name)) {
				if (Util.checkNetWorkStatus(this)) {
					// The "0" is passed as the manager's first argument together with the phone.
					// The result comes back as handler code 1 or 2.
					manager.getsmscode("0", str_name, handler);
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

	private void Submit() {
		// Only the phone is kept in a field, because the handler needs it after the reset
		// completes. Code and password are only sent in the request.
		str_name = edit_phone.getText().toString();
		String str_code = edit_code.getText().toString();
		String str_psw = edit_password.getText().toString();
		if (Util.hasText(str_name)) {
			if (Util.hasText(str_code)) {
				if (Util.hasText(str_psw)) {
					// With no network, no request is sent and no message is shown, unlike getCode.
					if (Util.checkNetWorkStatus(this)) {
						manager.resetpsw(str_name, str_code, str_psw, handler);
					}
				} else {
					Toastmake("密码不能为空");
				}
			} else {
				Toastmake("验证码不能为空");
			}
		} else {
			Toastmake("手机号码不能为空");
		}
	}

	private void Toastmake(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toastmake("验证码以已送到您的手机请出注意查收");
				// The countdown starts only after the server confirms the send, and focus then
				// moves to the code field.
				timecount.start();
				edit_code.setFocusable(true);
				edit_code.setFocusableInTouchMode(true);
				edit_code.requestFocus();
				break;
			case 2:
				Toastmake("验证码发送失败");
				break;
			case 88:
				// Closes this screen with the slide-back animation, and the reset phone number is
				// then stored in RegisteredActivity's static field.
				onBackPressed();
				RegisteredActivity.USER_NAME = str_name;
				break;
			case 89:
				// Shows the server's own text, so msg.obj must not be null for this code.
				Toastmake(msg.obj.toString());
				break;
			}
		}
	};
}
