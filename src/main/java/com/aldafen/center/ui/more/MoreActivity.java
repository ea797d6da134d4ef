/*
 * Runs the settings menu. Each row opens another screen, checks for an app update, switches to the
 * enterprise side or logs out. Update checks and logout requests go through IEDriveClientManager
 * and report back to one handler by message code. Switching and logging out share one confirmation
 * dialog, and the dialog's text decides which action it runs. After a logout reply, the handler
 * records flags and then logs out through the application, and on success it returns to
 * LoginActivity.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.util.ApplicationVersion;
import com.aldafen.center.util.UpdateManager;
import com.aldafen.center.util.Util;
import com.aldafen.enterprise.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends Activity implements View.OnClickListener {
	IEDriveClientManager manager;
	/**
	 * Private preferences file opened in init. The handler writes a flag into it when a logout
	 * succeeds.
	 */
	SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.more_layout);
		init();
	}

	private void init() {
		manager = EDriveClientManagerImpl.getInstance(this);
		 preferences = getSharedPreferences("FANGKUAIMAO", MODE_PRIVATE);
		findViewById(R.id.more_feedback_layout).setOnClickListener(this);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.more_about_layout).setOnClickListener(this);
		findViewById(R.id.more_layout_check).setOnClickListener(this);
		findViewById(R.id.cancellation_layout).setOnClickListener(this);
		findViewById(R.id.more_system_set).setOnClickListener(this);
		findViewById(R.id.cancellation_tab_my_enterprise).setOnClickListener(this);
		findViewById(R.id.more_update).setOnClickListener(this);
		// 设置
		((TextView) findViewById(R.id.layout_title_name)).setText(" 设置  ");
		// 版本号
		((TextView) findViewById(R.id.more_version)).setText(Util
				.getVersionName(this));
	}

	/**
	 * 返回按钮
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:// 返回
			onBackPressed();
			break;
		case R.id.more_system_set://系统设置
			StaterActivity(SystemSetActivity.class);
			break;
		case R.id.more_update://修改密码
			StaterActivity(UpdatePasswordAcitivity.class);
			break;
		case R.id.more_layout_check:// 检查更新
			// With no network the update request is not sent, and nothing is shown.
			if (Util.checkNetWorkStatus(this)) {
				manager.getversion(handler);
			}
			break;
		case R.id.more_feedback_layout:// 意见反馈
			StaterActivity(FeedbackActivity.class);
			break;
		case R.id.more_about_layout:// 关于
			StaterActivity(AboutAcitity.class);
			break;
		case R.id.cancellation_tab_my_enterprise:// 切换企业端
			// This prompt has no "退出", so confirming it opens MainActivity instead of logging out.
			Syscancellation("您确定切换到企业端吗？", "提示");
			break;
		case R.id.cancellation_layout:// 退出登录
			// This prompt contains "退出", which the dialog's confirm button tests to choose the
			// logout path.
			Syscancellation("您确定退出" + SystemCenter.GetUset_name(), "提示");
			break;
		}
	}

	/**
	 * Created on the UI thread, so it can show toasts and start activities. Case 1 is treated as a
	 * successful logout request, 88 carries version JSON, and 89 carries a message to show.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: 			
				// These flags are set before logout() runs: the "ALDAFEN" preference,
				// LoginActivity.ISADF and the application's first flag. They stay set even if the
				// later logout callback reports an error.
				preferences.edit().putString("ALDAFEN", "1").commit();
				LoginActivity.ISADF=true;
				ExampleApplication.getApplication().setFirst(false);
				logout();
				break;
			case 2:

				Toast.makeText(MoreActivity.this, "失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 88:
				System.out.println(msg.obj.toString()+"__________50");
				try {
					// Expects a JSON object with DownLoadUrl and VersionNo. If a key is missing or
					// the text is not JSON, the exception is only printed and no update check
					// runs.
					JSONObject json = new JSONObject(msg.obj.toString());
					String url = json.getString("DownLoadUrl");
					String version = json.getString("VersionNo");
					chekversion(url, version);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 89:
				Toast.makeText(MoreActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	/**
	 * Logs out through the application with a callback, and only onSuccess acts. It opens
	 * LoginActivity on the UI thread because the callback is not guaranteed to run there. Progress
	 * and errors are ignored, so a failed logout leaves the user on this screen.
	 */
	void logout(){
		ProgressDialog pd = new ProgressDialog(this);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);

		ExampleApplication.getApplication().logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						startActivity(new Intent(MoreActivity.this, LoginActivity.class));
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {

			}
		});
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MoreActivity");
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 检查版本更新
	 */
	private void chekversion(String url, String version) {
		UpdateManager mUpdateManagers;
		mUpdateManagers = new UpdateManager(this);
		// Wraps the server's version number and download URL for UpdateManager.checkUpdateInfo,
		// tagged with this screen's name.
		ApplicationVersion versions = new ApplicationVersion();
		versions.setVersion(version);
		versions.setUrl(url);
		System.out.println(url+"__________________________146");
		mUpdateManagers.checkUpdateInfo(versions, "MoreActivity");
	}

	// 跳转页面
	private void StaterActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/***
	 * 退出
	 * 
	 * @param context
	 */
	public void Syscancellation(final String context, String tilee) {
		// The dialog is shown before setContentView is called on its window. This way the custom
		// layout replaces the default content the AlertDialog installs when it is first shown.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		final Window window = dlg.getWindow();
		window.setContentView(R.layout.alertdialog);
		TextView tile = (TextView) window.findViewById(R.id.alert_dialog_text);
		tile.setText(tilee);
		TextView context_ = (TextView) window
				.findViewById(R.id.alert_dialog_content);
		context_.setText(context);
		window.findViewById(R.id.queren).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The action depends on the prompt text. Any message containing "退出" sends
						// the logout request, but only when the network is up; any other message
						// opens MainActivity. The dialog closes in every case, including when no
						// request is sent.
						if (context.indexOf("退出") != -1) {
							if (Util.checkNetWorkStatus(MoreActivity.this)) {
								manager.uerlogout(handler);
							}
						} else {
							((TextView) window.findViewById(R.id.alerdialg_text))
									.setVisibility(View.GONE);
							Intent en = new Intent(MoreActivity.this,
									MainActivity.class);
							startActivity(en);
						}
						dlg.dismiss();

					}
				});
		window.findViewById(R.id.quxiao).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});
	}
}
