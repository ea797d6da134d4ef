/*
 * Shows the account page. On every resume it refetches company info, caches the name and auth
 * status in Ant_SystemCenter, and labels the review status. Its buttons open CompanyInformation in
 * edit mode, PromoteActivity, or SetAcitivity. System back asks for exit confirmation through
 * DialogUtility instead of finishing. The handler also reacts to 901 by storing "1" under
 * AND_ALDAFEN and opening LoginActivity, and to 902 by toasting the reply text.
 */
package com.aldafen.enterprise.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.DialogUtility;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.ui.MainActivity;
import com.aldafen.enterprise.ui.more.LoginActivity;
import com.aldafen.enterprise.ui.more.PromoteActivity;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MyActivity extends Activity implements View.OnClickListener{
	/**
	 * Obtained once in onCreate and used on each resume to refetch company info.
	 */
	IEDriveClientManager manager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_my_layout);
		manager=EDriveClientManagerImpl.getInstance(MyActivity.this);
		findViewById(R.id.my_infomen_zili).setOnClickListener(this);
		findViewById(R.id.text_comm_zhuxiao).setOnClickListener(this);
		findViewById(R.id.text_comm_tuiguang).setOnClickListener(this);
	}
	public void onBackPressed() {
		// Back does not leave this page directly; DialogUtility.confirmExit decides.
		DialogUtility.confirmExit(this);
	}
	public void onResume() {
		super.onResume();
		// Refetching on every resume means returning from CompanyInformation refreshes the status
		// label. When the network check fails, the label keeps its previous text.
		if(Util.checkNetWorkStatus(MyActivity.this)){
			manager.getcompanyInfo(handler);
		}
	MobclickAgent.onPageStart("ent_MyActivity");
	MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ent_MyActivity");
		MobclickAgent.onPause(this);
	}
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.my_infomen_zili://完善资料
			// "type" "1" opens CompanyInformation in edit mode, which preloads the saved record.
			startActivity(new Intent(MyActivity.this, CompanyInformation.class).putExtra("type", "1"));
			break;
		case R.id.text_comm_tuiguang://推广
			startActivity(new Intent(MyActivity.this, PromoteActivity.class).putExtra("type", "1"));
			break;
		case R.id.text_comm_zhuxiao://注销账号
			startActivity(new Intent(MyActivity.this, SetAcitivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		default:
			break;
		}
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 811:
				JSONObject json;
				try {
					json = new JSONObject(msg.obj.toString());
					// The name is cached before the status. If CompanyName is missing,
					// JSONException skips the status update and the label too.
					Ant_SystemCenter.setCompanyName(json.getString("CompanyName"));
					// AuthStatus 认证 0为未认证 1 为通过认证
					Ant_SystemCenter.setAuthStatus(json.getString("AuthStatus"));
					// Only the exact string "0" shows 未审核; any other value, including an empty
					// string, shows 已审核.
					if(json.getString("AuthStatus").equals("0")){
						((TextView) findViewById(R.id.text_comm_info_zt)).setText("未审核");
					}else{
						((TextView) findViewById(R.id.text_comm_info_zt)).setText("已审核");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 901://退出登录
				// Storing "1" under AND_ALDAFEN is done before opening login. This page is not
				// finished, so it stays on the back stack.
				MainActivity.preferences.edit().putString("AND_ALDAFEN", "1").commit();
			    startActivity(new Intent(MyActivity.this,LoginActivity.class));
				break;
			// Shows the text carried in msg.obj.
			case 902:
			    Toast.makeText(MyActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
}
