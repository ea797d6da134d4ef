/*
 * An Alipay account binding screen. It pre-fills the field from the ACCOUNT_CHAT_QUERTKEY
 * preference and asks the server for the current binding through rewardmain. Submit opens a
 * confirmation dialog, whose confirm button calls bandalipayno and shows a progress dialog. Every
 * reply reaches handler by its what code. The handler closes the progress dialog, updates the
 * field and the submit button, and on success stores the submitted account. The field ed links
 * onClick and handler: the value saved on success is the one captured at the last submit.
 */
package com.aldafen.center.ui.more.promote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.aldafen.center.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class Bundled_activity extends Activity implements View.OnClickListener {
	EditText edit_phone;
	IEDriveClientManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.bundled_layout);
		init();
	}

	/**
	 * Holds the field text at the last submit. If the user edits the field after submitting, case
	 * 11321 still saves the submitted value, not the edited one.
	 */
	String ed = "";

	private void init() {
		// The default "0" stands for no stored account.
		String srr = MainActivity.preferences.getString(
				"ACCOUNT_CHAT_QUERTKEY", "0");
		manager = EDriveClientManagerImpl
				.getInstance(Bundled_activity.this);
		manager.rewardmain(handler);
		((TextView) findViewById(R.id.layout_title_name)).setText("绑定支付宝");
		((TextView) findViewById(R.id.text_collection)).setText("提交");
		findViewById(R.id.text_collection).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.text_collection).setOnClickListener(this);
		findViewById(R.id.login_layout_phone).setOnClickListener(this);
		edit_phone = (EditText) findViewById(R.id.registere_phone);
		System.out.println(srr+"___________srr");
		if (srr != "0") {
			edit_phone.setText(srr);
		}
		// Focus shows the clear button and the "on" background; losing focus hides the button and
		// restores the "off" background.
		edit_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (!arg1) {

					findViewById(R.id.login_layout_phone).setVisibility(
							View.GONE);
					findViewById(R.id.login_linar_layout)
							.setBackgroundResource(R.drawable.registered_off);
				} else {
					findViewById(R.id.login_layout_phone).setVisibility(
							View.VISIBLE);
					findViewById(R.id.login_linar_layout)
							.setBackgroundResource(R.drawable.registered_on);
				}
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.layout_title_back:// 返回
			onBackPressed();
			break;
		case R.id.text_collection:// 提交信息
			ed = edit_phone.getText().toString();
			if (ed.length() >= 5) {
				CustomDialog_sr sr = new CustomDialog_sr(
						Bundled_activity.this, ed);
				sr.show();
			} else {
				Toast.makeText(Bundled_activity.this,
						"请输入正确的支付宝账号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.login_layout_phone://填写框后面的点按钮
			edit_phone.setText("");
			break;
		}
	}
	@Override
	public void onBackPressed() {
		this.finish();
	    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	// 确认绑定对话框
	class CustomDialog_sr extends Dialog {
		/**
		 * The account text, which the dialog shows and then sends to bandalipayno.
		 */
		String str_dis;

		public CustomDialog_sr(Context context, String str) {
			super(context, R.style.loadingDialogStyle);
			str_dis = str;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.dundled_dialog_layout);
			Button btn_sure = (Button) this.findViewById(R.id.dundled_account_button);// 确认按钮
			TextView btn_account = (TextView) this.findViewById(R.id.dundled_account_text_view);// 支付宝账号
			btn_account.setText(str_dis);
			btn_sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The request is sent first, then the dialog closes and the progress dialog
					// appears. handler cancels the progress dialog when any reply arrives.
					manager.bandalipayno(str_dis, handler);
					dismiss();
					SystemCenter.getSystem().showProgressDialog(
							Bundled_activity.this,
							"正在绑定您的支付宝账号...");
				}
			});

		}

		@Override
		protected void onStop() {

		}

	}

	// 回调
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Cancelling before the switch means every reply closes the progress dialog, including
			// unknown codes and rewardmain replies that never opened one.
			SystemCenter.getSystem().cancelProgressDialog();
			switch (msg.what) {
			case 1321:
				try {
					String obj=msg.obj.toString();
					 
						// Replies shorter than 5 characters are ignored. If the AlipayNo key is
						// missing, getString throws a JSONException, which is caught below and
						// leaves the views unchanged.
						if(obj.length()>=5){
							JSONObject ob=new JSONObject(obj);
						String str=ob.getString("AlipayNo");
						System.out.println(str+"_____________________AlipayNo");
						// An account of 4 or more characters counts as bound: submit is hidden and
						// the field shows the account. Anything shorter keeps submit visible.
						if(str.length()>=4){
							findViewById(R.id.text_collection).setVisibility(View.GONE);
							edit_phone.setText(str);
						}
						else{
							findViewById(R.id.text_collection).setVisibility(View.VISIBLE);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Bind success: hides submit and persists ed, so the next visit pre-fills the same
			// account.
			case 11321:
				Toast.makeText(Bundled_activity.this, "恭喜您绑定成功!",Toast.LENGTH_SHORT).show();
				findViewById(R.id.text_collection).setVisibility(View.GONE);
				MainActivity.preferences
						.edit()
						.putString(
								"ACCOUNT_CHAT_QUERTKEY",
								ed)
						.commit();
				break;
			// Codes 1322 and 11322 show the server's text, so msg.obj must be non-null.
			case 1322:
				Toast.makeText(Bundled_activity.this,msg.obj.toString(),Toast.LENGTH_SHORT).show();
				break;
				
			case 11322:
				Toast.makeText(Bundled_activity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
								break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("Bundled_activity"); // 统计页面
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("Bundled_activity");
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
