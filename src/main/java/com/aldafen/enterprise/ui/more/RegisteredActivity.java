/*
 * Registration screen: the phone, SMS code, password and optional referral id fields are checked
 * locally, then sent through IEDriveClientManager. Its replies arrive on the shared handler, keyed
 * by msg.what. A text watcher enables the code button only once the phone field holds 11 or more
 * characters, and requesting a code starts a one-minute countdown on that button. Reply 4 saves
 * the credentials, starts a login and opens CompanyInformation. Reply 911 saves the credentials
 * and creates a chat account on a background thread, whose result is posted back to the UI thread.
 * str_phone and str_passw are written by getCode/Submit and read later by the handler.
 */
package com.aldafen.enterprise.ui.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.ui.MainActivity;
import com.aldafen.enterprise.ui.my.CompanyInformation;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 三级页面注册页面
 * 
 * 
 */
public class RegisteredActivity extends Activity implements View.OnClickListener {
	EditText edit_phone, edit_code, edit_password, tuijie_id;
	private String str_phone, str_passw;
	Button btn_yanzheng;
	TimeCount timecount;
	/**
	 * Set to the registered phone number when reply 4 arrives; public and static, so it outlives
	 * this activity.
	 */
	public static String USER_NAME = "";
	/**
	 * Obtained in onCreate before init(); every network request below goes through it and reports
	 * back to handler.
	 */
	IEDriveClientManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_registere_layout);
		manager = EDriveClientManagerImpl.getInstance(this);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.layout_title_name)).setText(" 注 册  ");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_phone).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_code).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_pass).setOnClickListener(this);
		findViewById(R.id.register_btn_submit).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_tjid).setOnClickListener(this);
		findViewById(R.id.regiter_xieyi).setOnClickListener(this);
		findViewById(R.id.registere_linar_layout_duijieid).setVisibility(View.VISIBLE);

		findViewById(R.id.voice_xieyi).setVisibility(View.VISIBLE);
		findViewById(R.id.voice_xieyi).setOnClickListener(this);
		// 60000 ms total with 1000 ms ticks, so the code button counts down in whole seconds for
		// one minute.
		timecount = new TimeCount(60000, 1000);

		findViewById(R.id.layout_agreement).setVisibility(View.VISIBLE);
		btn_yanzheng = (Button) findViewById(R.id.registere_yanzheng);
		btn_yanzheng.setOnClickListener(this);

		edit_phone = (EditText) findViewById(R.id.zhuce_registere_phone);
		edit_phone.addTextChangedListener(code_textwatchar);
		edit_code = (EditText) findViewById(R.id.zhuce_registere_code);
		edit_password = (EditText) findViewById(R.id.zhuce_registere_mima);
		tuijie_id = (EditText) findViewById(R.id.zhuce_registere_tuijieid);

		// The four focus listeners share one pattern: gaining focus swaps the row to the "on"
		// background and shows its clear icon, and losing focus hides the icon again, so only the
		// focused row's clear icon can be tapped.
		edit_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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

		edit_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
		edit_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
		tuijie_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					findViewById(R.id.registere_linar_layout_duijieid)
							.setBackgroundResource(R.drawable.registered_off);
					findViewById(R.id.regisere_imgage_tjid).setVisibility(
							View.GONE);
				} else {
					findViewById(R.id.registere_linar_layout_duijieid)
							.setBackgroundResource(R.drawable.registered_on);
					findViewById(R.id.regisere_imgage_tjid).setVisibility(
							View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ent_RegisteredActivity");
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ent_RegisteredActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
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
			getCode();
			break;
		case R.id.regisere_imgage_code:
			edit_code.setText("");
			break;
		case R.id.regisere_imgage_pass:
			edit_password.setText("");
			break;
		case R.id.regisere_imgage_tjid:
			tuijie_id.setText("");
			break;
		case R.id.register_btn_submit:
			Submit();
			break;
		case R.id.regiter_xieyi:
			startActivity(new Intent(this, AgreementActivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		case R.id.voice_xieyi:
			// The voice-code dialog opens only when the field has exactly 11 characters; any other
			// length makes this click do nothing, with no toast.
			final String ohone = edit_phone.getText().toString();
			if (ohone.length() == 11) {
				new CustomDialog_sr(RegisteredActivity.this, ohone).show();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Creates the chat account off the main thread, because createAccountOnServer blocks. Resource
	 * strings are read beforehand on the UI thread, and every toast or finish() is posted back
	 * through runOnUiThread. On success the username is stored in the application object and the
	 * activity closes.
	 */
	public void registered(final String username, final String pwd) {

		final String networkAnomalies = getResources().getString(
				R.string.network_anomalies);
		final String userAlreadyExists = getResources().getString(
				R.string.User_already_exists);
		final String noPermission = getResources().getString(
				R.string.registration_failed_without_permission);
		final String registrationFailed = getResources().getString(
				R.string.Registration_failed);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					EMChatManager.getInstance().createAccountOnServer(username,
							pwd);
					runOnUiThread(new Runnable() {
						public void run() {
							ExampleApplication.getApplication().setUserName(
									username);
							Toast.makeText(getApplicationContext(), "注册成功",
									Toast.LENGTH_SHORT).show();
							finish();
						}
					});
				} catch (final EaseMobException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							// Unrecognised codes fall through to the generic message, with the
							// exception text appended.
							int errorCode = e.getErrorCode();
							// 环信错误码：无网络 / 用户已存在 / 无权限
							if (errorCode == -1001) {
								Toast.makeText(getApplicationContext(),
										networkAnomalies, Toast.LENGTH_SHORT).show();
							} else if (errorCode == -1015) {
								Toast.makeText(getApplicationContext(),
										userAlreadyExists, Toast.LENGTH_SHORT).show();
							} else if (errorCode == -1021) {
								Toast.makeText(getApplicationContext(),
										noPermission, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(),
										registrationFailed + e.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Checks run in order (non-empty, mobile format, network) and the first failure shows its
	 * toast; only if all pass is the request sent, with its reply going to handler.
	 */
	private void getCode() {
		str_phone = edit_phone.getText().toString();
		if (Util.hasText(str_phone)) {
			if (Util.isMobile(str_phone)) {
				if (Util.checkNetWorkStatus(RegisteredActivity.this)) {
					manager.getsmscode("0", str_phone, handler);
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
	 * Validation order is phone present, code present, password present, phone format, then
	 * network. For example, "123" with a code and password filled shows the format toast. The
	 * referral id may be empty and is passed as-is.
	 */
	private void Submit() {
		str_phone = edit_phone.getText().toString();
		final String str_code = edit_code.getText().toString();
		str_passw = edit_password.getText().toString();
		final String tg = tuijie_id.getText().toString();
		if (Util.hasText(str_phone)) {
			if (Util.hasText(str_code)) {
				if (Util.hasText(str_passw)) {
					if (Util.isMobile(str_phone)) {
						if (Util.checkNetWorkStatus(RegisteredActivity.this)) {
							manager.companyreg(str_phone, str_passw, str_code,
									tg, handler);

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
	 * Created during activity construction on the main thread, so its messages run on the UI
	 * thread and can touch views directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Starts the countdown and moves focus to the code field so the user can type the
			// received code.
			case 1:
				Toastmake("验证码已送到您的手机请出注意查收");
				timecount.start();
				edit_code.setFocusable(true);
				edit_code.setFocusableInTouchMode(true);
				edit_code.requestFocus();
				break;
			case 2:
				// Cases 2 and 5 show msg.obj as text, so the sender must attach a non-null object.
				Toastmake(msg.obj.toString());
				break;
			case 4:
				// Saves name and MD5 of the password as JSON under "AND_ALDAFEN" in
				// MainActivity.preferences, which must already be initialised. The raw password is
				// kept in str_passw for the login call.
				try {
					JSONObject json;
					json = new JSONObject();
					Ant_SystemCenter.SetUset_name(str_phone);
					json.put("name", str_phone);
					json.put("pass", Util.getMd5(str_passw));
					MainActivity.preferences.edit()
							.putString("AND_ALDAFEN", json.toString())
							.commit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Toastmake("注册成功");
				// Login is attempted only with a network connection, and its reply also comes to
				// this handler. CompanyInformation opens with type "2" either way.
				if (Util.checkNetWorkStatus(RegisteredActivity.this)) {
					manager.UserLogin(str_phone, str_passw, handler);
				}

				startActivity(new Intent(RegisteredActivity.this,
						CompanyInformation.class).putExtra("type", "2"));
				USER_NAME = str_phone;
				break;
			case 5:
				Toastmake(msg.obj.toString());
				break;
			case 911:
				try {
					JSONObject json1;
					json1 = new JSONObject();
					Ant_SystemCenter.SetUset_name(str_phone);
					// The chat account name is the phone plus a suffix, e.g. 13800000000 becomes
					// "13800000000_enterprise", with the MD5 password. registered() returns at
					// once, so the preferences below are written before the chat result arrives.
					registered(str_phone + "_enterprise", Util.getMd5(str_passw));
					json1.put("name", str_phone);
					json1.put("pass", Util.getMd5(str_passw));
					MainActivity.preferences.edit()
							.putString("AND_ALDAFEN", json1.toString())
							.commit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}

	};

	/**
	 * Voice-code dialog: the confirm button only dismisses, while tapping the voice text dismisses
	 * and asks the manager to send a voice code to the stored phone, with the reply going to
	 * handler.
	 */
	class CustomDialog_sr extends Dialog {
		String phone = "";

		public CustomDialog_sr(Context context, String phone_number) {
			super(context, R.style.loadingDialogStyle);
			this.phone = phone_number;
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
					manager.getvoipsmscode(phone, handler);
				}
			});
		}

		protected void onStop() {

		}

	}

	/* 定义一个倒计时的内部类 */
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
			btn_yanzheng.setBackgroundResource(R.drawable.registration_sub_off);
			btn_yanzheng.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * temp is captured in onTextChanged and read in afterTextChanged, which fires after it. At 10
	 * characters the code button is disabled; typing the 11th enables it and switches to the
	 * active background.
	 */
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

	/**
	 * Short-duration toast helper used for every validation and server message on this screen.
	 */
	private void Toastmake(String str) {
		Toast toast = Toast.makeText(RegisteredActivity.this, str,
				Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
