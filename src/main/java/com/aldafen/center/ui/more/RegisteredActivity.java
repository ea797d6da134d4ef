/*
 * Second registration step. It takes the phone number and the str_id value from
 * Registered_Activty's static fields and asks for a verification code as soon as it opens: a voice
 * call when str_id is non-empty and has no "t", and an SMS otherwise. Each manager call reports
 * back through the Handler sdf. Codes 1 and 561 start a 60-second countdown after the SMS or voice
 * code, 4 follows a successful registration with a login, and 911 saves the phone and the hashed
 * password and moves to HomeActivity. While the countdown runs, the resend button and the back
 * action stay disabled.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.HomeActivity;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.home.Registered_Activty;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisteredActivity extends Activity implements View.OnClickListener {

	IEDriveClientManager manager;
	TimeCount timecount;
	EditText edit_code;
	EditText edit_password;
	Button btn_yz;
	/**
	 * False while the countdown is running; onBackPressed ignores presses until TimeCount.onFinish
	 * sets it back.
	 */
	boolean IFFASONG = true;
	public static String USER_NAME = "";
	/**
	 * Static, so the handler's cases 4 and 911 can read the values Submit last stored.
	 */
	public static String str_phone, str_passw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.registered_two_layout);
		manager = EDriveClientManagerImpl.getInstance(this);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegisteredActivity");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisteredActivity");
		MobclickAgent.onPause(this);
	}

	private void init() {
		str_phone = Registered_Activty.str_phone;
		// Choosing the channel. Example: str_id "" gives SMS, "t12" gives SMS, "123" gives a voice
		// call.
		if (Registered_Activty.str_id.length() >= 1) {
			if (Registered_Activty.str_id.indexOf("t") == -1) {
				System.out.println("语音验证");
				manager.getvoipsmscode("0", str_phone, sdf);
			} else {
				System.out.println("发送短信_____1");
				this.getCode();
			}
		} else {
			System.out.println("发送短信_____2");
			this.getCode();
		}
		btn_yz = (Button) findViewById(R.id.registere_yanzheng);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 注 册  ");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.voice_xieyi).setVisibility(View.VISIBLE);
		findViewById(R.id.regisere_imgage_code).setOnClickListener(this);
		btn_yz.setOnClickListener(this);
		// The resend button stays unclickable until a countdown has finished once.
		btn_yz.setClickable(false);
		findViewById(R.id.regisere_imgage_pass).setOnClickListener(this);
		findViewById(R.id.register_btn_submit).setOnClickListener(this);

		findViewById(R.id.voice_xieyi).setOnClickListener(this);
		// 协议
		findViewById(R.id.regiter_xieyi).setOnClickListener(this);
		// 60000 ms in total with a tick every 1000 ms.
		timecount = new TimeCount(60000, 1000);
		findViewById(R.id.layout_agreement).setVisibility(View.VISIBLE);
		edit_code = ((EditText) findViewById(R.id.zhuce_registere_code));
		edit_password = ((EditText) findViewById(R.id.zhuce_registere_mima));
		// The clear icon of each field is shown only while that field has focus.
		edit_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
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
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					findViewById(R.id.regisere_imgage_pass).setVisibility(
							View.GONE);
				} else {
					findViewById(R.id.regisere_imgage_pass).setVisibility(
							View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back presses are dropped while the countdown runs.
		if (IFFASONG) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.registere_yanzheng:
			if (Registered_Activty.str_id.length() >= 1) {
				if (Registered_Activty.str_id.indexOf("t") == -1) {
					System.out.println("语音验证");
					manager.getvoipsmscode("0", str_phone, sdf);
				} else {
					System.out.println("发送短信_____1");
					this.getCode();
				}
			} else {
				System.out.println("发送短信_____2");
				this.getCode();
			}
			break;
		case R.id.regisere_imgage_code:
			edit_code.setText("");
			break;
		case R.id.regisere_imgage_pass:
			edit_password.setText("");
			break;
		case R.id.register_btn_submit:
			this.Submit();
			break;
		case R.id.regiter_xieyi:
			startActivity(new Intent(this, AgreementActivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		case R.id.voice_xieyi:
			// The voice-code dialog is offered only for an 11-character number.
			if (str_phone.length() == 11) {
				new CustomDialog_sr(this, str_phone).show();
			}
			break;
		}
	}

	/**
	 * 获取验证码信息
	 */
	private void getCode() {
		// Checks in order: non-empty, mobile format, network. Only the first failing check is
		// reported by toast, and no request is sent in that case.
		if (Util.hasText(str_phone)) {
			if (Util.isMobile(str_phone)) {
				if (Util.checkNetWorkStatus(this)) {
					manager.getsmscode("0", str_phone, sdf);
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

	/**
	 * 提交注册信息
	 */
	private void Submit() {
		// Reads the phone again from Registered_Activty and stores the password in the static
		// field for the later login. Checks run in order (phone, code, password, phone format,
		// network), and only the first one that fails shows a toast.
		str_phone = Registered_Activty.str_phone;
		String str_code = edit_code.getText().toString();
		str_passw = edit_password.getText().toString();
		String recommended = Registered_Activty.str_id;
		if (Util.hasText(str_phone)) {
			if (Util.hasText(str_code)) {
				if (Util.hasText(str_passw)) {
					if (Util.isMobile(str_phone)) {
						if (Util.checkNetWorkStatus(this)) {
							manager.UserReg(str_phone, str_passw, str_code,
									recommended, sdf);
						} else {
							Toastmake("网络链接错误");
						}
					} else {
						Toastmake("请输入正确的手机号码");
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

	/**
	 * Runs on the thread that created the activity, so the manager's results can update the views
	 * here.
	 */
	Handler sdf = new Handler() {
		public void handleMessage(Message ms) {
			switch (ms.what) {
			case 1:
				((TextView) findViewById(R.id.regid_two_text))
						.setText("验证码已送到您的手机("
								+ Registered_Activty.str_phone + ")请您注意查收!");
				timecount.start();
				edit_code.setFocusable(true);
				edit_code.setFocusableInTouchMode(true);
				edit_code.requestFocus();
				break;
			case 2:
				((TextView) findViewById(R.id.regid_two_text)).setText(ms.obj
						.toString());
				Toastmake(ms.obj.toString());
				break;
			case 4:
				Toastmake("注册成功");
				// The login result comes back to this same handler. USER_NAME is set after the
				// login call is issued, and spead is called only when str_id is non-empty: with
				// MainActivity.agencyId if it contains "t", otherwise with the phone number.
				if (Util.checkNetWorkStatus(RegisteredActivity.this)) {
					manager.UserLogin(str_phone, str_passw, sdf);
				}
				USER_NAME = str_phone;
				if (Registered_Activty.str_id.toString().length() >= 1) {
					if (MainActivity.agencyId.indexOf("t") != -1) {
						manager.spead(MainActivity.agencyId);
					} else {
						manager.spead(USER_NAME);
					}
				}
				break;
			case 5:
				Toastmake(ms.obj.toString());
				break;
			case 561:
				timecount.start();
				((TextView) findViewById(R.id.regid_two_text))
						.setText("验证码已通过电话的方式拨打到您的手机("
								+ Registered_Activty.str_phone + ")请您注意接听电话!");
				break;
			case 562:
				Toastmake(ms.obj.toString());
				break;
			case 911:
				try {// name  pass
					// Saves {"name": phone, "pass": MD5 of the password} under "ALDAFEN" in
					// MainActivity.preferences, so the stored value is a hash, not the password.
					JSONObject json = new JSONObject();
					SystemCenter.SetUset_name(str_phone);
					json.put("name", str_phone);
					json.put("pass", Util.getMd5(str_passw));
					MainActivity.preferences.edit()
							.putString("ALDAFEN", json.toString()).commit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Calling finish before startActivity still launches HomeActivity, and this screen
				// leaves the back stack.
				finish();
				startActivity(new Intent(RegisteredActivity.this,
						HomeActivity.class).putExtra("type",
						"RegisteredActivity"));

				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				break;
			default:
				break;
			}
		};
	};

	private void Toastmake(String str) {
		Toast.makeText(RegisteredActivity.this, str, Toast.LENGTH_SHORT).show();

	}

	/**
	 * 倒计时内部类
	 * 
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * Countdown for the resend button. Each tick disables the button and hides the back
		 * control; finishing restores them and clears the status text.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_yz.setText("重新发送");
			((TextView) findViewById(R.id.regid_two_text)).setText("");
			btn_yz.setBackgroundResource(R.drawable.registration_submitted_bg);
			findViewById(R.id.layout_title_back).setVisibility(View.VISIBLE);
			btn_yz.setClickable(true);
			IFFASONG = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_yz.setClickable(false);
			btn_yz.setBackgroundResource(R.drawable.registration_sub_off);
			// Integer division drops the remainder. Example: 59500 ms shows "59秒".
			btn_yz.setText(millisUntilFinished / 1000 + "秒");
			findViewById(R.id.layout_title_back).setVisibility(View.GONE);
			IFFASONG = false;
		}
	}

	/**
	 * 电话对话框
	 */
	class CustomDialog_sr extends Dialog {
		String phone = "";

		public CustomDialog_sr(Context context, String str_phones) {
			super(context, R.style.loadingDialogStyle);
			phone = str_phones;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.voice_time_layout);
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
					// The voice request reports through sdf, so its 561 or 562 result is handled
					// like the automatic request.
					manager.getvoipsmscode("0", phone, sdf);
					dismiss();
				}
			});
		}

		@Override
		protected void onStop() {

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
