/*
 * Runs the phone-and-password login screen and, on start, logs in again by itself from credentials
 * saved by an earlier successful login. Both paths call manager.UserLogin with the shared handler
 * hanler, which on code 911 saves the account as JSON under "AND_ALDAFEN" in the static
 * preferences and replaces this screen with HomeActivity. On code 912 the handler only shows the
 * server's message. The static Loging signs the user into the chat server and, on success, caches
 * the contact list in memory and in the database. setUserHearder gives each contact the index
 * letter used to group it.
 */
package com.aldafen.enterprise.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.letter.db.User;
import com.aldafen.center.letter.db.UserDao;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.DialogUtility;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements OnClickListener {
	EditText edit_phone, edit_password;
	/**
	 * Static and assigned in init, which runs before any login request, so the handler can always
	 * write to it when a result arrives.
	 */
	public static SharedPreferences preferences;
	IEDriveClientManager manager;
	/**
	 * Starts as the stored JSON text read in init, or "1" when nothing is stored.
	 */
	String strin = "";
	String name, pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		manager = EDriveClientManagerImpl.getInstance(this);
		setContentView(R.layout.ant_login_layout);
		init();
	}

	private void init() {
		preferences = getSharedPreferences("ANT_FANGKUAIMAO",
				Activity.MODE_PRIVATE);
		findViewById(R.id.layout_title_back).setVisibility(View.GONE);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 登 录 ");
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.registere_text).setOnClickListener(this);
		findViewById(R.id.back_password_text).setOnClickListener(this);
		findViewById(R.id.login_layout_pass).setOnClickListener(this);
		findViewById(R.id.login_layout_phone).setOnClickListener(this);
		edit_phone = (EditText) findViewById(R.id.registere_phone);
		edit_password = (EditText) findViewById(R.id.registere_password);
		edit_phone.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					findViewById(R.id.login_layout_phone).setVisibility(
							View.GONE);
					findViewById(R.id.login_linar_layout).setBackgroundResource(
							R.drawable.registered_luse_off);
				} else {
					findViewById(R.id.login_layout_phone).setVisibility(
							View.VISIBLE);
					findViewById(R.id.login_linar_layout).setBackgroundResource(
							R.drawable.registered_luse_on);
				}
			}
		});
		edit_password.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					findViewById(R.id.login_layout_pass).setVisibility(
							View.GONE);
					findViewById(R.id.login_linar_layout_password)
							.setBackgroundResource(
									R.drawable.registered_luse_off);
				} else {
					findViewById(R.id.login_layout_pass).setVisibility(
							View.VISIBLE);
					findViewById(R.id.login_linar_layout_password)
							.setBackgroundResource(
									R.drawable.registered_luse_on);
				}
			}
		});
		// Only a stored JSON object is longer than 6 characters, so the default "1" skips
		// auto-login and leaves the form empty.
		strin = preferences.getString("AND_ALDAFEN", "1");
		if (strin.length() > 6) {
			try {
				JSONObject json = new JSONObject(strin);
				// Auto-login runs only with a network, and it is the only path that opens the
				// progress dialog the handler later closes.
				if (Util.checkNetWorkStatus(this)) {
					// name and pass are kept in the fields so the handler can save them again once
					// the server accepts them.
					name = json.getString("name");
					pass = json.getString("pass");
					manager.UserLogin(name, pass, hanler);
					Ant_SystemCenter.getSystem().showProgressDialog(this,
							"正在登陆.......");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (strin.equals("2")) {

		}
	}

	Handler hanler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every result, so a dialog opened by auto-login is closed whether the login
			// succeeds or fails.
			Ant_SystemCenter.getSystem().cancelProgressDialog();
			switch (msg.what) {
			case 911:
				try {
					JSONObject json = new JSONObject();
					Ant_SystemCenter.SetUset_name(name);
					json.put("name", name);
					// Shorter values are hashed before saving: typing "secret" stores its MD5. A
					// stored value of 30 or more characters, read back during auto-login, is saved
					// unchanged rather than hashed a second time.
					json.put("pass", pass.length() < 30 ? Util.getMd5(pass) : pass);
					preferences.edit()
							.putString("AND_ALDAFEN", json.toString())
							.commit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Finishing before HomeActivity starts keeps this screen off the back stack, so
				// Back from the home screen does not return here.
				LoginActivity.this.finish();
				startActivity(new Intent(LoginActivity.this,
						HomeActivity.class));
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				break;
			case 912:
				Toast.makeText(LoginActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private void ToastKse(String str) {
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onBackPressed() {
		// Back asks to leave the app instead of closing this screen.
		DialogUtility.confirmExit(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ent_LoginActivity"); //统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ent_LoginActivity"); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			Login();
			break;
		case R.id.login_layout_phone:
			edit_phone.setText("");
			break;
		case R.id.login_layout_pass:
			edit_password.setText("");
			break;
		case R.id.registere_text:
			startActivity(new Intent(this, RegisteredActivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		case R.id.back_password_text:
			startActivity(new Intent(this, LookingActivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order: empty account, then empty password, then mobile-number format.
	 * Only the first failing check shows a toast. With no network, no request is sent and nothing
	 * is shown.
	 */
	private void Login() {
		name = edit_phone.getText().toString();
		pass = edit_password.getText().toString();
		if (Util.hasText(name)) {
			if (Util.hasText(pass)) {
				if (Util.isMobile(name)) {
					if (Util.checkNetWorkStatus(this)) {
						manager.UserLogin(name, pass,hanler);
					}
				} else {
					ToastKse("请输入正确的手机号码");
				}
			} else {
				ToastKse("密码不能为空");
			}
		} else {
			ToastKse("账号不能为空");
		}
	}

	/**
	 * Static, so it can be called without this screen. All work happens in the SDK callback once
	 * the chat server accepts name and psw.
	 */
	public static void Loging(final String name, final String psw) {
		final long start = System.currentTimeMillis();
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(name, psw, new EMCallBack() {

			@Override
			public void onSuccess() {
				// The name and password go to the application object before any loading, so they
				// are set even if the loading below throws.
				ExampleApplication.getApplication().setUserName(name);
				ExampleApplication.getApplication().setPassword(psw);

				// A failure anywhere in this block is only printed, and the nickname update below
				// still runs.
				try {
					// 加载所有本地群和会话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();

					// 每次登陆都去获取好友username
					List<String> usernames = EMContactManager.getInstance()
							.getContactUserNames();
					EMLog.d("roster", "contacts size: " + usernames.size());
					// Keyed by username, so a name listed twice by the server becomes a single
					// entry.
					Map<String, User> userlist = new HashMap<String, User>();
					for (String username : usernames) {
						User user = new User();
						user.setUsername(username);
						setUserHearder(username, user);
						userlist.put(username, user);
					}
					// 添加user"申请与通知"
					User newFriends = new User();
					newFriends.setUsername("item_new_friends");
					newFriends.setNick("申请与通知");
					newFriends.setHeader("");
					userlist.put("item_new_friends", newFriends);
					// 添加"群聊"
					User groupUser = new User();
					groupUser.setUsername("item_groups");
					groupUser.setNick("群聊");
					groupUser.setHeader("");
					userlist.put("item_groups", groupUser);

					// 存入内存
					ExampleApplication.getApplication().setContactList(userlist);
					// 存入db
					UserDao dao = new UserDao(ExampleApplication
							.getApplication());
					List<User> users = new ArrayList<User>(userlist.values());
					dao.saveContactList(users);

					// 获取群聊列表
					EMGroupManager.getInstance().getGroupsFromServer();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 更新当前用户的nickname
				boolean updatenick = EMChatManager.getInstance()
						.updateCurrentUserNick(
								ExampleApplication.currentUserNick);
				if (!updatenick) {
					EMLog.e("LoginActivity", "update current user nick fail");
				}
				System.out.println("登陆环信通讯成功————————————————————————————————");
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
			}
		});
	}

	/**
	 * Picks the index letter from the nick, or from the username when the nick is empty, so that
	 * text must be non-empty because charAt(0) is read. For example, nick "anna" gives "A" and
	 * username "8abc" gives "#".
	 */
	public static void setUserHearder(String username, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		// The fixed "item_new_friends" row gets an empty header whatever its text.
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			// Takes the first character's pinyin and upper-cases its first letter. A letter that
			// falls outside a to z after lower-casing is replaced by "#".
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target
					.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}
}
