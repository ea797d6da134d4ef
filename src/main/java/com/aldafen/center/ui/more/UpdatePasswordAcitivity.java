/*
 * A change-password screen built on the registration layout. It relabels the title and button,
 * hides the verification row, and reuses the three inputs as old, new and confirm password fields.
 * Each field shows its clear icon only while it has focus, and tapping that icon empties the
 * field. Submit validates the input locally and then calls manager.usermodifypsw with the handle
 * field. The result comes back as a Message on handle. onResume and onPause report the page to
 * Umeng analytics.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码
 */
public class UpdatePasswordAcitivity extends Activity implements android.view.View.OnClickListener {

	/**
	 * These are the layout's phone, code and password inputs, reassigned in init as the old, new
	 * and confirm password fields.
	 */
	EditText edit_old_password,edit_confirm_password,edit_new_password;
	/**
	 * Set in init from EDriveClientManagerImpl.getInstance and used by Submit, so init must run
	 * before any click can reach Submit.
	 */
	IEDriveClientManager manager;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		ActivityStackControlUtil.add(this);
		ExampleApplication.aalication.addActivity(this);
		// findViewById in init needs the inflated registration layout, so setContentView must come
		// before init.
		setContentView(R.layout.registere_layout);
		init();
	}
	private void init() {
		manager=EDriveClientManagerImpl.getInstance(this);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 修改密码  ");
		((Button)findViewById(R.id.register_btn_submit)).setText("修改密码");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_phone).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_code).setOnClickListener(this);
		findViewById(R.id.regisere_imgage_pass).setOnClickListener(this);
		findViewById(R.id.register_btn_submit).setOnClickListener(this);
		// Hides the verification-code row, which this screen does not use.
		findViewById(R.id.registere_yanzheng).setVisibility(View.GONE);
		edit_old_password=(EditText) findViewById(R.id.zhuce_registere_phone);
		edit_old_password.setInputType(InputType.TYPE_CLASS_TEXT);
		// This call replaces the input type set on the previous line, so the old-password field
		// ends up masked as a password.
		edit_old_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		edit_new_password=(EditText) findViewById(R.id.zhuce_registere_code);
		edit_confirm_password=(EditText) findViewById(R.id.zhuce_registere_mima);
		edit_old_password.setHint("原密码");
		edit_new_password.setHint("新密码");
		edit_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		edit_confirm_password.setHint("确认新密码");
		// The same focus pattern repeats for all three fields: the matching clear icon is visible
		// only while its field is focused. Clicks on the icons are routed through onClick.
		edit_old_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (!arg1) {
					findViewById(R.id.regisere_imgage_phone)
							.setVisibility(View.GONE);
				} else {
					findViewById(R.id.regisere_imgage_phone)
							.setVisibility(View.VISIBLE);
				}
			}
		});
		edit_new_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (!arg1) {
					findViewById(R.id.regisere_imgage_code)
							.setVisibility(View.GONE);
				} else {
					findViewById(R.id.regisere_imgage_code)
							.setVisibility(View.VISIBLE);
				}
			}
		});
		edit_confirm_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (!arg1) {
					findViewById(R.id.regisere_imgage_pass)
							.setVisibility(View.GONE);
				} else {
					findViewById(R.id.regisere_imgage_pass)
							.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	@Override
	public void onBackPressed() {
		// overridePendingTransition is called right after finish so the slide-right animation
		// applies to this exit.
		this.finish();
	    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	@Override
	public void onClick(View arg0) {
		// Only the views registered in init send clicks here; any other id falls to default and
		// nothing happens.
		switch (arg0.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.regisere_imgage_phone://输入框 (点击事件)
			edit_old_password.setText("");
			break;
		case R.id.regisere_imgage_code://输入框 (点击事件)
			edit_new_password.setText("");
			break;
		case R.id.regisere_imgage_pass://输入框 (点击事件)
			edit_confirm_password.setText("");
			break;
		case R.id.register_btn_submit:// 提交信息
			Submit();
			break;
		default:
			break;
		}
	}
	/**
	 * Checks run in a fixed order: old, new, confirm, then equality. The first failure shows a
	 * toast and no request is sent. For example, old "abc" with an empty new field shows "密码不能为空",
	 * and new "a1" with confirm "a2" shows "两次密码不一致".
	 */
	private void Submit() {
		String str_old_input=edit_old_password.getText().toString();
		String str_new=edit_new_password.getText().toString();
		String str_confirm=edit_confirm_password.getText().toString();
		if(Util.hasText(str_old_input)){
			if(Util.hasText(str_new)){
				if(Util.hasText(str_confirm)){
					
				if(str_new.equals(str_confirm)){
					// The confirm value equals the new value at this point. The reply arrives
					// later on handle, not as a return value.
					manager.usermodifypsw(str_old_input, str_confirm, handle);
				}else{
					Toastmake("两次密码不一致");
					return;
				}
			}else{
				Toastmake("密码不能为空");
				return;
			}
			}else{
				Toastmake("密码不能为空");
				return;
			}
		
		}else{
			Toastmake("原密码不能为空");
		}
		
	}
	
	private void Toastmake(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
		/**
		 * The page name passed here must match the one in onPause so that Umeng can pair the start
		 * and end of the page view.
		 */
		@Override
		public void onResume() {
			super.onResume();
			// 移动数据统计分析
			MobclickAgent.onPageStart("UpdatePasswordAcitivity");
			MobclickAgent.onResume(UpdatePasswordAcitivity.this);
		}

		@Override
		public void onPause() {
			super.onPause();
			// 移动数据统计分析
			MobclickAgent.onPageEnd("UpdatePasswordAcitivity");
			MobclickAgent.onPause(UpdatePasswordAcitivity.this);
		}
	 
	/**
	 * On what 1 (success) the "ALDAFEN" preference is set to "1" and the login screen is opened.
	 * What 2 shows msg.obj as text, so obj must not be null.
	 */
	Handler handle=new Handler(){
		// handle is created while the activity is constructed on the main thread, so its messages
		// run there and may touch views.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://成功
				// commit writes the preference synchronously, so the value is stored before the
				// login screen is started.
				MainActivity.preferences.edit().putString("ALDAFEN", "1").commit();
				UpdatePasswordAcitivity.this.startActivity( new Intent(UpdatePasswordAcitivity.this,LoginActivity.class));
				UpdatePasswordAcitivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
				UpdatePasswordAcitivity.this.finish();
				// setFirst(false) is called on the application object after this screen has been
				// finished.
				ExampleApplication.getApplication().setFirst(false);
				break;
				case 2:
					Toast.makeText(UpdatePasswordAcitivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
			default:
				break;
			}
		}
	};
	
	
}
