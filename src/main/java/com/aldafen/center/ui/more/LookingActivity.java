/*
 * Runs the password-reset screen: the user enters a phone number, asks for a verification code by
 * SMS or by voice, and then submits that code with a new password. Requests go through the shared
 * IEDriveClientManager. Each of the three request calls passes the same handler, which receives
 * the replies as messages. The handler shows toasts, starts the 60-second resend countdown or
 * closes the screen. Both the phone field's watcher and the countdown set the state of the code
 * button.
 */
package com.aldafen.center.ui.more;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

//找回密码
public class LookingActivity extends Activity implements View.OnClickListener {
	/**
	 * The code-request button. The phone watcher enables it once 11 characters are typed, and the
	 * countdown keeps it unclickable while it runs.
	 */
	Button btn_yanzheng;
	EditText edit_phone, edit_code, edit_password;
	IEDriveClientManager manager;
	/**
	 * Only Submit sets this number. The handler copies it out after a reset reply, so it must be
	 * set before that reply arrives.
	 */
	String str_name;
	/**
	 * Created in init and started by the handler once a code has been sent.
	 */
	TimeCount timecount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		ActivityStackControlUtil.add(this);
		// Reuses the registration layout. init then relabels the title, the submit button and the
		// password hint for password reset.
		setContentView(R.layout.registere_layout);
		init();
		// The manager is assigned after init. This works because it is only used by click and
		// dialog callbacks that run later.
		manager = EDriveClientManagerImpl.getInstance(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LookingActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LookingActivity");
		MobclickAgent.onPause(this);
	}

	private void init() {
		// Runs for 60 000 ms with a tick every 1 000 ms, so the button counts down about 60
		// seconds before it can be used again.
		timecount = new TimeCount(60000, 1000); // 构造CountDownTimer对象
		((TextView) findViewById(R.id.layout_title_name)).setText(" 找回密码  ");
		((Button) findViewById(R.id.register_btn_submit)).setText("重置密码");
		// The voice-code entry is made visible here. Tapping it opens CustomDialog_sr through
		// onClick.
		findViewById(R.id.voice_xieyi).setVisibility(View.VISIBLE);
		findViewById(R.id.voice_xieyi).setOnClickListener(this);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_phone).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_code).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_pass).setOnClickListener(this);
		findViewById(R.id.register_btn_submit).setOnClickListener(this);
		btn_yanzheng = (Button) findViewById(R.id.registere_yanzheng);
		btn_yanzheng.setOnClickListener(this);
		edit_phone = (EditText) findViewById(R.id.zhuce_registere_phone);
		edit_phone.addTextChangedListener(code_textwatchar);
		edit_code = (EditText) findViewById(R.id.zhuce_registere_code);
		edit_password = (EditText) findViewById(R.id.zhuce_registere_mima);
		edit_password.setHint("新密码");
		// Each field's clear icon shows only while that field has focus. Tapping the icon empties
		// its field in onClick.
		edit_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (arg1 == false) {
					findViewById(R.id.regisere_imgage_phone).setVisibility(
							View.GONE);
				} else {
					findViewById(R.id.regisere_imgage_phone).setVisibility(
							View.VISIBLE);
				}
			}
		});
		edit_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (arg1 == false) {
					findViewById(R.id.regisere_imgage_code).setVisibility(
							View.GONE);
				} else {
					findViewById(R.id.regisere_imgage_code).setVisibility(
							View.VISIBLE);
				}
			}
		});
		edit_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (arg1 == false) {
					findViewById(R.id.regisere_imgage_pass).setVisibility(
							View.GONE);
				} else {
					findViewById(R.id.regisere_imgage_pass).setVisibility(
							View.VISIBLE);
				}
			}
		});
	}

	// 返回
	@Override
	public void onBackPressed() { // 返回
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
		case R.id.registere_yanzheng:
			getCode();// 发送验证码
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

			// The voice dialog opens only for exactly 11 characters. With 10 or 12 characters the
			// tap does nothing and shows no message.
			if (ohone.length() == 11) {
				CustomDialog_sr dase = new CustomDialog_sr(this, ohone);
				dase.show();
			}
			break;
		}
	}

	/**
	 * Toggles the code button from the phone field. onTextChanged stores the new text, and
	 * afterTextChanged, which runs after it, checks the text's length. For example, typing the
	 * 11th digit enables the button with the active background, and deleting one disables it
	 * again.
	 */
	TextWatcher code_textwatchar = new TextWatcher() {
		private CharSequence temp;// 当前文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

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
			// Any length of 11 or more enables the button. getCode then checks the number's format
			// with Util.isMobile.
			if (temp.length() >= 11) {
				btn_yanzheng.setEnabled(true);
				btn_yanzheng
						.setBackgroundResource(R.drawable.registration_submitted_bg);
			} else {
				btn_yanzheng.setBackgroundResource(R.drawable.registration_sub_off);
				btn_yanzheng.setEnabled(false);
			}
		}
	};

	// 发送验证码
	private void getCode() {

		String str_name = edit_phone.getText().toString();
		// Checks run in a fixed order: empty input, then mobile format, then network. Each failure
		// shows its own toast, and the SMS request with type "1" is sent only when all three pass.
		if (Util.hasText(str_name)) {
			if (Util.isMobile(str_name)) {
				if (Util.checkNetWorkStatus(this)) {
					manager.getsmscode("1", str_name, handler);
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

	// 提交
	private void Submit() {
		str_name = edit_phone.getText().toString();
		String str_code = edit_code.getText().toString();
		String str_psw = edit_password.getText().toString();
		// Only checks that each field is non-empty. Unlike getCode, there is no format or network
		// check here.
		if (Util.hasText(str_name)) {
			if (Util.hasText(str_code)) {
				if (Util.hasText(str_psw)) {
					manager.userresetpsw(str_name, str_code, str_psw, handler);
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


	private void Toastmake(String text) {

		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Created on the UI thread, so it handles messages there and may touch views and show toasts
	 * directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 验证码发送成功   
				Toastmake("验证码以已送到您的手机请出注意查收");
				// Starts the countdown and moves focus to the code field so the user can type the
				// received code.
				timecount.start();
				edit_code.setFocusable(true);
				edit_code.setFocusableInTouchMode(true);
				edit_code.requestFocus();
				break;
			case 2:		Toastmake("验证码发送失败");
				break;
			// Closes the screen and hands the phone number saved by Submit to
			// RegisteredActivity.USER_NAME.
			case 4://	找回密码			
				onBackPressed();
				RegisteredActivity.USER_NAME= str_name;
				break;
			// Codes 5 and 562 both show the text carried in msg.obj, which must not be null.
			case 5:
				Toastmake(msg.obj.toString());
				break;
			case 562:
				Toastmake(msg.obj.toString());
				break;
			}
		};
	};

	class TimeCount extends CountDownTimer { // 倒计时
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			// When time runs out, the button is relabelled as a resend option and becomes
			// clickable again.
			btn_yanzheng.setText("重新发送");
			btn_yanzheng.setBackgroundResource(R.drawable.registration_submitted_bg);
			btn_yanzheng.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			// Each tick keeps the button unclickable and shows the whole seconds left. Integer
			// division truncates, so 45 300 ms shows as 45秒.
			btn_yanzheng.setClickable(false);
			btn_yanzheng
					.setBackgroundResource(R.drawable.registration_sub_off);
			btn_yanzheng.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Voice-code prompt. It keeps the number captured when it was opened, so later edits to the
	 * phone field do not change it.
	 */
	class CustomDialog_sr extends Dialog {
		String phone = "";

		public CustomDialog_sr(Context context,String phone) {
			super(context, R.style.loadingDialogStyle);
			this.phone = phone;
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.voice_time_layout);
			Button btn_sure = (Button) findViewById(R.id.btn_datetime_sure);
			TextView worke_sure = (TextView) findViewById(R.id.yuyin_yanzheng);
			btn_sure.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
			worke_sure.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// Asks for the code by voice with the same type "1" and the same handler as
					// the SMS path, so its reply goes through the same switch.
					manager.getvoipsmscode("1", phone, handler);
					dismiss();
				}
			});
		}

		protected void onStop() {
		}
	}
}
