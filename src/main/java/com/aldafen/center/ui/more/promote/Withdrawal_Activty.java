/*
 * Lets the user withdraw reward money to a bound Alipay account. onResume asks the manager for the
 * balance and bound account. The handler's 1321 reply fills the balance and account and sets the
 * submit button's label, which onClick later reads to choose between opening the binding screen
 * and submitting. A text watcher caps the typed amount at the last known balance. Submitting runs
 * local checks, sends tradereward and disables the button until a success or refusal reply enables
 * it again; success also asks for the balance again.
 */
package com.aldafen.center.ui.more.promote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class Withdrawal_Activty extends Activity implements View.OnClickListener {

	EditText edit_text;
	TextView text_view;
	Button btn_submit;
	IEDriveClientManager manager;
	/**
	 * Balance text from the last 1321 reply. It is empty until then, so the watcher's parse fails
	 * and no cap applies.
	 */
	String SalaryTotal = "";
	/**
	 * Starts as the stored preference value, "0" when absent, and is replaced by the server value
	 * on each 1321 reply. onClick accepts only values longer than four characters.
	 */
	String AlipayNo = "";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawal_layout);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.withdrawal_user_name)).setText("真实姓名:"
				+ SystemCenter.getUser_xingming());
		String alipayAccount = MainActivity.preferences.getString(
				"ACCOUNT_CHAT_QUERTKEY", "0");
		// "0" is the preference default and means no stored account. The account label then keeps
		// its layout text.
		if (!"0".equals(alipayAccount)) {
			((TextView) findViewById(R.id.withdrawal_user_zhanghao))
					.setText("支付宝账号:" + alipayAccount);
		}
		AlipayNo = alipayAccount;
		text_view = (TextView) findViewById(R.id.with_drwal_withdrawal_text);
		manager = EDriveClientManagerImpl.getInstance(this);
		edit_text = (EditText) findViewById(R.id.with_drwal_withdrawal);
		edit_text.addTextChangedListener(code_textwatchar);
		btn_submit = (Button) findViewById(R.id.withdrawal_account_button);
		btn_submit.setOnClickListener(this);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 提现  ");
		((TextView) findViewById(R.id.text_collection)).setText("提现记录");
		findViewById(R.id.text_collection).setVisibility(View.VISIBLE);
		findViewById(R.id.text_collection).setOnClickListener(this);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.text_collection:
			Intent intent = new Intent(this,
					Withdrawal_List_Activity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		case R.id.withdrawal_account_button:
			// The label set by the handler acts as the bound/unbound state: with no bound account,
			// the button opens Bundled_activity instead of submitting.
			if (btn_submit.getText().toString().equals("去绑定支付宝")) {
				Intent intent1 = new Intent(this, Bundled_activity.class);
				startActivity(intent1);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				return;
			}
			String amount = edit_text.getText().toString();
			// a lone decimal point is no amount either
			if (amount.length() < 1 || amount.equals(".")) {
				Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
				return;
			}
			// A balance that reads exactly "0.00" shakes the balance text and sends nothing.
			if (text_view.getText().toString().equals("0.00")) {
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.myanim);
				text_view.startAnimation(anim);
				return;
			}
			if (AlipayNo.length() <= 4) {
				Toast.makeText(this, "支付宝账号不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			// The field takes only decimal input, and the checks above refuse the empty text and a
			// lone point, so this parses.
			if (Float.parseFloat(amount) < 5) {
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.myanim);
				text_view.startAnimation(anim);
				Toast.makeText(this, "提现金额不能少于五块!!", Toast.LENGTH_SHORT).show();
				return;
			}
			// The button is disabled only when a request is sent. A reply (121, or a refusal 122)
			// enables it again.
			if (Util.checkNetWorkStatus(this)) {
				manager.tradereward(amount, handler);
				btn_submit.setClickable(false);
			}
			break;
		default:
			break;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			SystemCenter.getSystem().cancelProgressDialog();
			switch (msg.what) {
			case 1321:
				String str = msg.obj.toString();
				// Replies shorter than five characters are skipped, so the balance, account and
				// button label stay as they were.
				if (str.length() >= 5) {
					try {
						JSONObject ob = new JSONObject(str);
						SalaryTotal = ob.getString("SalaryTotal");
						AlipayNo = ob.getString("AlipayNo");
						text_view.setText(SalaryTotal);
						// Four characters or fewer counts as unbound, the same limit onClick
						// checks before submitting.
						if (AlipayNo.length() > 4) {
							((TextView) findViewById(R.id.withdrawal_user_zhanghao))
									.setText("支付宝账号:" + AlipayNo);
							btn_submit.setText("转到我的支付宝");
						} else {
							((TextView) findViewById(R.id.withdrawal_user_zhanghao))
									.setText("您还没有绑定支付宝账号不能提现!");
							btn_submit.setText("去绑定支付宝");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				System.out.println(msg.obj.toString() + "______");
				break;
			case 121:
				// Requests the balance and account again after a successful withdrawal, so a new
				// 1321 reply refills the display.
				manager.rewardmain(handler);
				btn_submit.setClickable(true);
				edit_text.setText("");
				Toast.makeText(
						Withdrawal_Activty.this,
						"申请成功,我们会在一个工作日内转账到您的支付宝,请您耐心等待!",
						Toast.LENGTH_SHORT).show();
				break;
			// Both failure codes enable the button again and show the reply text as it is.
			case 1322:
			case 122:
				btn_submit.setClickable(true);
				Toast.makeText(Withdrawal_Activty.this, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Withdrawal_Activty");
		MobclickAgent.onResume(this);
		manager.rewardmain(handler);
	}

	/**
	 * onTextChanged stores the latest text, and afterTextChanged compares it with SalaryTotal to
	 * keep the amount at or below the balance.
	 */
	TextWatcher code_textwatchar = new TextWatcher() {

		private CharSequence temp;
		private int editStart;
		private int editEnd;

		public void afterTextChanged(final Editable s) {
			editStart = edit_text.getSelectionStart();
			editEnd = edit_text.getSelectionEnd();
			try {
				float inputValue = Float.parseFloat(temp + "");
				float totalValue = Float.parseFloat(SalaryTotal + "");
				// With SalaryTotal "12.50", typing "20" replaces the text with "12.50". That
				// setText fires the watcher again, and since 12.5 is not below 12.5 it stops. Text
				// that doesn't parse, such as "" or ".", falls into the empty catch and is left
				// unchanged.
				if (totalValue < inputValue) {
					edit_text.setText(SalaryTotal);
				}
			} catch (Exception e) {
			}
		}

		public void beforeTextChanged(final CharSequence s, final int start,
				final int count, final int after) {
		}

		public void onTextChanged(final CharSequence s, final int start,
				final int before, final int count) {
			temp = s;
		}
	};

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("Withdrawal_Activty");
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
